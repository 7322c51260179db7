// Stand-in for the Bukkit API (the real one cannot be had here): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
