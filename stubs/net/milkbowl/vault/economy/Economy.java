// Stand-in for Vault: the economy that an economy plugin offers through the server's ServicesManager.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	double getBalance(Player player);
	/**
	 * Returns nothing in this stub; Vault's withdrawPlayer returns an EconomyResponse.
	 */
	void withdrawPlayer(Player player, double amount);
}
