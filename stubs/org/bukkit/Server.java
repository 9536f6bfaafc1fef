// Stand-in for the Bukkit API: a Minecraft server on the console. It registers an economy as Vault would,
// loads the plugin that plugin.yml names and enables it, then reads players' actions a line at a time:
//   join <name> <money> [op] [permission...]
//   <name> /<command> [args...]      (console /<command> ... for the server console)
//   <name> sign <line1>|<line2>|<line3>|<line4>
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final MemoryEconomy economy = new MemoryEconomy();
	private final World world = new World();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (!line.isBlank()) server.dispatch(line.trim());
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}

	public static Server start() throws ReflectiveOperationException {
		Server server = new Server();
		Bukkit.setServer(server);
		server.servicesManager.register(Economy.class, server.economy);
		String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
		server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		server.plugin.onEnable();
		return server;
	}

	public void dispatch(String line) throws ReflectiveOperationException {
		String[] words = line.split("\\s+");
		if (words[0].equals("join")) {
			Player player = new Player(words[1], List.of(words).subList(3, words.length), new Location(players.size() * 10, 64, 0), world);
			players.put(player.getName(), player);
			economy.depositPlayer(player, Double.parseDouble(words[2]));
			System.out.println(player.getName() + " joined the game");
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
		if (sender == null) {
			System.out.println("No player " + words[0] + " online");
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if (command == null) sender.sendMessage("Unknown command");
			else command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
		} else if (words[1].equals("sign")) {
			Player player = (Player) sender;
			String[] lines = Arrays.copyOf(line.split("\\s+", 3)[2].split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
			pluginManager.callEvent(new SignChangeEvent(new Block(player.getLocation()), player, lines));
			System.out.println("[sign] " + ChatColor.stripColor(String.join(" | ", lines)));
		}
	}

	public ConsoleCommandSender getConsoleSender() { return console; }
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }

	/**
	 * Only exact or case-insensitive whole-name matches count; Bukkit's getPlayer also accepts the
	 * best-matching name prefix.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		if (player != null) return player;
		for (Player p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}
}
