// Stand-in for the Bukkit API: the sounds the plugin uses.
package org.bukkit;

public enum Sound { ENTITY_LIGHTNING_BOLT_THUNDER, ENTITY_WITHER_SPAWN }
