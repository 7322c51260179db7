package me.pelrira.FamoustLottery.ConfigurationItem;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;

/**
 * A setting of a lottery, shown as an item in its configuration menu.
 */
public interface ConfigurationItem {

	/**
	 * Builds the item from the lottery's current setting.
	 * 
	 * @param l Lottery
	 */
	public void createItem(Lottery l);

	public ItemStack getItem();
}
