// Stand-in for the Bukkit API (the real one cannot be had here): what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, main, version;
	private final Set<String> commands = new LinkedHashSet<String>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	public PluginDescriptionFile(InputStream pluginYml) {
		Map<?, ?> yml = (Map<?, ?>) new Yaml().load(pluginYml);
		// A missing key becomes the text "null" here; Bukkit throws InvalidDescriptionException
		// for a missing name, version or main.
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
		main = String.valueOf(yml.get("main"));
		if (yml.get("commands") instanceof Map) {
			for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) commands.add(String.valueOf(command));
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
