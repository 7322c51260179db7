/*
 * Builds the menu icon for the broadcast-buy toggle: the constructor calls createItem, which picks
 * a stack by the lottery's flag and labels it, and getItem returns that stack.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BroadcastBuy implements ConfigurationItem {
	
	private ItemStack Item;
	
	//Config
	private final String NAME = "Broadcast buy";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to confiure";
	
	public BroadcastBuy(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		// A true flag gives data value 5 and false gives 14, so the icon's look shows the current
		// setting; each call makes a new stack.
		if(l.getBroadcastBuy()) {
			Item = new ItemStack(35,1,(short) 5);
		}else
			Item = new ItemStack(35,1,(short) 14);
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}


}
