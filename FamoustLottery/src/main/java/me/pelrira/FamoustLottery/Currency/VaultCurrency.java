/*
 * Sends each call to the Vault economy in FamoustLottery.econ. A withdrawal first checks the
 * balance, and a deposit always reports success.
 */
package me.pelrira.FamoustLottery.Currency;

import me.pelrira.FamoustLottery.FamoustLottery;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

public class VaultCurrency implements Currency {
	/**
	 * Read once, when this object is created.
	 */
	public Economy econ = FamoustLottery.econ;
	
	public Boolean withdrawCurrency(OfflinePlayer ofp, Double amount) {
		if (getBalance(ofp) >= amount) {
			econ.withdrawPlayer(ofp, amount);
			return true;
		}
		return false;
	}
	public Boolean depositCurrency(OfflinePlayer ofp, Double amount) {
		econ.depositPlayer(ofp, amount);
		return true;
	}
	public Double getBalance(OfflinePlayer ofp) {
		return econ.getBalance(ofp);
	}
}
