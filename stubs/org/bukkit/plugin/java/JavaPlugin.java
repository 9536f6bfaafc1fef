// Stand-in for the Bukkit API: a plugin as the server loads it, from its plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public JavaPlugin() {
		description.getCommands().forEach((name, values) -> commands.put(name, new PluginCommand(String.valueOf(values.get("usage")))));
	}

	public PluginDescriptionFile getDescription() { return description; }
	public Server getServer() { return Bukkit.getServer(); }
	public File getDataFolder() { return new File("plugins", description.getName()); }
	public PluginCommand getCommand(String name) { return commands.get(name); }

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads only the disk file; Bukkit's reloadConfig also attaches the bundled config.yml as
	 * defaults for missing keys.
	 */
	public void reloadConfig() { config = new FileConfiguration(new File(getDataFolder(), "config.yml")); }

	public void onEnable() {
	}
}
