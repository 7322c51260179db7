/*
 * Builds the menu icon for the minimum player count: createItem writes the name and lore, the
 * count and then a click prompt, onto one stack made at construction.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MinPlayers implements ConfigurationItem {

	private ItemStack Item = new ItemStack(35,1,(short) 5);
		
	//Config
	private final String NAME = "min. Players";
		
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
		
	public MinPlayers(Lottery l) {
		createItem(l);
		
	}

	@Override
	public void createItem(Lottery l) {
		ItemMeta im = Item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		im.setDisplayName(NAME);
		// For example, if getminPlayers returns 2, the first lore line is "2".
		lore.add(Integer.toString(l.getminPlayers()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
