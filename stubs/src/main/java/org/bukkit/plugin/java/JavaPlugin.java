// Stand-in for Bukkit's JavaPlugin: the server, the data folder, the commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private boolean enabled;
	private FileConfiguration config;

	public abstract void onEnable();

	// Called by the server once it has created the plug-in.
	public final void enable(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		enabled = true;
		onEnable();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads only config.yml in the data folder; Bukkit's reloadConfig also takes defaults from a
	 * config.yml packed in the plug-in jar, which this stub never does.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
