// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml and reads console lines:
//   op NAME | NAME /casino ... | console /casino ... | NAME punch X Y Z | NAME break X Y Z
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console;

	@SuppressWarnings("unchecked")
	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		console = new CommandSender() {
			public String getName() {
				return "CONSOLE";
			}

			public void sendMessage(String message) {
				out.println(message);
			}
		};
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (String name : declared.keySet()) {
			commands.put(name, new PluginCommand(name, declared.get(name).get("usage")));
		}
		servicesManager.register(Permission.class, new Permission());
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.enable(this, new File(pluginsFolder, (String) description.get("name")));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		Player player = players.computeIfAbsent(words[0].equals("op") ? words[1] : words[0], name -> new Player(name, out));
		if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[1].startsWith("/")) {
			command(words[0].equals("console") ? console : player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words.length == 5) {
			Block block = new Block(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			if (words[1].equals("punch")) {
				pluginManager.callEvent(new BlockDamageEvent(block, player));
			} else if (words[1].equals("break")) {
				// Built without a player, unlike Bukkit's BlockBreakEvent, which takes the block
				// and the breaking player.
				BlockBreakEvent event = new BlockBreakEvent(block);
				pluginManager.callEvent(event);
				out.println(event.isCancelled() ? "break cancelled" : "block broken");
			}
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args)) {
				// Sends the usage whole, even when it is empty; Bukkit sends it line by line and
				// sends nothing for an empty usage.
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Exception in command '" + label + "'", e);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
	}
}
