/*
 * Singleton that owns the plugin's YAML files: the Bukkit config plus messages.yml, Lotterys.yml
 * and Claims.yml in the data folder. setup must run first, because it stores the plugin and loads
 * all three files; until then every getter and reload method works on null fields. Each reload
 * method reads its file into a FileConfiguration and writes it straight back. The save methods log
 * a warning instead of throwing when writing fails.
 */
package me.pelrira.FamoustLottery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class SettingsManager {
	
	private Plugin plugin;
	
	private static SettingsManager instance = new SettingsManager();
	
	/**
	 * Loaded by setup and replaced by each reload method; null until setup runs.
	 */
	FileConfiguration messages;
	FileConfiguration lotterys;
	FileConfiguration claims;
	File messagesFile;
	File lotterysFile;
	File claimsFile;
	
	public static SettingsManager getInstance() {
		return instance;
	}
	
	/**
	 * Prepares the files.
	 * 
	 * @param p The plugin
	 */
	public void setup(Plugin p) {
		this.plugin = p;
		// The version is compared as text, e.g. "6.0.7". The up-to-date flag is only set here, on a match.
		if (FamoustLottery.getConfigVersion().equals(p.getConfig().getString("version"))) FamoustLottery.setConfigUptoDate(true);
		else {
			// On a version mismatch the old config.yml is deleted, so that saveDefaultConfig below
			// writes a fresh copy from the plugin jar.
			File config = new File(p.getDataFolder(),"config.yml");
			config.delete();
		}
		p.getConfig().options().copyDefaults(true);
		p.saveDefaultConfig();
		messagesFile = new File(p.getDataFolder(), "messages.yml");
		lotterysFile = new File(p.getDataFolder(), "Lotterys.yml");
		claimsFile	 = new File(p.getDataFolder(), "Claims.yml");
		
		try {
			if (!messagesFile.exists()) messagesFile.createNewFile();
			if (!lotterysFile.exists()) lotterysFile.createNewFile();
			if (!claimsFile.exists()) 	claimsFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		reloadMessages();
		reloadLotterys();
		reloadClaims();
		// The in-memory config was loaded from the old file before the delete; reloading makes it
		// match what is now on disk.
		plugin.reloadConfig();
	}
	
	/**
	 * Returns the Config-File
	 * 
	 * @return The config-file
	 */
	public FileConfiguration getConfig() {
		return plugin.getConfig();
	}
	
	public FileConfiguration getMessageFile() {
		return messages;
	}
	
	public FileConfiguration getLotterys() {
		return lotterys;
	}
	
	public FileConfiguration getClaims() {
		return claims;
	}
	
	/**
	 * Reloads the config file.
	 */
	public void reloadConfig() {
		// Reads config.yml from disk, discarding unsaved in-memory changes, then writes it back.
		plugin.reloadConfig();
		plugin.saveConfig();
	}
	
	/**
	 * Reloads the message file.
	 */
	public void reloadMessages() {
		// Keys already in messages.yml win. Keys missing from it are filled from the bundled
		// messages.yml and, with copyDefaults on, written into the file by saveMessages.
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		InputStream in = plugin.getResource("messages.yml");
		// Without a bundled messages.yml the loaded file is used as is and not saved.
		if (in != null) {
			YamlConfiguration mcfg = YamlConfiguration.loadConfiguration(in);
			messages.options().copyDefaults(true);
			messages.addDefaults(mcfg);
			saveMessages();
		}
	}
	
	/**
	 * Reloads the Lotterys file.
	 */
	public void reloadLotterys() {
		lotterys = YamlConfiguration.loadConfiguration(lotterysFile);
		saveLotterys();
	}
	
	/**
	 * Reloads the Claims file.
	 */
 	public void reloadClaims() {
		claims = YamlConfiguration.loadConfiguration(claimsFile);
		saveClaims();
	}
	
	/**
	 * Saves the config.
	 */
	public void saveConfig() {
		plugin.saveConfig();
	}
	
	/**
	 * Saves the messages file.
	 */
	public void saveMessages() {
		try {
			messages.save(messagesFile);
		} catch (IOException e) {
			FamoustLottery.log.warning("[FamoustLottery] Couldn't save messages.yml!");
		}
	}
	
	/**
	 * Saves the Lotterys file.
	 */
	public void saveLotterys() {
		try {
			lotterys.save(lotterysFile);
		} catch (IOException e) {
			FamoustLottery.log.warning("[FamoustLottery] Couldn't save Lotterys.yml!");
		}
	}
	
	/**
	 * Saves the claims file.
	 */
	public void saveClaims() {
		try {
			claims.save(claimsFile);
		} catch (IOException e) {
			FamoustLottery.log.warning("[FamoustLottery] Couldn't save Claims.yml!");
		}
	}
}
