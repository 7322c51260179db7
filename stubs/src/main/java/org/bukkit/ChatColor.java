// Stand-in for the Bukkit API (the real one cannot be had here): chat colours.
package org.bukkit;

public enum ChatColor {
	GRAY('7');

	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
