// Stand-in for Bukkit's YamlConfiguration, read through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	// A missing or empty file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		if (file.exists()) {
			try {
				map = new Yaml().load(Files.readString(file.toPath()));
			} catch (IOException e) {
				throw new IllegalArgumentException("Cannot load " + file, e);
			}
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}
}
