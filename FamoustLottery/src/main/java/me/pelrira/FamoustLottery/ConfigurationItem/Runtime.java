/*
 * Builds the menu icon for the lottery's runtime, with getCountAlive as the first lore line under
 * the "Change Runtime" name; getItem returns this stack.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Runtime implements ConfigurationItem {

	/**
	 * The stack exists from field setup, so the constructor's createItem call can read its meta;
	 * its data value 5 never changes here.
	 */
	private ItemStack Item = new ItemStack(35,1,(short) 5);
	
	//Config
	private final String NAME = "Change Runtime";

	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	public Runtime(Lottery l) {
		createItem(l);
	}
	
	@Override
	public void createItem(Lottery l) {
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		lore.add(Integer.toString(l.getCountAlive()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}
	
	@Override
	public ItemStack getItem() {
		return Item;
	}

}
