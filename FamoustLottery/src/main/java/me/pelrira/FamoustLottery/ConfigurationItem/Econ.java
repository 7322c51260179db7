/*
 * Builds the economy toggle icon: two stacks are prepared, createItem labels the one that matches
 * getuseEcon and points Item_to_use at it, and getItem returns that choice.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Econ implements ConfigurationItem {

	//Items
	private ItemStack Item_True = new ItemStack(35,1,(short) 5);
	private ItemStack Item_False = new ItemStack(35,1,(short) 14);
	/**
	 * This is null until createItem runs; the constructor runs it, so a built object always has a
	 * stack here.
	 */
	private ItemStack Item_to_use;
	
	//Config Item
	private final String CONFIGURATION_ECON = "use Economy";
	
	//Lore Item
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	
	public Econ(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		// The lore list stays empty, so this icon shows only its name and no click prompt.
		ArrayList<String> lore = new ArrayList<String>();
		if(l.getuseEcon()) {
			ItemMeta im = Item_True.getItemMeta();
			im.setDisplayName(CONFIGURATION_ECON);
			im.setLore(lore);
			Item_True.setItemMeta(im);
			Item_to_use = Item_True;
		}else {
			ItemMeta im = Item_False.getItemMeta();
			im.setDisplayName(CONFIGURATION_ECON);
			im.setLore(lore);
			Item_False.setItemMeta(im);
			Item_to_use = Item_False;
		}

	
	}
	
	@Override
	public ItemStack getItem() {
		return Item_to_use;
	}

}
