/*
 * Enables the plugin: it copies the default config if there is none, wires the kdabra command
 * executor and the sign listener, each given this plugin, and caches the Economy service for
 * getEconomy.
 */
package k.kdabra;

import k.kdabra.comandos.Comandos;
import k.kdabra.signs.Signs;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Kdabra extends JavaPlugin {

	public String nombre = ChatColor.DARK_PURPLE + "[" + getDescription().getName() + "]";
	public String version = getDescription().getVersion();
	private Economy economia;

	@Override
	public void onEnable() {
		
		saveDefaultConfig();
		getCommand("kdabra").setExecutor(new Comandos(this));
		getServer().getPluginManager().registerEvents(new Signs(this), this);
		// getEconomy returns null until this line has run during onEnable.
		economia = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.GREEN + " Plugin activado. Version " + version);
	}
	
	public Economy getEconomy() {  return economia;  }
}
