// Stand-in for the Bukkit API (the real one cannot be had here): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	public PluginDescriptionFile getDescription();

	public File getDataFolder();

	public FileConfiguration getConfig();

	public void reloadConfig();

	public void saveConfig();

	public void saveDefaultConfig();

	public InputStream getResource(String filename);

	public Logger getLogger();

	public boolean isEnabled();
}
