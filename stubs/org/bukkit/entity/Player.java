// Stand-in of the Bukkit host, see README.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Lacks addPotionEffect, which Bukkit's Player has.
 */
public interface Player extends Entity, CommandSender {
	void setHealth(double health);
	void setFoodLevel(int level);
	Collection<PotionEffect> getActivePotionEffects();
	void removePotionEffect(PotionEffectType type);
}
