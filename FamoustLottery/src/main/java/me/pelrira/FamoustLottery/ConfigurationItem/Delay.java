/*
 * Builds the menu icon for the lottery's delay, with getCountSleep as the first lore line under
 * the "Change Delay" name; getItem returns the stack that createItem labelled.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Delay implements ConfigurationItem {

	/**
	 * Data value 14 is fixed whatever the delay is; only the name and lore change with the
	 * setting.
	 */
	private ItemStack Item = new ItemStack(35,1,(short) 14);
	
	//Config
	private final String NAME = "Change Delay";
	
	//LORE
	private final String CLICK_TO_CONFIGURE ="Click to configure";
	
	public Delay(Lottery l) {
		createItem(l);
	}
	
	@Override
	public void createItem(Lottery l) {
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		lore.add(Integer.toString(l.getCountSleep()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
		
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
