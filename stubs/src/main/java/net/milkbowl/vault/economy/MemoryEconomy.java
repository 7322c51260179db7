// Stand-in for an economy plug-in behind Vault (none can be had here): balances kept in memory by UUID.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public String currencyNamePlural() {
		return "Dollars";
	}

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0D);
	}

	public boolean withdrawPlayer(OfflinePlayer player, double amount) {
		if (getBalance(player) < amount) return false;
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return true;
	}

	public boolean depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return true;
	}
}
