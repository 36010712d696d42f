// Stand-in of the Bukkit host, see README.
package org.bukkit;

public interface World {
	String getName();
}
