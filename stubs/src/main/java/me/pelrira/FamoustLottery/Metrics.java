// Stand-in for the MCStats Metrics class: the statistics service cannot be reached here, so nothing is sent.
package me.pelrira.FamoustLottery;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	/** Would start sending statistics; here it reports that it did not start. */
	public boolean start() {
		return false;
	}
}
