/*
 * Builds a configuration menu item that shows a lottery's tax multiplier. The constructor runs
 * createItem, which colours three message-file lines. It stores them with the display name on the
 * item returned by getItem.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;
import java.util.List;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TaxMultiplier implements ConfigurationItem{
	
	/**
	 * The same stack is reused, and later createItem calls replace its name and lore.
	 */
	private ItemStack Item = new ItemStack(35, 1, (short) 5);
	private final String NAME = ChatColor.GRAY+"Change Tax multiplier";
	
	public TaxMultiplier(Lottery l){
		createItem(l);
	}
	
	public void createItem(Lottery l){
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		List<String> lore = new ArrayList<String>();
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.taxmultiplier")));
		// The integer multiplier is printed with a percent sign, so a multiplier of 10 ends the
		// line with "10%".
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently"))+Integer.toString(l.getTaxMultiplier())+"%");
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.click_to_configure")));
		im.setLore(lore);
		Item.setItemMeta(im);
	}
	
	public ItemStack getItem(){
		return Item;
	}

}
