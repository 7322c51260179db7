// Stand-in for the Bukkit API (the real one cannot be had here): a stack of a material with a legacy data value
// (its damage), an amount, and a display name and lore.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	static final int MAX_STACK = 64;
	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public ItemStack(int type, int amount) {
		this(Material.getMaterial(type), amount);
	}

	public ItemStack(int type, int amount, short damage) {
		this(Material.getMaterial(type), amount, damage);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type == null ? 0 : type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public MaterialData getData() {
		return new MaterialData(getTypeId(), (byte) damage);
	}

	/** A copy of the meta; air has none. */
	public ItemMeta getItemMeta() {
		if (type == null || type == Material.AIR) return null;
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.equals(new ItemMeta());
	}

	/** Same material, data value and meta; the amount may differ. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && damage == other.damage
				&& Objects.equals(hasItemMeta() ? meta : null, other.hasItemMeta() ? other.meta : null);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, damage);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return amount + " " + type + (damage != 0 ? ":" + damage : "") + (hasItemMeta() ? " " + meta : "");
	}
}
