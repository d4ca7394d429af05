// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Scheduling one Runnable twice keeps one entry; Bukkit queues two tasks.
		tasks.put(task, tick + delay);
		return ++lastId;
	}

	public void tickUntilIdle() {
		for (; !tasks.isEmpty(); tick++) {
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if (tasks.get(task) <= tick) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}
}
