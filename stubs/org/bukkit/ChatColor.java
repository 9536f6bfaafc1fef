// Stand-in for the Bukkit API: the chat colours the plugin uses.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GREEN('a'), RED('c');

	private final char code;
	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll("\\Q" + alt + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}

	/**
	 * Drops § with any following character; Bukkit strips only valid colour codes.
	 */
	public static String stripColor(String text) { return text.replaceAll("\u00a7.", ""); }
}
