/*
 * Bukkit plugin entry point that registers a listener and the asod command executor, and keeps a
 * YAML data file shared through a static configuration. The file is read when the class
 * initializes, before onEnable runs; if it is absent, onEnable fills in defaults and writes it
 * out.
 */
package net.valnetro.main;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import net.valnetro.commands.commands;
import net.valnetro.listeners.listeners;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static File CONFIG_DATA_FILE = new File("plugins/AutoSpawnOnDeath/config_data.yml");
	/**
	 * A missing file gives an empty configuration here rather than an error.
	 */
	public static YamlConfiguration config_data = YamlConfiguration.loadConfiguration(CONFIG_DATA_FILE);
	
	private listeners listeners = new listeners(this);
	
	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(listeners, this);
		this.getCommand("asod").setExecutor(new commands(this));
		if(!CONFIG_DATA_FILE.exists()){
			config_data.set("Toggle.auto-spawn", true);
			config_data.set("Toggle.messages", true);
			// Returns an empty list while the key is unset, so the placeholder becomes its only
			// entry.
			List<String> list = config_data.getStringList("disabled.worlds");
			list.add("worlds-to-disable-here");
			config_data.set("disabled.worlds", list);
			saveConfigData();
		}
	}

	@Override
	public void onDisable() {
		
	}
	
	public static boolean reloadConfigData() {
		try {
			config_data.load(CONFIG_DATA_FILE);
			// Saving straight after loading rewrites the file in the configuration's own format;
			// either failure returns false.
			config_data.save(CONFIG_DATA_FILE);
			return true;
	    } catch(Exception ex) {
	      Bukkit.getServer().getLogger().log(Level.WARNING, "Couldn't save players data please check whats happening!");
	      return false;
	    }
	}
	
	public static void saveConfigData() {
		try {
	      config_data.save(CONFIG_DATA_FILE);
	    } catch(Exception ex) {
	      Bukkit.getServer().getLogger().log(Level.WARNING, "Couldn't save players data please check whats happening!");
	    }
	}

}
