// Stand-in of the Bukkit host, see README.
package org.bukkit.plugin;

public interface Plugin {
}
