package net.valnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import net.valnetro.main.Main;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server as the host joins it: plugin.yml, Main, onEnable. */
class AutoSpawnOnDeathTest {
	/**
	 * Resolved against the working directory; the tests assume the plug-in saves here, and saved()
	 * rereads it after each action.
	 */
	static final File FILE = new File("plugins/AutoSpawnOnDeath/config_data.yml");
	StandInServer server;

	@BeforeEach
	void firstStart() throws Exception {
		FILE.delete();
		restart();
	}

	void restart() throws Exception {
		// The field is static and outlives a server instance, so it is reset from disk here; with
		// no file the stub gives an empty configuration.
		Main.config_data = YamlConfiguration.loadConfiguration(FILE);
		server = new StandInServer();
		server.start();
	}

	/** Runs console lines, a tick before each, and returns what was printed. */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			for (String line : lines) {
				// Ticking before each line lets a task that the previous line scheduled one tick
				// ahead run first, even across separate run calls.
				server.tick();
				server.handle(line);
			}
		} finally {
			// Restored in finally so a failing line does not leave System.out captured for later
			// tests.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(FILE);
	}

	@Test
	void startWritesDefaultsOnceAndKeepsAnExistingFile() throws Exception {
		assertTrue(saved().getBoolean("Toggle.auto-spawn") && saved().getBoolean("Toggle.messages"));
		assertEquals(Arrays.asList("worlds-to-disable-here"), saved().getStringList("disabled.worlds"));
		// Turning messages off must survive a restart: the second start keeps the existing file
		// rather than writing defaults again, so the join prints nothing.
		run("asod toggle messages");
		restart();
		assertFalse(saved().getBoolean("Toggle.messages"));
		assertEquals("", run("join Steve"));
	}

	@Test
	void joinMessage() throws Exception {
		assertEquals("[Steve] §aThis server is using AutoSpawnOnDeath by: SampleAuthor\n"
				+ "[Steve] §6AutoSpawnOnDeath current version: 1.2\n", run("join Steve"));
	}

	@Test
	void helpAndHelpSubcommandListTheSubcommands() throws Exception {
		String help = run("asod");
		assertTrue(help.contains("§c/asod removeworld [world name]"));
		assertEquals(help, run("asod help"));
	}

	@Test
	void setRespawnStoresWhereThePlayerStands() throws Exception {
		// Steve must be an operator to pass the permission check; a line naming a player and
		// holding a slash is dispatched as that player's command.
		run("join Steve", "op Steve", "tp Steve world_nether 10 70 -5 90 30", "Steve /asod setrespawn");
		String point = "";
		for (String key : new String[] {"world", "x", "y", "z", "yaw", "pitch"}) {
			point += saved().getString("Location.respawn." + key) + " ";
		}
		assertEquals("world_nether 10.0 70.0 -5.0 90.0 30.0 ", point);
	}

	@Test
	void refusedWithoutPermissionOrFromTheConsole() throws Exception {
		String out = run("join Alex", "Alex /asod setrespawn", "Alex /asod reload", "Alex /asod toggle messages",
				"Alex /asod addworld x", "Alex /asod removeworld worlds-to-disable-here", "asod setrespawn");
		// Five refusals split the output into six pieces, because text follows the last one.
		assertEquals(6, out.split("You dont have permission!").length);
		assertTrue(out.endsWith("\nThis is a player command only!\n"));
	}

	@Test
	void reloadReadsAHandEdit() throws Exception {
		YamlConfiguration edit = saved();
		edit.set("Toggle.messages", false);
		edit.save(FILE);
		assertTrue(run("asod reload").contains("Successfully reloaded config file!"));
		assertEquals("", run("join Steve"));
	}

	@Test
	void toggleFlipsAndSaves() throws Exception {
		// The subcommand auto-respawn flips the key Toggle.auto-spawn; both toggles start true, so
		// flipping each once leaves both false.
		assertTrue(run("asod toggle auto-respawn", "asod toggle messages").endsWith("messages to §cfalse!\n"));
		assertFalse(saved().getBoolean("Toggle.auto-spawn") || saved().getBoolean("Toggle.messages"));
		assertTrue(run("asod toggle auto-respawn").endsWith("auto-respawn to §atrue!\n"));
		assertEquals("Toggle ASOD functions with /toggle [auto-respawn, messages]\n"
				+ "§4Unknown toggle subcommand try §c/asod toggle [auto-respawn, messages]\n", run("asod toggle", "asod toggle x"));
	}

	@Test
	void addWorld() throws Exception {
		run("asod addworld world_the_end");
		assertEquals(Arrays.asList("worlds-to-disable-here", "world_the_end"), saved().getStringList("disabled.worlds"));
		assertEquals("§4The world you tring to add is already in config!\n"
				+ "Add-World ASOD functions with /asod addworld [world name]\n", run("asod addworld world_the_end", "asod addworld"));
	}

	@Test
	void removeWorld() throws Exception {
		run("asod removeworld worlds-to-disable-here");
		assertEquals(Arrays.asList(), saved().getStringList("disabled.worlds"));
		assertEquals("§4The world you tring to remove is not in config!\n"
				+ "Remove-World ASOD functions with /asod removeworld [world name]\n", run("asod removeworld worlds-to-disable-here", "asod removeworld"));
	}

	@Test
	void unknownSubcommandIsCaseSensitive() throws Exception {
		assertEquals("§4Unknown subcommand try §c/asod help\n", run("asod Help"));
	}

	@Test
	void deathRespawnsAtTheStoredPointOnTheNextTick() throws Exception {
		run("join Steve", "op Steve", "tp Steve world 10 70 -5 90 0", "Steve /asod setrespawn", "tp Steve world_nether 1 2 3", "effect Steve SPEED");
		CraftPlayer steve = server.getPlayer("Steve");
		steve.setFireTicks(100);
		steve.setFoodLevel(3);
		assertEquals("Steve died\n[Steve] §7[§cASOD§7] §4You died...\n", run("kill Steve"));
		// op only advances one tick so that the respawn scheduled by the kill runs.
		assertEquals("Steve respawned at world 10.0 70.0 -5.0 with health 20.0, food 20, fire 0, effects 0\n", run("op Steve"));
	}

	@Test
	void deathLeftAloneWithoutAPointInADisabledWorldOrWithAutoSpawnOff() throws Exception {
		assertTrue(run("join Steve", "op Steve", "kill Steve", "op Steve").endsWith("died\n[Steve] §7[§4ASOD§7] §4Location in config is empty"
				+ " please tell a admin to fix this by doing §c/asod setrespawn!\n"));
		// The stored point is now the join spot, world 0 64 0, but world is disabled, so only the
		// death line is printed.
		run("Steve /asod setrespawn", "asod addworld world");
		assertEquals("Steve died\n", run("kill Steve", "op Steve"));
		run("asod removeworld world", "asod toggle auto-respawn");
		assertEquals("Steve died\n", run("kill Steve", "op Steve"));
		// With messages off the respawn still happens, but the chat line is gone.
		run("asod toggle auto-respawn", "asod toggle messages");
		assertEquals("Steve died\nSteve respawned at world 0.0 64.0 0.0 with health 20.0, food 20, fire 0, effects 0\n",
				run("kill Steve", "op Steve"));
	}
}
