// Stand-in for the Bukkit API: a player online, with what reaches them printed as lines; chat and titles are kept.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final List<String> permissions;
	private final Location location;
	private final World world;

	public Player(String name, List<String> permissions, Location location, World world) {
		super(name);
		this.permissions = permissions;
		this.location = location;
		this.world = world;
	}

	/**
	 * Op status is a permission string here, whereas Bukkit keeps it apart from permissions.
	 */
	public boolean isOp() { return permissions.contains("op"); }
	public boolean hasPermission(String permission) { return isOp() || permissions.contains(permission); }

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		print("effect " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
		print("effect " + type + " removed");
	}

	public Location getLocation() { return location; }
	public World getWorld() { return world; }

	/**
	 * Titles land in chat here, title and subtitle joined; Bukkit shows them on screen.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage(title + subtitle); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { print("sound " + sound); }
	public void spawnParticle(Particle particle, Location location, int count) { print(count + " " + particle + " at " + location); }
}
