/*
 * JUnit tests that drive the casino plug-in through console lines. On first use, run starts a
 * Server on a temporary plugins folder; its constructor loads and enables the plug-in. run also
 * makes player a an operator and returns only what the given lines print. The plug-in reads
 * config.yml, slots.yml and stats.yml when it is enabled, so a test writes its files before its
 * first run, or sets server to null so the next run enables a fresh plug-in. write and read reach
 * those files in the data folder.
 */
package me.taldevel.ancasino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test runs the plug-in in the stand-in server, as a server admin would.
public class AnCasinoTest {
	/**
	 * Used as the plugins folder; Server names the data folder after plugin.yml, which file()
	 * expects to be AnCasino.
	 */
	@Rule public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String run(String... lines) throws Exception {
		if(server == null) {
			server = new Server(plugins.getRoot(), new PrintStream(out, true));
			// Player a is an operator and so holds every permission; b, used below, holds none
			// unless opped.
			server.run("op a");
		}
		// Clearing first means the result holds only this call's lines, not start-up output or
		// earlier calls.
		out.reset();
		for(String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	private File file(String name) {
		return new File(plugins.getRoot(), "AnCasino/" + name);
	}

	private void write(String name, String yaml) throws IOException {
		file(name).getParentFile().mkdirs();
		Files.writeString(file(name).toPath(), yaml);
	}

	private YamlConfiguration read(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	@Test
	public void guide() throws Exception {
		String said = run("a /casino");
		assertTrue(said.startsWith("a: [AnCasino] Command guide:\n"));
		assertTrue(said.contains("a: [AnCasino] /casino types - type management\n"));
	}

	@Test
	public void reloadSeesTheFileOnDisk() throws Exception {
		// Starting the plug-in saves config.yml with the default type, and the written file then
		// replaces it; the asserts show that reload adds default back and that costs print as
		// doubles (5 shows as 5.0).
		run();
		write("config.yml", "types:\n  gold:\n    cost: 5\n");
		String said = run("a /casino reload", "a /casino types list");
		assertTrue(said.contains("Configuration reloaded."));
		assertTrue(said.contains("gold - cost: 5.0 - permission: 0"));
		assertTrue(said.contains("default - cost: 100.0 - permission: 0"));
	}

	@Test
	public void stats() throws Exception {
		assertTrue(run("a /casino stats").contains("You do not have any statistics recorded."));
		// Drops the running server so the next run enables a new plug-in that reads the stats.yml
		// written below; a counter missing from that file prints 0.0.
		server = null;
		write("stats.yml", "global:\n  spins: 3\n  earned: 10.5\n");
		String said = run("a /casino stats");
		assertTrue(said.contains("Total spins: 3.0\n"));
		assertTrue(said.contains("Total money won: 10.5\n"));
		assertTrue(said.contains("Total money lost: 0.0\n"));
	}

	@Test
	public void listAndRemove() throws Exception {
		write("slots.yml", "slots:\n  s1:\n    location: ['1,2,3']\n    controller: 4,5,6\n  s2:\n    type: default\n");
		// Slots are listed in file order, with the controller in brackets, or null when a slot has
		// none.
		assertTrue(run("a /casino list").contains("a: [AnCasino] s1 @ [4,5,6]\na: [AnCasino] s2 @ [null]\n"));
		assertTrue(run("a /casino remove s1").contains("Slot machine unregistered."));
		assertFalse(read("slots.yml").isConfigurationSection("slots.s1"));
		assertTrue(run("a /casino remove s1").contains("s1 is not a registered slot machine."));
	}

	@Test
	public void newTypeIsSavedAndAnExistingOneKept() throws Exception {
		assertTrue(run("a /casino types new gold").contains("Type created."));
		assertEquals(100, read("config.yml").getInt("types.gold.cost", -1));
		run("a /casino edit type gold cost 7");
		assertTrue(run("a /casino types new gold").contains("Type already exists."));
		assertEquals(7, read("config.yml").getInt("types.gold.cost", -1));
	}

	@Test
	public void editTypeIsSaved() throws Exception {
		assertTrue(run("a /casino edit type default cost 250").contains("Cost updated."));
		assertTrue(run("a /casino edit type default permission 2").contains("Permission updated."));
		assertEquals(250, read("config.yml").getInt("types.default.cost", -1));
		assertEquals(2, read("config.yml").getInt("types.default.permission", -1));
	}

	@Test
	public void editSlotType() throws Exception {
		write("slots.yml", "slots:\n  s1:\n    type: default\n");
		assertTrue(run("a /casino types new gold", "a /casino edit slot s1 type gold").contains("Type updated."));
		assertEquals("gold", read("slots.yml").getString("slots.s1.type"));
	}

	@Test
	public void cancel() throws Exception {
		write("slots.yml", "slots:\n  s0:\n    controller: 4,5,6\n");
		assertTrue(run("a /casino cancel").contains("Nothing to cancel."));
		// A's cancel drops only a's pending add: b's pending controller move survives, and a's
		// later punch prints nothing.
		assertTrue(run("a /casino add s1", "op b", "b /casino edit slot s0 controller", "a /casino cancel").contains("Setup cancelled."));
		assertEquals("", run("a punch 1 2 3"));
		assertFalse(run("a /casino list").contains("s1"));
		assertTrue(run("b punch 7 8 9").contains("Controller set."));
	}

	@Test
	public void consoleIsRefusedWithALogLine() throws Exception {
		List<String> logged = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			// The console gets no message; the refusal is only logged, so the handler on the
			// shared Minecraft logger captures it and is removed in finally to leave other tests
			// unaffected.
			assertEquals("", run("console /casino list"));
			assertTrue(logged.contains("[AnCasino] This command cannot be executed by console."));
		} finally {
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
	}

	@Test
	public void playerWithoutAdminGetsTheUsage() throws Exception {
		// The only output is plugin.yml's usage with <command> replaced, as Server prints it when
		// onCommand returns false.
		assertEquals("b: /casino [add|cancel|edit|list|reload|remove|stats|types]\n", run("b /casino list"));
	}

	private void addS1() throws Exception {
		// Adding takes a command, then two punches: the first marks the base block and asks for
		// the controller, the second places the controller and saves.
		assertTrue(run("a /casino add s1", "a punch 10 64 -3").contains("Punch a block to serve as the controller"));
		assertTrue(run("a punch 12 64 -3").contains("Controller set."));
	}

	@Test
	public void addByPunchingBaseAndController() throws Exception {
		addS1();
		// The base is stored as a list of x,y,z strings and the controller as one such string.
		assertEquals("[10,64,-3]", read("slots.yml").getList("slots.s1.location").toString());
		assertEquals("12,64,-3", read("slots.yml").getString("slots.s1.controller"));
		assertTrue(run("a /casino list").contains("s1 @ [12,64,-3]"));
	}

	@Test
	public void baseAndControllerCannotBeBroken() throws Exception {
		write("slots.yml", "slots:\n  s0:\n    type: default\n");
		addS1();
		// The base and controller of s1 resist breaking while the block between them breaks; s0,
		// which has neither, does not stop the check.
		assertEquals("break cancelled\nbreak cancelled\nblock broken\n", run("a break 10 64 -3", "a break 12 64 -3", "a break 11 64 -3"));
	}

	@Test
	public void editSlotControllerMovesIt() throws Exception {
		addS1();
		run("a /casino edit slot s1 controller", "a punch 13 64 -3");
		assertEquals("13,64,-3", read("slots.yml").getString("slots.s1.controller"));
	}

	@Test
	public void addIsRefusedWhileAnotherIsPending() throws Exception {
		// A player with a setup still waiting for punches cannot start another.
		assertTrue(run("a /casino add s1", "a /casino add s2").contains("A slot machine is already in the process of being added."));
	}

	@Test
	public void controllerOfASlotWithoutLocationsIsGuarded() throws Exception {
		write("slots.yml", "slots:\n  s1:\n    location: []\n    controller: 4,5,6\n");
		// An empty location list still leaves the controller guarded.
		assertEquals("break cancelled\n", run("a break 4 5 6"));
	}
}
