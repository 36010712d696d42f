/*
 * Reacts to two player events using switches stored in Main.config_data. On join, it sends an info
 * message when Toggle.messages is on. On death, when Toggle.auto-spawn is on and the player's
 * world is not listed in disabled.worlds, it builds the saved respawn point and schedules a forced
 * respawn for the next tick. It then resets fire, health and food, teleports the player to that
 * point and clears potion effects. If no usable respawn point can be built, the player is told to
 * ask an admin and the normal death flow continues.
 */
package net.valnetro.listeners;

import java.util.List;
import java.util.logging.Level;

import net.valnetro.main.Main;
import net.minecraft.server.v1_7_R3.EnumClientCommand;
import net.minecraft.server.v1_7_R3.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class listeners implements Listener{

	Main plugin;
	public listeners(Main plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Listens for when a player join the server
	 * @param e
	 */
	@EventHandler
	public void playerJoin(PlayerJoinEvent e){
		//Get the player who joined the server
		Player p = e.getPlayer();
		//If server using messages it will send the player a info message
		boolean isMessagesEnabled = Main.config_data.getBoolean("Toggle.messages");
		if(isMessagesEnabled){
			p.sendMessage(ChatColor.GREEN+"This server is using AutoSpawnOnDeath by: SampleAuthor");
			p.sendMessage(ChatColor.GOLD+"AutoSpawnOnDeath current version: 1.2");
		}
	}
	
	@EventHandler
	public void autoSpawn(PlayerDeathEvent e){
		// Both switches are read again on each death, so a toggle by command takes effect without
		// a reload.
		boolean isAutoSpawnEnabled = Main.config_data.getBoolean("Toggle.auto-spawn");
		boolean isMessagesEnabled = Main.config_data.getBoolean("Toggle.messages");
		if(isAutoSpawnEnabled){
			if(e.getEntity() instanceof Player){
				//Get the player who died
				Player p = e.getEntity();
				// Each configured name is resolved to a loaded world and compared by identity with
				// the player's world; a match skips all handling and leaves the normal death
				// screen.
				List<String> list = Main.config_data.getStringList("disabled.worlds");
				for(String worldName : list){
					if(p.getWorld() == Bukkit.getWorld(worldName)){
						return;
					}
				}
				Location loc;
				//Get the respawn location
				if(getRespawnLocation() != null){
					loc = getRespawnLocation();
				}else{
					p.sendMessage("§7[§4ASOD§7] §4Location in config is empty please tell a admin to fix this by doing §c/asod setrespawn!");
					return;
				}
				// The respawn packet goes out a tick later, so the healing and teleport below run
				// first, while the death event is still being handled.
				respawn(e.getEntity());
				
				//Heal player
				p.setFireTicks(0);
				p.setHealth(20.0);
				p.setFoodLevel(20);
				
				//Teleport player
				p.teleport(loc);
				if(isMessagesEnabled){
					//Send player died message
					p.sendMessage("§7[§cASOD§7] §4You died...");
				}
				for(PotionEffect pot : p.getActivePotionEffects()){
					p.removePotionEffect(pot.getType());
				}
			}
		}
	}

	/**
	 * Gets the location to respawn the player to
	 * @return Location
	 */
	private static Location getRespawnLocation() {
		// The world is resolved first, and a null world is turned into an IllegalArgumentException
		// so that it takes the same warning path as the catch below.
		try{
			World world = Bukkit.getWorld(Main.config_data.getString("Location.respawn.world")); 
			if(world == null){
				throw new IllegalArgumentException("World is not loaded");
			}
			// Missing coordinate keys read as 0.0 through getDouble, so only the world decides
			// whether a location is returned.
			double x = Main.config_data.getDouble("Location.respawn.x");
			double y = Main.config_data.getDouble("Location.respawn.y");
			double z = Main.config_data.getDouble("Location.respawn.z");
			// Yaw and pitch are read as doubles and narrowed back to float for Location.
			float yaw = (float) Main.config_data.getDouble("Location.respawn.yaw");
			float pitch = (float) Main.config_data.getDouble("Location.respawn.pitch");
			return new Location(world, x, y, z, yaw, pitch);
		}catch(NullPointerException | IllegalArgumentException ex){
			// On failure a warning is logged and null is returned; the death handler treats null
			// as no respawn point set.
			Bukkit.getLogger().log(Level.WARNING, "Location for auto respawn is null please set one with /asod setrespawn");
		}
		return null;
	}
	
	/**
	 * Respawn the specified Entity on server
	 * @param entity Entity
	 */
	@SuppressWarnings("deprecation")
	public void respawn(Entity entity){
		// Runs 1 tick later through the plugin's scheduler. The task casts the entity to
		// CraftPlayer and sends a PERFORM_RESPAWN client command through its server-side
		// connection, as if the client had pressed respawn.
		new BukkitRunnable(){
			
			public void run(){
				((CraftPlayer) entity).getHandle().playerConnection.a(new PacketPlayInClientCommand(EnumClientCommand.PERFORM_RESPAWN));	
			}
		}.runTaskLater(plugin, 1L);
	}
	
	
}
