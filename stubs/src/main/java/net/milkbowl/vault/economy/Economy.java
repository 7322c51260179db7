// Stand-in for Vault's Economy interface (Vault's API cannot be had here): the members the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	public String currencyNamePlural();

	public double getBalance(OfflinePlayer player);

	/** Takes the amount if the player has it; false otherwise. */
	public boolean withdrawPlayer(OfflinePlayer player, double amount);

	public boolean depositPlayer(OfflinePlayer player, double amount);
}
