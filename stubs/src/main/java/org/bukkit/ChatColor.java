// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	;

	/** Turns each altColorChar that stands before a colour or format code into §. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
