/*
 * Builds the menu icon for the minimum ticket count, shown as the first lore line above a click
 * prompt; getItem returns the one stack that createItem relabels.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MinTickets implements ConfigurationItem {

	private ItemStack Item = new ItemStack(35,1,(short) 5);
	
	//Config
	private final String NAME = "min. Tickets";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	public MinTickets(Lottery l) {
		createItem(l);
	}
	
	@Override
	public void createItem(Lottery l) {
		ItemMeta im = Item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		im.setDisplayName(NAME);
		// A value of 0 still prints "0", so the lore always has two lines.
		lore.add(Integer.toString(l.getminTickets()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
