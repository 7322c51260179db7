// Stand-in for the Bukkit API (the real one cannot be had here): a sign's lines; update() writes them to the block.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block, String[] lines) {
		super(block);
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String[] getLines() {
		return lines.clone();
	}

	public boolean update() {
		block.setSignLines(lines);
		return true;
	}
}
