// Stand-in for the Bukkit API (the real one cannot be had here): slots of item stacks; adding fills similar
// stacks up to 64 and then empty slots, removing takes from similar stacks.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

public class Inventory implements Iterable<ItemStack> {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(String title, int size) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/** Adds copies of the stacks; what did not fit comes back under the argument's index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (contents[s] != null && contents[s].isSimilar(items[i])) {
					int moved = Math.max(0, Math.min(amount, ItemStack.MAX_STACK - contents[s].getAmount()));
					contents[s].setAmount(contents[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (contents[s] == null) {
					contents[s] = items[i].clone();
					contents[s].setAmount(Math.min(amount, ItemStack.MAX_STACK));
					amount -= contents[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** Takes the stacks' amounts from similar stacks; what was not there comes back under the argument's index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (contents[s] != null && contents[s].isSimilar(items[i])) {
					int taken = Math.min(amount, contents[s].getAmount());
					contents[s].setAmount(contents[s].getAmount() - taken);
					if (contents[s].getAmount() == 0) contents[s] = null;
					amount -= taken;
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		if (item == null) return false;
		int found = 0;
		for (ItemStack is : contents) {
			if (is != null && is.isSimilar(item)) found += is.getAmount();
		}
		return found >= amount;
	}

	public ListIterator<ItemStack> iterator() {
		return Arrays.asList(contents).listIterator();
	}
}
