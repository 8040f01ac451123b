// Stand-in for Vault's economy API, which no registry here serves.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	void depositPlayer(OfflinePlayer player, double amount);
}
