/*
 * Treats a template ItemStack as money, where one unit of amount is one template stack: a template
 * of 5 items and an amount of 3 means 15 items. Withdrawals and balances need the player online.
 * Deposits for offline players, and items that do not fit the inventory, become ItemClaims.
 */
package me.pelrira.FamoustLottery.Currency;

import java.util.HashMap;
import java.util.ListIterator;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemCurrency implements Currency {
	public ItemStack is;
	public ItemCurrency(ItemStack is) {
		this.is = is;
	}
	
	public Boolean withdrawCurrency(OfflinePlayer ofp, Double amount) {
		if (!ofp.isOnline()) return false;
		Player pl = ofp.getPlayer();
		// intValue drops the fraction, so an amount of 2.7 withdraws only 2 template stacks.
		if (!pl.getInventory().containsAtLeast(is, is.getAmount() * amount.intValue())) return false;
		ItemStack withdraw = is.clone();
		withdraw.setAmount(is.getAmount() * amount.intValue());
		pl.getInventory().removeItem(withdraw);
		return true;
	}
	public Boolean depositCurrency(OfflinePlayer ofp, Double amount) {
		if (!ofp.isOnline()) {
			// offline players get their items stored as a claim
			ItemStack nis = is.clone();
			// This path multiplies by the double before the cast: template 5 with amount 2.5 gives
			// 12 items, while the online path gives 10.
			nis.setAmount((int) (nis.getAmount() * amount));
			new ItemClaim(ofp.getUniqueId(),nis);
			return false;
		}
		Player pl = ofp.getPlayer();
		ItemStack deposit = is.clone();
		deposit.setAmount(is.getAmount() * amount.intValue());
		// What does not fit is stored as a claim too, and the method returns false.
		HashMap<Integer, ItemStack> left = pl.getInventory().addItem(deposit);
		for (ItemStack rest : left.values()) new ItemClaim(ofp.getUniqueId(), rest);
		return left.isEmpty();
	}
	public Double getBalance(OfflinePlayer ofp) {
		if (!ofp.isOnline()) return 0.00;
		Player pl = ofp.getPlayer();
		int amount = 0;
		Inventory inv = pl.getInventory();
		final ItemStack tohave = is.clone();
		tohave.setAmount(1);
		// Returns early when not even one matching item is present.
		if (!inv.containsAtLeast(tohave, 1)) {
			return 0.00;
		}
		for (final ListIterator<ItemStack> iter = inv.iterator(); iter.hasNext();) {
			final ItemStack is = iter.next();
			// Counts single matching items, not template stacks: a template of 5 and 15 matching
			// items gives 15, not 3.
			if (is != null && (is.getTypeId() == this.is.getTypeId()) && is.getData().equals(this.is.getData())) {
				amount += is.getAmount();
			}
		}
		return (double) amount;
	}
}
