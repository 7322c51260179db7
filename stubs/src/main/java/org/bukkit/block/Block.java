// Stand-in for the Bukkit API (the real one cannot be had here): a block, which is a sign once lines are set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private String[] signLines;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A snapshot of the block: a Sign when the block is one. */
	public BlockState getState() {
		return signLines != null ? new Sign(this, signLines.clone()) : new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** Makes the block a sign with these four lines. */
	public void setSignLines(String[] lines) {
		signLines = lines.clone();
	}
}
