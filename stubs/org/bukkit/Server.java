// Stand-in of the Bukkit host, see README.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
	Logger getLogger();
	World getWorld(String name);
	PluginCommand getPluginCommand(String name);
}
