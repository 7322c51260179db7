/*
 * Builds the configuration menu item for a lottery's maximum wins until reset: its lore holds
 * three lines from the message file, with the lottery's current limit appended to the middle one.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MaxWinsPerDay implements ConfigurationItem {
	/**
	 * One stack per instance, built from numeric id 35 with data value 5; createItem edits this
	 * same stack's meta.
	 */
	private ItemStack Item = new ItemStack(35, 1, (short) 5);
	private final String NAME = ChatColor.GRAY + "max. Wins till reset";

	/**
	 * The lore is filled once here, so the shown count stays as read at construction unless
	 * createItem runs again.
	 */
	public MaxWinsPerDay(Lottery l) {
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ItemMeta im = this.Item.getItemMeta();
		im.setDisplayName(this.NAME);
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(MessageManager
				.getInstance()
				.replaceColorCodes(
						SettingsManager.getInstance().getMessageFile()
								.getString("messages.edit.maxwinsperday")));
		lore.add(MessageManager
				.getInstance()
				.replaceColorCodes(
						SettingsManager.getInstance().getMessageFile()
								.getString("messages.edit.currently"))
				+ Integer.toString(l.getMaxWinsADay()) + " Wins");
		lore.add(MessageManager
				.getInstance()
				.replaceColorCodes(
						SettingsManager.getInstance().getMessageFile()
								.getString("messages.edit.click_to_configure")));
		im.setLore(lore);
		// getItemMeta hands out a copy, so the edited meta must be set back or the name and lore
		// are lost.
		this.Item.setItemMeta(im);
	}

	@Override
	public ItemStack getItem() {
		return this.Item;
	}

}
