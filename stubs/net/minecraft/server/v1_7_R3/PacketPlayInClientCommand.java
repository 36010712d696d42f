// Stand-in of the Bukkit host, see README.
package net.minecraft.server.v1_7_R3;

public class PacketPlayInClientCommand {
	final EnumClientCommand command;

	public PacketPlayInClientCommand(EnumClientCommand command) {
		this.command = command;
	}
}
