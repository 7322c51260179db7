package me.pelrira.FamoustLottery.Currency;

import org.bukkit.OfflinePlayer;

/**
 * Payment backend for lotteries; amounts are doubles, and item backends use only the whole part.
 */
public interface Currency {
	/**
	 * 
	 * @Withdraw Money
	 * @return whether the operation was successful
	 */
	public Boolean withdrawCurrency(OfflinePlayer ofp, Double amount);
	/**
	 * 
	 * @Deposit Money
	 * @return whether the operation was successful
	 */
	public Boolean depositCurrency(OfflinePlayer ofp, Double amount);
	/**
	 * 
	 * @Balance
	 * @return balance of player
	 */
	public Double getBalance(OfflinePlayer ofp);
}
