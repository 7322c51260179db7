package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Item implements ConfigurationItem {

	private ItemStack Item;
	
	//Name
	private final String NAME = "Change Item";
	
	//LORE
	private final String CLICK_TO_CONFIGURE = "Click to configure";
	
	
	public Item(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(CLICK_TO_CONFIGURE);
		// Name and lore are written onto a copy of the stack getItem returns, so the lottery's own
		// ticket item keeps matching the players' items; null falls back to a stack of type 1,
		// amount 1.
		ItemStack is = l.getItem();
		if(is == null) {
			is = new ItemStack(1,1);
		}
		is = is.clone();
		ItemMeta im = is.getItemMeta();
		// Without meta the entry is a bare type-1 stack with no name or lore, and the stack from
		// the lottery is left as is.
		if(im == null) {
			Item = new ItemStack(1,1);
			return;
		}
		im.setDisplayName(NAME);
		im.setLore(lore);
		is.setItemMeta(im);
		Item = is;
	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
