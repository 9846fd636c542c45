/*
 * Plug-in entry point: onEnable wires one block listener to break and damage events and the casino
 * command to an executor, both given this instance. It then takes the Permission provider and
 * loads config.yml, slots.yml and stats.yml from the data folder into public fields. Nothing in
 * slots reaches disk until saveSlots is called.
 */
package me.taldevel.ancasino;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AnCasino extends JavaPlugin {

	public Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Put in front of every player message with one space, giving lines such as "[AnCasino]
	 * Command guide:".
	 */
	public String pluginPrefix = "[AnCasino]";
	public Permission permission;
	public FileConfiguration config;
	public FileConfiguration slots;
	public FileConfiguration stats;
	// Pairs of player name, then slot name, waiting for a punch
	public List<String> isCreatingSlots = new ArrayList<String>();
	public List<String> isPlacingController = new ArrayList<String>();

	@Override
	public void onEnable() {
		AnCasinoBlockListener blockListener = new AnCasinoBlockListener(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_DAMAGE, blockListener, Event.Priority.Normal, this);
		getCommand("casino").setExecutor(new AnCasinoCommandExecutor(this));
		// A Permission provider must be registered before enabling: with none, getRegistration
		// returns null and enabling fails on this line.
		permission = getServer().getServicesManager().getRegistration(Permission.class).getProvider();
		loadConfig();
		slots = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "slots.yml"));
		// A missing or empty slots.yml gets an empty slots section in memory, so paths under slots
		// resolve; the file is not written until saveSlots.
		if(!slots.isConfigurationSection("slots")) {
			slots.set("slots", new LinkedHashMap<String, Object>());
		}
		stats = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "stats.yml"));
	}

	public void sendPlayerMessage(Player p, String message) {
		p.sendMessage(pluginPrefix + " " + message);
	}

	// Takes the current config.yml; the type "default", which add falls back to, is created when missing
	public void loadConfig() {
		config = getConfig();
		if(!config.isConfigurationSection("types.default")) {
			setTypeDefaults("default");
		}
	}

	/**
	 * Overwrites cost (100) and permission (0) even for an existing type and saves config.yml at
	 * once, so keeping an existing type's values is up to the caller.
	 */
	public void setTypeDefaults(String type) {
		config.set("types." + type + ".cost", 100);
		config.set("types." + type + ".permission", 0);
		saveConfig();
	}

	public void saveSlots() {
		try {
			slots.save(new File(getDataFolder(), "slots.yml"));
		} catch (IOException e) {
			// A failed save is only logged; the slots in memory keep the change.
			logger.severe(pluginPrefix + " Could not save slots.yml: " + e.getMessage());
		}
	}
}
