// Stand-in of the Bukkit host, see README.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	World getWorld();
	Location getLocation();
	boolean teleport(Location location);
	void setFireTicks(int ticks);
}
