// Stand-in for the Bukkit API: whoever sends commands; each message it gets is printed as a line and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public abstract class CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;

	protected CommandSender(String name) { this.name = name; }

	public String getName() { return name; }

	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		print(message);
	}

	protected void print(String text) { System.out.println("[" + name + "] " + ChatColor.stripColor(text)); }
}
