/*
 * Handles the /asod command: an empty argument list or "help" prints the usage list, and any other
 * first argument picks a subcommand that edits values in Main.config_data. The subcommands record
 * the player's position as the respawn point, reload the config, flip the auto-spawn and messages
 * switches, or add and remove names in the disabled world list. Every change to config_data is
 * followed by Main.saveConfigData, and the permission checks run before any change is made. Every
 * handled branch returns true, so only a command with another name reaches the false at the end.
 */
package net.valnetro.commands;

import java.util.List;

import net.valnetro.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor{
	
	/**
	 * Plugin instance passed in by the constructor; the handler itself reads and writes config
	 * through static members of Main.
	 */
	Main plugin;
	public commands(Main plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// The command name is compared ignoring case, but "help" and the subcommand names below
		// are matched exactly, so "Help" or "SetRespawn" get the unknown subcommand message.
		if(cmd.getName().equalsIgnoreCase("asod")){
			//Help command
			if(args.length == 0 || args[0].equals("help")){
				sender.sendMessage(ChatColor.GRAY+"================================");
				sender.sendMessage("§6AutoSpawnOnDeath Available commands");
				sender.sendMessage("§c/asod setrespawn" + ChatColor.GRAY + " (Set respawn point)");
				sender.sendMessage("§c/asod reload" + ChatColor.GRAY + " (Reload the plugin config)");
				sender.sendMessage("§c/asod toggle [auto-respawn, messages]"+ ChatColor.GRAY + " (Toggle ASOD features)");
				sender.sendMessage("§c/asod addworld [world name]"+ ChatColor.GRAY + " (add world from disabled worlds)");
				sender.sendMessage("§c/asod removeworld [world name]"+ ChatColor.GRAY + " (remove world from disabled worlds)");
				sender.sendMessage(ChatColor.GRAY+"================================");
				return true;
			}
			// Always true here, because an empty argument list has already returned from the help
			// branch.
			if(args.length>=1){
				switch(args[0]){
				case "setrespawn":
					// The respawn point is taken from the sender's own location, so any sender
					// that is not a player gets a refusal instead.
					if(sender instanceof Player){
						Player p = (Player) sender;
						if(p.hasPermission("asod.setrespawn")){
							// Six keys under Location.respawn are written here, and the death
							// listener reads the same keys back to build the teleport target, so
							// renaming one here breaks that lookup.
							Main.config_data.set("Location.respawn.world", p.getLocation().getWorld().getName());
							Main.config_data.set("Location.respawn.x", p.getLocation().getX());
							Main.config_data.set("Location.respawn.y", p.getLocation().getY());
							Main.config_data.set("Location.respawn.z", p.getLocation().getZ());
							Main.config_data.set("Location.respawn.yaw", p.getLocation().getYaw());
							Main.config_data.set("Location.respawn.pitch", p.getLocation().getPitch());
							Main.saveConfigData();
							p.sendMessage("§7[§cASOD§7] §9Successfully set respawn location!");
							return true;
						}
						else{
							p.sendMessage("§7[§cASOD§7] §4You dont have permission!");
							return true;
						}
					}else{
						sender.sendMessage("This is a player command only!");
						return true;
					}
				case "reload":
					if(sender.hasPermission("asod.reload")){
						// reloadConfigData reports success as a boolean, and the sender gets the
						// matching message either way before the branch returns.
						if(Main.reloadConfigData()){
							sender.sendMessage("§7[§cASOD§7] §9Successfully reloaded config file!");
						}else{
							sender.sendMessage("§7[§cASOD§7] §4Couldn't reload config file please check the console!");
						}
						return true;
					}
					else{
						sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
						return true;
					}
				case "toggle":
					// With no option given, the usage line is sent and the branch ends at the
					// return true below without changing anything.
					if(args.length == 1){
						sender.sendMessage("Toggle ASOD functions with /toggle [auto-respawn, messages]");
					}
					//Handle the toggle sub-command
					if(args.length>=2){
						//Check permission
						if(sender.hasPermission("asod.toggle.*")){
							//Get the option from args
							String option = args[1];
							switch(option){
							case "auto-respawn":
								if(sender.hasPermission("asod.toggle.auto-respawn")){
									//Get value from config
									boolean isAutoSpawnEnabled = Main.config_data.getBoolean("Toggle.auto-spawn");
									if(isAutoSpawnEnabled){
										//It is enabled disable
										Main.config_data.set("Toggle.auto-spawn", false);
										Main.saveConfigData();
										sender.sendMessage("§7[§cASOD§7] §9Successfully toggle auto-respawn to §cfalse!");
										return true;
									}
									else{
										//Is disabled enable
										Main.config_data.set("Toggle.auto-spawn", true);
										Main.saveConfigData();
										sender.sendMessage("§7[§cASOD§7] §9Successfully toggle auto-respawn to §atrue!");
										return true;
									}
								}
								else{
									sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
									return true;
								}
							case "messages":
								if(sender.hasPermission("asod.toggle.messages")){
									//Get value from config
									boolean isMessagesEnabled = Main.config_data.getBoolean("Toggle.messages");
									// This is the same flip as for auto-respawn. The listener
									// reads Toggle.messages on each join and death, so the new
									// value applies to the next event without a reload.
									if(isMessagesEnabled){
										//It is enabled disable
										Main.config_data.set("Toggle.messages", false);
										Main.saveConfigData();
										sender.sendMessage("§7[§cASOD§7] §9Successfully toggle messages to §cfalse!");
										return true;
									}
									else{
										//Is disabled enable
										Main.config_data.set("Toggle.messages", true);
										Main.saveConfigData();
										sender.sendMessage("§7[§cASOD§7] §9Successfully toggle messages to §atrue!");
										return true;
									}
								}
								else{
									sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
									return true;
								}
							default:
								sender.sendMessage("§4Unknown toggle subcommand try §c/asod toggle [auto-respawn, messages]");
								return true;
							}
						}
						else{
							sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
							return true;
						}
					}
					return true;
					
				case "addworld":
					if(args.length == 1){
						sender.sendMessage("Add-World ASOD functions with /asod addworld [world name]");
					}
					//Check if we have at least 2 arguments
					if(args.length>=2){
						// The list is read fresh from config on each call, edited, and written
						// back whole under disabled.worlds. For example, ["world_nether"] followed
						// by "/asod addworld arena" stores ["world_nether", "arena"].
						List<String> worlds = Main.config_data.getStringList("disabled.worlds");
						//Check if the world was already added
						if(!worlds.contains(args[1])){
							//Check if the player has permission
							if(sender.hasPermission("asod.addworld")){
								worlds.add(args[1]);
								Main.config_data.set("disabled.worlds", worlds);
								Main.saveConfigData();
								sender.sendMessage("§7[§cASOD§7] §9Successfully added world §e"+args[1]);
								return true;
							}
							else{
								sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
								return true;
							}
						}
						else {
							sender.sendMessage(ChatColor.DARK_RED+"The world you tring to add is already in config!");
							return true;
						}
					}
					
					return true;
				case "removeworld":
					if(args.length == 1){
						sender.sendMessage("Remove-World ASOD functions with /asod removeworld [world name]");
					}
					//Check if we have at least 2 arguments
					if(args.length>=2){
						List<String> worlds = Main.config_data.getStringList("disabled.worlds");
						//Check if the player has permission
						if(sender.hasPermission("asod.removeworld")){
							// remove deletes only the first matching entry, and the name is
							// compared exactly as typed, the same way addworld stored it.
							if(worlds.contains(args[1])) {
								worlds.remove(args[1]);
								Main.config_data.set("disabled.worlds", worlds);
								Main.saveConfigData();
								sender.sendMessage("§7[§cASOD§7] §9Successfully removed world §e"+args[1]);
								return true;
							}
							else{
								sender.sendMessage(ChatColor.DARK_RED+"The world you tring to remove is not in config!");
								return true;
							}
						}
						else{
							sender.sendMessage("§7[§cASOD§7] §4You dont have permission!");
							return true;
						}
					}
					
					return true;
				
					//The sub-command doesnt exist 
				default:
					// Reached for any first argument other than "help" and the listed subcommands.
					sender.sendMessage("§4Unknown subcommand try §c/asod help");
					return true;
				}
			}
		}
		return false;
	}
}
