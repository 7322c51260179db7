// Stand-in for the Bukkit API (the real one cannot be had here): a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super("Inventory", 36);
	}

	public ItemStack getItemInHand() {
		return getItem(0);
	}
}
