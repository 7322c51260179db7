/*
 * Builds the menu icon for the jackpot chance; createItem writes the name and two lore lines, the
 * chance as text and then a click prompt, onto one stack that getItem returns.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JackpotChance implements ConfigurationItem {
	
	private ItemStack Item = new ItemStack(35,1,(short) 5);
		
	//Config
	private final String NAME = "Change Jackpotchance";
	
	//LORE	
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	
	public JackpotChance(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ItemMeta im = Item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		im.setDisplayName(NAME);
		// For example, a chance of 5 shows as the lore line "5".
		lore.add(Integer.toString(l.getJackpotChance()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
