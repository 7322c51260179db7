/*
 * Builds the menu icon for the lottery-wide ticket limit, listing getmaxTickets and a click prompt
 * in its lore; getItem returns the stack that createItem relabels.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MaxTicketsInLottery implements ConfigurationItem {

	private ItemStack Item = new ItemStack(35,1,(short) 5);
	
	//Config
	private final String NAME = "max. Tickets";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	public MaxTicketsInLottery(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		// createItem can be run again after the limit changes; it overwrites the name and the
		// whole lore, so lines never pile up.
		ItemMeta im = Item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		im.setDisplayName(NAME);
		lore.add(Integer.toString(l.getmaxTickets()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
