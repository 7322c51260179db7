// Stand-in for the Bukkit API (the real one cannot be had here): a configuration of dotted paths over nested
// sections, with defaults that answer for missing paths and, with copyDefaults, are written out on save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	/**
	 * A second call replaces the earlier defaults, whereas Bukkit adds the new default values to
	 * those already there.
	 */
	public void addDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		if (node == null && defaults != null) return defaults.get(path);
		return node;
	}

	public String getString(String path) {
		Object v = get(path);
		return v != null ? v.toString() : null;
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDouble(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public List<String> getStringList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) {
				if (o != null) list.add(o.toString());
			}
		}
		return list;
	}

	/** The top-level keys (only the shallow form is offered). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(root.keySet());
	}

	/** Sets a value, making the sections on the way; null removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
	}

	/**
	 * The parent folder is not created here, so writing fails when it is missing; Bukkit creates
	 * it before saving.
	 */
	public void save(File file) throws IOException {
		Map<String, Object> out = root;
		if (options.copyDefaults && defaults != null) out = merge(defaults.root, root);
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = out.isEmpty() ? "" : new Yaml(o).dump(out);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The values over the defaults, section by section. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(defaults);
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object d = out.get(e.getKey());
			if (d instanceof Map && e.getValue() instanceof Map) {
				out.put(e.getKey(), merge((Map<String, Object>) d, (Map<String, Object>) e.getValue()));
			} else {
				out.put(e.getKey(), e.getValue());
			}
		}
		return out;
	}
}
