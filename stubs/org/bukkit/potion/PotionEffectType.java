// Stand-in of the Bukkit host, see README.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, JUMP, REGENERATION, FIRE_RESISTANCE, INVISIBILITY, NIGHT_VISION, WEAKNESS, POISON
}
