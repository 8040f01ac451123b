// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum Material {
	DIAMOND_SWORD;

	/** Null when no material has that name. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
