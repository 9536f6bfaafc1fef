// Stand-in for the Bukkit API: the one world of the stand-in server.
package org.bukkit;

public class World {
	public void strikeLightningEffect(Location location) { System.out.println("[world] lightning at " + location); }
}
