// Stand-in for the Bukkit API (the real one cannot be had here): who clicks in an inventory.
package org.bukkit.entity;

public interface HumanEntity {
	public void closeInventory();
}
