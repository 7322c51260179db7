/*
 * Builds the menu icon for the lottery's price: createItem converts the price to a double and
 * writes it, with a click prompt, into the lore of one fixed stack.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Price implements ConfigurationItem {

	private ItemStack Item = new ItemStack(35,1,(short) 5);
	
	//Config
	private final String NAME = "Change Price";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	
	public Price(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		// Double.toString gives a decimal form, so a price of 10 shows as "10.0".
		lore.add(Double.toString(l.getPrice().doubleValue()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
