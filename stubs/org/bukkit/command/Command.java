// Stand-in for the Bukkit API: a command as the server knows it.
package org.bukkit.command;

public class Command {
}
