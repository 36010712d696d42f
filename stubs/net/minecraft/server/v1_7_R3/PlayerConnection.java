// Stand-in of the Bukkit host, see README.
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;

/** Handles the packets that a player's client sends. */
public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.command == EnumClientCommand.PERFORM_RESPAWN) {
			player.respawn();
		}
	}
}
