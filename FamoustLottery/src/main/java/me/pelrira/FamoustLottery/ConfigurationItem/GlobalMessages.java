/*
 * Builds the inventory icon that shows whether a lottery's global messages are on and invites a
 * click to change it. The constructor calls createItem. Each createItem call replaces the stored
 * stack with a new one coloured by the flag, then fills the grey name and three translated lore
 * lines from the message file. getItem returns whatever the last call built.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GlobalMessages implements ConfigurationItem{
	private ItemStack Item;
	private final String NAME = ChatColor.GRAY + "Global Messages";
	
	public GlobalMessages(Lottery l) {
		createItem(l);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void createItem(Lottery l) {
		// Wolle: grün (5) wenn aktiv, rot (14) wenn inaktiv
		if(l.getGlobalMessages()) {
			// Choosing the colour here means the icon only matches the flag as of the last
			// createItem call.
			Item = new ItemStack(35, 1, (short) 5);
		} else {
			Item = new ItemStack(35, 1,(short) 14);
		}
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		ArrayList<String> lore = new ArrayList<String>();
		// Description text comes from the messages.edit.globalmessages key, translated like every
		// other lore line.
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.globalmessages")));
		if(l.getGlobalMessages()) {
			// Joins the translated "currently" prefix with the translated enabled or disabled
			// word.
			lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently")) + MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.enabled")));
		} else {
			lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently")) + MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.disabled")));
		}		
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.click_to_configure")));
		im.setLore(lore);
		Item.setItemMeta(im);

	}

	@Override
	public ItemStack getItem() {
		// Returns the stack from the latest createItem call, not a copy.
		return Item;
	}

}
