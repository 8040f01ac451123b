// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on server ticks, which only pass when tick is called. */
public class BukkitScheduler {

	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long now;

	/** The task first runs delay ticks from now, then every period ticks. Returns its id. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] { now + delay, period });
		tasks.add(task);
		return tasks.size();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (int t = 0; t < tasks.size(); t++) {
				long[] time = times.get(t);
				if (time[0] == now) {
					time[0] += time[1];
					tasks.get(t).run();
				}
			}
		}
	}
}
