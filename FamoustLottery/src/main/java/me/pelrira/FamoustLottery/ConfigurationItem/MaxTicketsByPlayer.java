/*
 * Builds the menu icon for the per-player ticket limit; the constructor calls createItem, which
 * sets the name and a lore of the limit plus a click prompt on one fixed stack.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MaxTicketsByPlayer implements ConfigurationItem {
	
	private ItemStack Item = new ItemStack(35,1,(short) 5);

	
    //Config
    private final String NAME = "max. TicketsbyP";
	
	//LORE	
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	public MaxTicketsByPlayer(Lottery l) {
		createItem(l);
	}
	
	@Override
	public void createItem(Lottery l) {
		ArrayList<String> lore = new ArrayList<String>();
		// The meta is taken out, changed and set back; without setItemMeta the stack would keep
		// its old name and lore.
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		lore.add(Integer.toString(l.getmaxTicketsbyPlayer()));
		lore.add(CLICK_TO_CONFIGURE);
		im.setLore(lore);
		Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
