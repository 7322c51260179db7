// Stand-in for the Bukkit API (the real one cannot be had here): a scheduled task that can be cancelled.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
	private final Plugin owner;
	final Runnable task;
	final long period;
	long nextRun;
	private boolean cancelled;

	BukkitTask(Plugin owner, Runnable task, long nextRun, long period) {
		this.owner = owner;
		this.task = task;
		this.nextRun = nextRun;
		this.period = period;
	}

	public Plugin getOwner() {
		return owner;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
