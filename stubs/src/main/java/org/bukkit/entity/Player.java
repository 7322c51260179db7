// Stand-in for the Bukkit API (the real one cannot be had here): a player with a UUID, operator status and
// permission nodes, an inventory, the inventory open before them, and the messages they receive.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer, HumanEntity {
	private final Server server;
	private final String name;
	private final UUID id;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private boolean online, op, sneaking;

	public Player(Server server, String name, UUID id) {
		this.server = server;
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Player getPlayer() {
		return online ? this : null;
	}

	public void sendMessage(String message) {
		server.deliver(name, message);
	}

	/** Operators hold every node, as for nodes that no plug-in declares. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void openInventory(Inventory inv) {
		openInventory = inv;
	}

	/** The inventory open before the player, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public void updateInventory() {
	}
}
