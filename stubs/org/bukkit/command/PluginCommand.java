// Stand-in for the Bukkit API: a command declared in plugin.yml, run by its executor; a false answer shows the usage.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) { this.usage = usage; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean ok = executor.onCommand(sender, this, label, args);
		// Usage is sent as written here; Bukkit replaces <command> in it with the label.
		if (!ok) sender.sendMessage(usage);
		return ok;
	}
}
