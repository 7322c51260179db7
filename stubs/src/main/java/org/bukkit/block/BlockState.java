// Stand-in for the Bukkit API (the real one cannot be had here): a snapshot of a block.
package org.bukkit.block;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}
}
