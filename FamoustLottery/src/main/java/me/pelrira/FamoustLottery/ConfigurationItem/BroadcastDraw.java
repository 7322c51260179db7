/*
 * Builds the menu icon that shows the lottery's broadcast-draw number; the constructor runs
 * createItem once, and getItem returns the same stack each time.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BroadcastDraw implements ConfigurationItem {
	
	/**
	 * The stack is made at field setup, before the constructor body runs, so createItem always
	 * finds a stack; later calls relabel this same object rather than replacing it.
	 */
	private ItemStack Item = new ItemStack(35,1,(short) 5);
	
	
	//Config
	private final String NAME = "Broadcast draw";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	public BroadcastDraw(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(Integer.toString(l.getBroadcastDraw()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
