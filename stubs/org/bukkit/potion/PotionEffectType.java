// Stand-in for the Bukkit API: the potion effects the plugin casts and lifts.
package org.bukkit.potion;

public enum PotionEffectType {
	CONFUSION, SLOW, POISON, WEAKNESS, BLINDNESS, HUNGER, INVISIBILITY, JUMP, NIGHT_VISION, SPEED, WATER_BREATHING
}
