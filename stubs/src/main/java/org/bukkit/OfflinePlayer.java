// Stand-in for the Bukkit API (the real one cannot be had here): a player who may be offline.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	public boolean isOnline();

	public String getName();

	public UUID getUniqueId();

	/** The online player, or null. */
	public Player getPlayer();
}
