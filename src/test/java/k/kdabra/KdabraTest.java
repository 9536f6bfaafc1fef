/*
 * Runs the plugin end to end on the stub server: before each test the config file is deleted, the
 * server started, and four players joined with set balances and permissions. Tests then send text
 * lines or sign events and check what players and the console received, with colour codes
 * stripped. They also check balances in the shared economy and the players' potion effects. Config
 * changes go through the file on disk followed by /kdabra reload.
 */
package k.kdabra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KdabraTest {

	static final Path CONFIG = Path.of("plugins/Kdabra/config.yml");
	Server server;

	@BeforeEach
	void arrancar() throws Exception {
		// Deleting first makes saveDefaultConfig copy the bundled config again, undoing any
		// editarConfig change from an earlier test.
		Files.deleteIfExists(CONFIG);
		server = Server.start();
		// Steve is op, so the stub grants him every permission; Alex and Pepe hold none, and Bruja
		// holds only the two kadabra permissions.
		enviar("join Steve 1000 op", "join Alex 50", "join Bruja 120 kadabra.interact kadabra.blessed", "join Pepe 500");
	}

	void enviar(String... lineas) throws Exception {
		for (String linea : lineas) server.dispatch(linea);
	}

	Player jugador(String nombre) { return server.getPlayer(nombre); }

	String ultimo(String nombre) {
		List<String> mensajes = jugador(nombre).messages;
		return mensajes.get(mensajes.size() - 1);
	}

	void dice(String nombre, String texto) {
		assertEquals("[Kdabra] " + texto, ultimo(nombre));
	}

	/**
	 * Reads the same MemoryEconomy the plugin cached when enabled, so its charges show up here.
	 */
	double saldo(String nombre) {
		return server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(jugador(nombre));
	}

	/**
	 * A plain text replacement; if the text is absent the file is rewritten unchanged.
	 */
	void editarConfig(String de, String a) throws Exception {
		Files.writeString(CONFIG, Files.readString(CONFIG).replace(de, a));
	}

	@Test
	void arranqueEscribeLaConfigYAvisa() {
		assertTrue(Files.exists(CONFIG));
		assertEquals(List.of("[Kdabra] Plugin activado. Version 1.0"), server.getConsoleSender().messages);
	}

	@Test
	void version() throws Exception {
		enviar("Pepe /kdabra version");
		dice("Pepe", "Version: 1.0");
	}

	@Test
	void reloadLeeElDiscoSoloParaAdmin() throws Exception {
		Player steve = jugador("Steve");
		steve.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
		enviar("Steve /kdabra blessed");
		editarConfig("Blessed-price: 200", "Blessed-price: 30");
		enviar("Pepe /kdabra reload", "Steve /kdabra reload");
		dice("Pepe", "No tienes permiso para eso!");
		dice("Steve", "Plugin recargado correctamente");
		steve.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
		enviar("Steve /kdabra blessed");
		assertEquals(770, saldo("Steve"));
	}

	@Test
	void listaEntreCabeceras() throws Exception {
		enviar("Pepe /kdabra list");
		List<String> mensajes = jugador("Pepe").messages;
		// Thirteen lines: eleven priced entries between two identical header lines.
		assertEquals(13, mensajes.size());
		assertEquals("============< [Kdabra] >============", mensajes.get(0));
		assertEquals("CONFUSION - $100", mensajes.get(1));
		assertEquals("WATER_B - $80", mensajes.get(11));
		assertEquals(mensajes.get(0), mensajes.get(12));
	}

	@Test
	void bendicionQuitaElPrimerHechizoYCobra() throws Exception {
		Player steve = jugador("Steve");
		// HUNGER, SPEED and POISON are added in that order, yet POISON is lifted first and HUNGER
		// second; the stub keeps effects in an EnumMap, ordered by declaration, not by insertion.
		for (PotionEffectType tipo : List.of(PotionEffectType.HUNGER, PotionEffectType.SPEED, PotionEffectType.POISON)) {
			steve.addPotionEffect(new PotionEffect(tipo, 100, 0));
		}
		enviar("Steve /kdabra blessed");
		assertFalse(steve.hasPotionEffect(PotionEffectType.POISON));
		assertTrue(steve.hasPotionEffect(PotionEffectType.SPEED));
		dice("Steve", "Hechizo eliminado. Por un valor de $200");
		enviar("Steve /kdabra blessed");
		assertFalse(steve.hasPotionEffect(PotionEffectType.HUNGER));
		assertTrue(steve.hasPotionEffect(PotionEffectType.SPEED));
		enviar("Steve /kdabra blessed", "Steve /kdabra blessed");
		dice("Steve", "No tenes hechizos por eliminar");
		// Three paid blessings at 200 each take 1000 down to 400; the fourth finds nothing and
		// charges nothing.
		assertEquals(400, saldo("Steve"));

		jugador("Bruja").addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
		jugador("Alex").addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
		// Bruja has 120, short of 200, so nothing is charged; Alex holds no permission and keeps
		// his poison.
		enviar("Bruja /kdabra blessed", "Alex /kdabra blessed");
		dice("Bruja", "No dinero suficiente para eliminar el hechizo");
		dice("Alex", "No tienes permiso para eso!");
		assertEquals(120, saldo("Bruja"));
		assertEquals(50, saldo("Alex"));
		assertTrue(jugador("Alex").hasPotionEffect(PotionEffectType.POISON));
	}

	@Test
	void comandoRechazado() throws Exception {
		enviar("console /kdabra version", "Pepe /kdabra", "Steve /kdabra hechizos");
		// Index 1 because index 0 holds the startup announcement.
		assertEquals("[Kdabra] No puedes ejecutar ese comando desde consola", server.getConsoleSender().messages.get(1));
		dice("Pepe", "Ese comando no existe");
		dice("Steve", "Ese comando no existe");
	}

	/**
	 * Calls the listeners directly and returns the event, so lines the listener rewrote through
	 * setLine can be read back from the same array.
	 */
	SignChangeEvent cartel(String jugador, String... lineas) throws Exception {
		SignChangeEvent e = new SignChangeEvent(new Block(jugador(jugador).getLocation()), jugador(jugador), lineas);
		server.getPluginManager().callEvent(e);
		return e;
	}

	@Test
	void cartelPlantilla() throws Exception {
		SignChangeEvent e = cartel("Bruja", "[KADABRA]", "", "", "");
		// Raw event lines keep their § colour codes; only chat messages are stripped.
		assertEquals(List.of("§5[Kdabra]", "§4< PLAYER >", "§4< ENCHANTMENT >", "§4."), List.of(e.getLines()));
	}

	@Test
	void cartelLanzaElHechizo() throws Exception {
		SignChangeEvent e = cartel("Steve", "[kadabra]", "Alex", "POISON", "");
		PotionEffect veneno = jugador("Alex").getPotionEffect(PotionEffectType.POISON);
		// Casting on Alex costs Steve 150 (1000 to 850) and gives a 400-tick POISON at amplifier
		// 1.
		assertEquals(400, veneno.getDuration());
		assertEquals(1, veneno.getAmplifier());
		assertEquals(850, saldo("Steve"));
		assertEquals("§4==§5[Kdabra]§4==", e.getLine(0));
		assertEquals("§4===============", e.getLine(3));
		dice("Steve", "Has hechizado a  Alex Por un valor de $150");
		assertTrue(jugador("Steve").messages.contains("Has lanzado POISON a Alex"));
		assertEquals("Steve te ha lanzado POISON", ultimo("Alex"));

		editarConfig("Players-Enchantment: true", "Players-Enchantment: false");
		// Through dispatch, the text after sign is split on | into the four lines.
		enviar("Steve /kdabra reload", "Bruja sign [kadabra]|Bruja|SPEED|");
		assertTrue(jugador("Bruja").hasPotionEffect(PotionEffectType.SPEED));
		assertTrue(jugador("Bruja").messages.contains("[Kdabra] - Te has lanzado SPEED a ti mismo"));
		// The self-cast SPEED costs Bruja 80: 120 to 40.
		assertEquals(40, saldo("Bruja"));
	}

	@Test
	void cartelRechazadoNoCobra() throws Exception {
		// Every refused sign leaves balances untouched, as checked at the end.
		enviar("Bruja sign [kadabra]|Nadie|POISON|");
		dice("Bruja", "El jugador Nadie no se encuantra online o no existe.");
		enviar("Bruja sign [kadabra]|alex|POISON|");
		dice("Bruja", "Utiliza las mayusculas del player (Linea 2)");
		enviar("Bruja sign [kadabra]|Alex||");
		dice("Bruja", "No has agregado ningun hechizo (Linea 3)");
		enviar("Bruja sign [kadabra]|Alex|poison|");
		dice("Bruja", "El Hechizo no existe. Utiliza /kdabra list");
		// Bruja's 120 cannot pay for BLINDNESS, so she is refused before anything is cast.
		enviar("Bruja sign [kadabra]|Alex|BLINDNESS|");
		dice("Bruja", "No tienes dinero suficiente para ejecutar el hechizo");
		// Pepe holds no permission, so he is refused even with 500.
		enviar("Pepe sign [kadabra]|Alex|SPEED|");
		dice("Pepe", "No tienes permiso para eso!");
		assertEquals(120, saldo("Bruja"));
		assertEquals(500, saldo("Pepe"));
		assertFalse(jugador("Alex").hasPotionEffect(PotionEffectType.SPEED));
	}
}
