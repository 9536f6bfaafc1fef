// Stand-in for the Bukkit API: the particles the plugin uses.
package org.bukkit;

public enum Particle { LAVA }
