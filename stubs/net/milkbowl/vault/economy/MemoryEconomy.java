// Stand-in for Vault: an economy plugin that keeps each player's balance in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public void depositPlayer(Player player, double amount) { balances.merge(player.getName(), amount, Double::sum); }

	@Override
	public double getBalance(Player player) { return balances.getOrDefault(player.getName(), 0.0); }

	@Override
	public void withdrawPlayer(Player player, double amount) {
		// Never refuses a withdrawal, even below zero; Vault's returns an EconomyResponse.
		depositPlayer(player, -amount);
		System.out.println("[" + player.getName() + "] balance " + getBalance(player));
	}
}
