// Stand-in of the Bukkit host, see README.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	/** Runs this task once, the given number of ticks from now. */
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		((StandInServer) Bukkit.getServer()).schedule(this, delay);
		return new BukkitTask() {};
	}
}
