// Stand-in of the Bukkit host, see README.
package net.minecraft.server.v1_7_R3;

public enum EnumClientCommand {
	PERFORM_RESPAWN
}
