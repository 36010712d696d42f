// Stand-in of the Bukkit host, see README.
package org.bukkit.scheduler;

public interface BukkitTask {
}
