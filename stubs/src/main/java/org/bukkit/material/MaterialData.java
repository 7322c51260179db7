// Stand-in for the Bukkit API (the real one cannot be had here): a legacy type id with its data value.
package org.bukkit.material;

public class MaterialData {
	private final int type;
	private final byte data;

	public MaterialData(int type, byte data) {
		this.type = type;
		this.data = data;
	}

	public int getItemTypeId() {
		return type;
	}

	public byte getData() {
		return data;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
	}

	@Override
	public int hashCode() {
		return type * 256 + data;
	}
}
