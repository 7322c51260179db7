/*
 * Builds a configuration menu item that shows a lottery's tax holder. The constructor calls
 * createItem once. createItem pulls three lines from the message file and colours them. It then
 * writes the fixed display name and those lore lines onto the same stack, and getItem returns that
 * stack.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TaxHolder implements ConfigurationItem{
	
	/**
	 * One stack is kept per instance. Each createItem call overwrites its meta, so getItem
	 * reflects the most recent lottery passed in.
	 */
	private ItemStack Item = new ItemStack(35, 1, (short) 5);
	private final String NAME = ChatColor.GRAY+"Change Taxholder";
	
	public TaxHolder(Lottery l){
		createItem(l);
	}
	
	public void createItem(Lottery l){
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		List<String> lore = new ArrayList<String>();
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.taxholder")));
		UUID uuid = l.getTaxHolder();
		// When no tax holder is set, the "currently" line ends with the literal text null instead
		// of a player name.
		if(uuid==null){
			lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently"))+"null");
		}else{
			// The name is resolved through the offline-player lookup, so the holder does not need
			// to be online to be shown.
			lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently"))+Bukkit.getOfflinePlayer(l.getTaxHolder()).getName());
		}
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.click_to_configure")));
		im.setLore(lore);
		Item.setItemMeta(im);
	}
	
	public ItemStack getItem(){
		return Item;
	}

}
