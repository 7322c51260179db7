// Stand-in for the Bukkit API (the real one cannot be had here): materials with their legacy type ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), WOOL(35), STAINED_GLASS_PANE(160), BARRIER(166), DIAMOND(264), GOLD_INGOT(266);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material of a legacy type id, or null for an id this stand-in does not know. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
