/*
 * Builds the inventory icon showing a lottery's extra-in-pot amount. Unlike the on/off items, the
 * stack is made once in the constructor with a fixed colour. createItem only rewrites its name and
 * lore, so each call updates the same stack that getItem returns.
 */
package me.pelrira.FamoustLottery.ConfigurationItem;

import java.util.ArrayList;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExtraInPot implements ConfigurationItem{
	private ItemStack Item;
	private final String NAME = ChatColor.GRAY + "Change extraInPot";
	
	@SuppressWarnings("deprecation")
	public ExtraInPot(Lottery l) {
		// The stack must exist before createItem runs, because createItem reads its meta instead
		// of creating a stack.
		Item = new ItemStack(35, 1, (short) 5);
		createItem(l);
	}

	@Override
	public void createItem(Lottery l) {
		ItemMeta im = Item.getItemMeta();
		im.setDisplayName(NAME);
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.extraInPot")));
		// The amount is appended with Double.toString, so a value of 250 shows as "250.0".
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.currently")) + Double.toString(l.getExtrainPot()));
		lore.add(MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.edit.click_to_configure")));
		im.setLore(lore);
		Item.setItemMeta(im);

	}

	@Override
	public ItemStack getItem() {
		return Item;
	}

}
