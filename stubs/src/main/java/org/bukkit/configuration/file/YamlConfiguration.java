// Stand-in for the Bukkit API (the real one cannot be had here): a configuration read from YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (!file.exists()) return cfg;
		try (InputStream in = new FileInputStream(file)) {
			cfg.root = sections(new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException | RuntimeException e) {
			Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
		}
		return cfg;
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration cfg = new YamlConfiguration();
		// Malformed YAML throws out of this stub, where Bukkit logs it and returns an empty
		// configuration.
		cfg.root = sections(new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8)));
		return cfg;
	}

	/** Maps become sections with text keys. */
	private static Map<String, Object> sections(Object yaml) {
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		if (yaml instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yaml).entrySet()) {
				Object v = e.getValue();
				section.put(String.valueOf(e.getKey()), v instanceof Map ? sections(v) : v);
			}
		}
		return section;
	}
}
