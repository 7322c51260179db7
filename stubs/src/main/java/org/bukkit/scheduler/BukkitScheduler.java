// Stand-in for the Bukkit API (the real one cannot be had here): repeating tasks run by ticks that the host
// advances, 20 a second. "Asynchronous" tasks run on the tick too, one after another.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;

	/** First run after delay ticks (the next tick for 0), then every period ticks. */
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(plugin, task, currentTick + Math.max(delay, 0), Math.max(period, 1));
		tasks.add(t);
		return t;
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitTask t : tasks) {
			if (t.getOwner() == plugin) t.cancel();
		}
	}

	/** One tick: every task that is due runs; one that throws is logged and stays scheduled. */
	public void tick() {
		currentTick++;
		for (BukkitTask t : new ArrayList<BukkitTask>(tasks)) {
			if (t.isCancelled() || t.nextRun > currentTick) continue;
			t.nextRun += t.period;
			try {
				t.task.run();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.WARNING, "Plugin " + t.getOwner().getDescription().getName()
						+ " generated an exception while executing a task", e);
			}
		}
		tasks.removeIf(BukkitTask::isCancelled);
	}
}
