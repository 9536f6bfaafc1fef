/*
 * Handles the plugin's command for players. The first argument picks one of four actions:
 * reloading the configuration, showing the version, printing a configured list, or paying to
 * remove one potion effect. Each action reads the shared plugin instance for its name prefix,
 * configuration and economy, so a reload changes what list and blessed see on their next use.
 * Console senders are refused before any argument is read, and unknown or missing arguments get an
 * error message.
 */
package k.kdabra.comandos;

import java.util.List;

import k.kdabra.Kdabra;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps only the plugin reference, so every call reads the current configuration and economy from
 * it rather than caching them.
 */
public class Comandos implements CommandExecutor {

	private Kdabra plugin;	
	public Comandos(Kdabra plugin) {  this.plugin = plugin;  }
		
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		// SI NO ES UN JUGADOR:
		if (!(sender instanceof Player)){
			// Returning false makes Bukkit print the command's usage text after this message.
			Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.RED + " No puedes ejecutar ese comando desde consola"); return false;
		}
		// =====================
		
		// DECREARCIONES DE JUGADOR:
		Player jugador = (Player) sender;		
		// ===========================
		
		if(args.length > 0) {
				
			// PARAMETRO RELADO
			if (args[0].equalsIgnoreCase("reload")) {
				
				// Operators pass without the permission node; everyone else needs kadabra.admin.
				if(jugador.isOp() || jugador.hasPermission("kadabra.admin")) {
					
					// Rereads the configuration file from disk, so later getConfig calls here and
					// in the sign listener see the new prices, lists and flags.
					plugin.reloadConfig();
					jugador.sendMessage(plugin.nombre +  ChatColor.GREEN + " Plugin recargado correctamente");
					
				} else {
					
					jugador.sendMessage(plugin.nombre + ChatColor.RED + " No tienes permiso para eso!");					
				}
				
				// Returns true on both outcomes so Bukkit does not also print the usage text.
				return true;
			}
			
			if (args[0].equalsIgnoreCase("version")) {

				jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Version: " + ChatColor.RED + plugin.version);
				return true;
			}

			if (args[0].equalsIgnoreCase("list")){
				
				FileConfiguration config = plugin.getConfig();
				// The key is spelled List-enchantmets here, so the config file must use that
				// spelling. A missing key gives an empty list, and only the two banner lines are
				// shown.
				List<String> Listenchantments = config.getStringList("List-enchantmets");
				jugador.sendMessage(ChatColor.DARK_GREEN + "============< "+ plugin.nombre+ ChatColor.DARK_GREEN + " >============");
				for (int i=0;i<Listenchantments.size();i++) {
					// Colour codes written with & in each entry are turned into real colours. The
					// green prefix applies only until an entry sets its own colour.
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',  ChatColor.GREEN + Listenchantments.get(i)));
				}
				jugador.sendMessage(ChatColor.DARK_GREEN + "============< "+ plugin.nombre+ ChatColor.DARK_GREEN + " >============");
				
				return true;
			
			}
			
			if (args[0].equalsIgnoreCase("blessed")) {
				
				if(jugador.isOp() || jugador.hasPermission("kadabra.blessed")) {
					
					FileConfiguration config = plugin.getConfig();
					Economy econ = plugin.getEconomy();
					// The price is read as text and parsed with Integer.valueOf, so Blessed-price
					// must be a whole number; a missing key or non-numeric text throws
					// NumberFormatException. The balance is checked before any effects are looked
					// at, so a player who cannot pay is refused even with nothing to remove.
					if(econ.getBalance(jugador) >= Integer.valueOf(config.getString("Blessed-price"))) { 
						
						// Only the first matching effect in this chain is removed and charged for.
						// Example: with SLOW and POISON active and Blessed-price 100, one use
						// removes SLOW and withdraws 100; a second use removes POISON for another
						// 100.
						if(jugador.hasPotionEffect(PotionEffectType.CONFUSION)) {
							jugador.removePotionEffect(PotionEffectType.CONFUSION);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.SLOW)) {
							jugador.removePotionEffect(PotionEffectType.SLOW);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.POISON)) {
							jugador.removePotionEffect(PotionEffectType.POISON);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.WEAKNESS)) {
							jugador.removePotionEffect(PotionEffectType.WEAKNESS);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.BLINDNESS)) {
							jugador.removePotionEffect(PotionEffectType.BLINDNESS);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.HUNGER)) {
							jugador.removePotionEffect(PotionEffectType.HUNGER);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
							jugador.removePotionEffect(PotionEffectType.INVISIBILITY);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.JUMP)) {
							jugador.removePotionEffect(PotionEffectType.JUMP);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
							jugador.removePotionEffect(PotionEffectType.NIGHT_VISION);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.SPEED)) {
							jugador.removePotionEffect(PotionEffectType.SPEED);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else if(jugador.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
							jugador.removePotionEffect(PotionEffectType.WATER_BREATHING);
							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Blessed-price")));
							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Hechizo eliminado. Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Blessed-price")));
						
						}else {
							// Reached when none of the eleven listed effects is active. Nothing is
							// withdrawn, and effects outside the list are not checked.
							jugador.sendMessage(plugin.nombre + ChatColor.RED + " No tenes hechizos por eliminar");	
						}
						
					}else {

						jugador.sendMessage(plugin.nombre + ChatColor.RED + " No dinero suficiente para eliminar el hechizo");
					}
					
				} else {
					
					jugador.sendMessage(plugin.nombre + ChatColor.RED + " No tienes permiso para eso!");					
				}
				
				return true;
			
			}else {
				
				// Every earlier subcommand returns, so this branch catches any first argument
				// other than the four names.
				jugador.sendMessage(plugin.nombre + ChatColor.RED + " Ese comando no existe");
				return true;
			}

		}else {
			
			// Running the command with no arguments lands here rather than showing help.
			jugador.sendMessage(plugin.nombre + ChatColor.RED + " Ese comando no existe");
			return true;
		}			
	}	
}
