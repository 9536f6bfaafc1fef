/*
 * Turns a sign into a paid spell when a permitted player finishes writing a sign whose first line
 * is [kadabra]. The second line names an online target and the third names an entry under
 * Enchantments in the configuration, while a blank second line instead fills the sign with a
 * template. Otherwise the target name, the enchantment key and the caster's balance are checked in
 * turn. On success the price is withdrawn and the matching potion effect is applied to the target,
 * followed by messages, sounds, lightning and particles as the configuration's true/false flags
 * allow.
 */
package k.kdabra.signs;

import k.kdabra.Kdabra;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Signs implements Listener {
	
	private Kdabra plugin;	
	public Signs(Kdabra plugin) { this.plugin = plugin; }
	
	@EventHandler
    public void onSignChange(SignChangeEvent e) {
		
		// Configuration and economy are fetched for each event, so a reload through the command
		// takes effect on the next sign.
		Economy econ = plugin.getEconomy();
		FileConfiguration config = plugin.getConfig();
		final Player jugador = e.getPlayer();
		final String hechizos = e.getLine(2);
	    // Looked up before the permission check; the result is null when no online player matches
	    // the second line.
	    Player hechizado = Bukkit.getPlayer(e.getLine(1));
	    
		if (jugador.isOp() || jugador.hasPermission("kadabra.interact")) {
			
	        // Sign lines are zero-based, so the player messages' "Linea 2" means index 1 and
	        // "Linea 3" means index 2.
	        if (e.getLine(0).equalsIgnoreCase("[kadabra]")) {
	        	
        		if (e.getLine(1).equalsIgnoreCase("")) {
        			
        			// Lines changed inside the event replace what the sign shows once placed,
        			// turning the typed header into the plugin's name plus placeholders for the
        			// player and enchantment.
        			e.setLine(0, plugin.nombre);
        			e.setLine(1, ChatColor.DARK_RED + "< PLAYER >");
        			e.setLine(2, ChatColor.DARK_RED + "< ENCHANTMENT >");
        			e.setLine(3, ChatColor.DARK_RED + ".");
        			
        		} else {
        			
        			if (hechizado != null) { 
        						
        				// The lookup ignores case but this exact comparison does not, so writing
        				// steve for an online Steve is rejected with the capitals hint.
        				if(hechizado.getName().equals(e.getLine(1))) {
	        				
	        				if(e.getLine(2).equalsIgnoreCase("")) {
	        					
	        					jugador.sendMessage(plugin.nombre + ChatColor.RED + " No has agregado ningun hechizo (Linea 3)");
	        				
	        				}else {
	        					
	        					// The key is built from the third line exactly as typed, so
	        					// Enchantments.POISON and Enchantments.poison are different
	        					// entries.
	        					if(config.contains("Enchantments." + hechizos)) {
	        					
	        						// Each entry needs price, duration and amplifier as whole
	        						// numbers, because Integer.valueOf throws on missing or
	        						// non-numeric values.
	        						if(econ.getBalance(jugador) >= Integer.valueOf(config.getString("Enchantments." + hechizos + ".price"))) { 	        						
	        							
            							e.setLine(0, ChatColor.DARK_RED + "==" + plugin.nombre + ChatColor.DARK_RED +"==");
       	        						e.setLine(3, ChatColor.DARK_RED + "===============");    
       	        						        					
	        							econ.withdrawPlayer(jugador, Integer.valueOf(config.getString("Enchantments." + hechizos + ".price")));
	        							// Potion duration is in ticks at 20 per second, and
	        							// amplifier 0 means level I. For example, duration 200
	        							// with amplifier 1 gives ten seconds of level II.
	        							int duracion = Integer.valueOf(config.getString("Enchantments." + hechizos + ".duration"));
	        							int potencia = Integer.valueOf(config.getString("Enchantments." + hechizos + ".amplifier"));
	        							
	        							// The effect is chosen by an exact, case-sensitive match
	        							// on the third line. NIGHT_V and WATER_B are the names
	        							// used for night vision and water breathing.
	        							if (hechizos.contentEquals("CONFUSION")) {	        								
	        								
                   						hechizado.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duracion, potencia));	        								
	        								
	        							}else if (hechizos.contentEquals("SLOW")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duracion, potencia));
	        								
	        								
	        							}else if(hechizos.contentEquals("POISON")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("WEAKNESS")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duracion, potencia));
	        							 
	        							}else if(hechizos.contentEquals("BLINDNESS")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("HUNGER")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("INVISIBILITY")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("JUMP")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("NIGHT_V")) {	        								
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("SPEED")) {
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duracion, potencia));
	        								
	        							}else if(hechizos.contentEquals("WATER_B")) {
	        								
	        								hechizado.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duracion, potencia));
	        								
	        							}
	        							
	        							final String pathmsg = "Message.Players-Enchantment";
	        							final String hechizadormsg = "Message.EnchantmentSender";
	        							final String hechizadomsg = "Message.EnchantmentReceiver";
	        							final String hechizadoyo = "Message.EnchantmentByMe";
	        							// All three templates must exist, since getString returns
	        							// null for a missing key and replaceAll would then throw.
	        							// %playerOut% becomes the caster's name, %enchantment% the
	        							// third-line key and %playerIn% the target name as written
	        							// on the sign.
	        							final String hechizadortexto = ChatColor.translateAlternateColorCodes('&', config.getString(hechizadormsg).replaceAll("%playerOut%", jugador.getName()).replaceAll("%enchantment%", hechizos).replaceAll("%playerIn%", e.getLine(1)));
	        							final String hechizadotexto = ChatColor.translateAlternateColorCodes('&', config.getString(hechizadomsg).replaceAll("%playerOut%", jugador.getName()).replaceAll("%enchantment%", hechizos).replaceAll("%playerIn%", e.getLine(1)));
	        							final String hechizadoyotexto = ChatColor.translateAlternateColorCodes('&', config.getString(hechizadoyo).replaceAll("%playerOut%", jugador.getName()).replaceAll("%enchantment%", hechizos).replaceAll("%playerIn%", e.getLine(1)));
	        							
	        							
	        							// A value of true shows titles that fade in over 10 ticks,
	        							// stay 80 and fade out over 20; false sends chat messages;
	        							// any other value sends neither.
	        							if (config.getString(pathmsg).equals("true")) {
	        								
	        								// When players cast on themselves, only the
	        								// EnchantmentByMe text is shown, and only once.
	        								if(hechizado == jugador) {
	        								jugador.sendTitle("", hechizadoyotexto, 10, 80, 20);
	        								}else {
		        							jugador.sendTitle("", hechizadortexto, 10, 80, 20);
		        							hechizado.sendTitle("", hechizadotexto, 10, 80, 20);
	        								}
	        								
	        							}else {
	        								if (config.getString(pathmsg).equals("false")) {
	        									
	        									if(hechizado == jugador) {
		        								jugador.sendMessage(plugin.nombre + " - " + hechizadoyotexto);
	        									}else {
			        							jugador.sendMessage(plugin.nombre + " - " + hechizadortexto);
			        							hechizado.sendMessage(plugin.nombre + " - " + hechizadotexto);
	        									}
			        						}
	        							}
	        							
	        							final String pathsound = "Players-Sound";
	        						    
	        							// Player.playSound is heard only by that player, so the
	        							// caster hears thunder while a different target hears
	        							// thunder plus the wither spawn sound.
	        							if(config.getString(pathsound).equals("true")) {
	        								
	        								if(hechizado == jugador) {
	        								jugador.playSound(jugador.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1, 1);
	        								}else {
	        								jugador.playSound(jugador.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1, 1);
	        								hechizado.playSound(hechizado.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1, 1);
	        								hechizado.playSound(hechizado.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1, 1);
	        								}
	        							}
	        								        								
	        							final String pathrayo = "Players-Lightning";
	        							final World world = jugador.getWorld();
	        							final Location locHechizado = hechizado.getLocation();
					         
	        							if(config.getString(pathrayo).equals("true")) {
	        								// strikeLightningEffect shows lightning without
	        								// causing damage or fire.
	        								world.strikeLightningEffect(locHechizado); 
	        							}
	        							
	        							final String pathparticulas = "Sign-Particles";
	        							if(config.getString(pathparticulas).equals("true")) {
	        								Location signLoc = e.getBlock().getLocation();
	        								// These lava particles are sent only to the caster,
	        								// whereas the lightning at the sign is a world effect.
	        								jugador.spawnParticle(Particle.LAVA, signLoc, 10);
	        								world.strikeLightningEffect(signLoc); 
	        							}
	        							
	        							jugador.sendMessage(plugin.nombre + ChatColor.GREEN + " Has hechizado a  " + ChatColor.RED + hechizado.getName() + ChatColor.GREEN + " Por un valor de " + ChatColor.RED + "$" + Integer.valueOf(config.getString("Enchantments." + hechizos + ".price")));
	        							
	        						}else {
	        							jugador.sendMessage(plugin.nombre + ChatColor.RED + " No tienes dinero suficiente para ejecutar el hechizo");
	        						}
	        					}else {
	        					jugador.sendMessage(plugin.nombre + ChatColor.RED + " El Hechizo no existe. Utiliza" + ChatColor.GREEN + " /kdabra list");	        					
	        					}
	        				}
	        			
	        			}else {
	        				
	        				jugador.sendMessage(plugin.nombre + ChatColor.RED + " Utiliza las mayusculas del player (Linea 2)");
	        			}
	        			        			
        		}else {
        			
        			// Reached when Bukkit.getPlayer found no online player for the text on the
        			// second line.
        			jugador.sendMessage(plugin.nombre + ChatColor.RED + " El jugador " + e.getLine(1) + " no se encuantra online o no existe.");
        		}
        	}	
        }	     
      } else {
    	  
    	  // Because the permission check wraps the header check, players without permission get
    	  // this message for every sign they edit, not only [kadabra] signs.
    	  jugador.sendMessage(plugin.nombre + ChatColor.RED + " No tienes permiso para eso!");
      }
	}
}
