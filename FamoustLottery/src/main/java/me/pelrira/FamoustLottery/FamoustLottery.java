/*
 * Bukkit plugin entry point for the lottery plugin. On enable, it wires up the settings singleton,
 * the Vault economy, a LotteryManager configured from the MySQL settings, item claims, the lottery
 * command, event listeners, metrics, an update check and an optional periodic reset task. On
 * disable, it writes lottery data and claims back to disk. The static fields econ, lm and log give
 * other classes shared access to these services. The update check runs asynchronously and compares
 * the plugin version with the name of the last file listed by the CurseForge servermods API.
 */
package me.pelrira.FamoustLottery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import me.pelrira.FamoustLottery.Currency.ItemClaim;
import me.pelrira.FamoustLottery.Listeners.ChatListener;
import me.pelrira.FamoustLottery.Listeners.InventoryEvent;
import me.pelrira.FamoustLottery.Listeners.JoinListener;
import me.pelrira.FamoustLottery.Listeners.PlayerInteractListener;
import me.pelrira.FamoustLottery.Listeners.SignChangeListener;
import me.pelrira.FamoustLottery.Lottery.LotteryManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FamoustLottery extends JavaPlugin {

	/**
	 * Written by updateCheck on the scheduler's async thread and read back in the same task.
	 */
	private String newVersionTitle = "";
	private String currentVersionTitle = "";

	// Config Check
	private static String config_version = "6.0.7";
	/**
	 * Starts false and changes only through setConfigUptoDate.
	 */
	private static Boolean config_todate = false;

	// Economy
	public static Economy econ = null;

	// Logger
	public static final Logger log = Bukkit.getLogger();

	/**
	 * Assigned in onEnable, and onDisable calls it without a null check, so saving depends on
	 * onEnable having reached the LotteryManager construction.
	 */
	public static LotteryManager lm;

	// Disable
	@Override
	public void onDisable() {
		log.info("[FamoustLottery]Plugin is forced to shutdown.Saving all Data...");
		// The files are reloaded from disk first, so lm.saveLotterys writes onto freshly loaded
		// data before all three files and the claims are saved.
		SettingsManager.getInstance().reloadConfig();
		SettingsManager.getInstance().reloadMessages();
		SettingsManager.getInstance().reloadLotterys();
		lm.saveLotterys();
		SettingsManager.getInstance().saveConfig();
		SettingsManager.getInstance().saveMessages();
		SettingsManager.getInstance().saveLotterys();
		ItemClaim.saveClaims();
		log.info("[FamoustLottery]Plugin successfull.");
	}

	// Enable
	@Override
	public void onEnable() {
		// Settings Manager
		SettingsManager.getInstance().setup(this);

		// Economy
		if (!setupEconomy()) {
			// A missing economy only logs; enabling continues with econ left null.
			log.severe(String.format("[%s] - No Vault dependency found. Please check that no Lottery is using it!",
					getDescription().getName()));
		}

		// Version
		currentVersionTitle = getDescription().getVersion().split("-")[0];

		// MySQL
		Boolean useMySQL = SettingsManager.getInstance().getConfig().getBoolean("mysql.enabled");
		String mysql_host = SettingsManager.getInstance().getConfig().getString("mysql.host");
		String mysql_port = SettingsManager.getInstance().getConfig().getString("mysql.port");
		String mysql_dbname = SettingsManager.getInstance().getConfig().getString("mysql.dbname");
		String mysql_user = SettingsManager.getInstance().getConfig().getString("mysql.user");
		String mysql_pass = SettingsManager.getInstance().getConfig().getString("mysql.password");
		// The MySQL flag and connection settings come straight from config and are handed to the
		// manager, which decides how lotteries are stored.
		lm = new LotteryManager(this,useMySQL,mysql_host,mysql_port,mysql_dbname,mysql_user,mysql_pass);

		// ItemClaims
		ItemClaim.loadClaims();

		// Commands
		getCommand("lottery").setExecutor(new CommandManager(this));

		// Listeners
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new SignChangeListener(), this);
		pm.registerEvents(new PlayerInteractListener(), this);
		pm.registerEvents(new ChatListener(), this);
		pm.registerEvents(new InventoryEvent(), this);

		// Metrics
		setupMetrics();

		// Updater
		if (this.getConfig().getBoolean("update-check")) {
			// Schedules a repeating async check; the flag is read again on every run inside the
			// task.
			Update();
		} else {
			log.warning("[FamoustLottery]Update-Check is disabled. No new Updates can be found!");
		}

		// Reset
		int resetevery = SettingsManager.getInstance().getConfig().getInt("reset-every");
		// reset-every is in seconds and multiplied by 20 ticks per second, e.g. 3600 gives 72000
		// ticks. The 20L keeps the product in long arithmetic. 0, or a missing value, turns the
		// reset off.
		if (resetevery > 0) {
			Bukkit.getScheduler().runTaskTimerAsynchronously(this, new ResetTask(), resetevery * 20L, resetevery * 20L);
		}
	}

	// Config
	public static String getConfigVersion() {
		return config_version;
	}

	public static Boolean getConfigUptoDate() {
		return config_todate;
	}

	public static void setConfigUptoDate(Boolean b) {
		config_todate = b;
	}

	// Economy - Private methods
	private boolean setupEconomy() {
		// Both Vault itself and a registered Economy provider are required; a missing one returns
		// false and leaves econ null.
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null) {
			return true;
		} else {
			return false;
		}
	}

	// Metrics - Public methods
	public void setupMetrics() {
		try {
			// An IOException while starting metrics is caught and ignored, so enabling carries on
			// without metrics.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			
		}
	}

	// Updater
	public void Update() {
		// Delay 0 runs the first check at once, and the task then repeats every 432000 ticks. Any
		// exception in a run is swallowed.
		this.getServer().getScheduler().runTaskTimerAsynchronously(this, new Runnable() {
			public void run() {
				if (getConfig().getBoolean("update-check", true)) {
					try {
						log.info("[FamoustLottery]Checking for Updates ... ");
						newVersionTitle = updateCheck(currentVersionTitle);
						// Plain string inequality, so any differing title triggers the message,
						// e.g. "6.0.8" against "6.0.7".
						if (!newVersionTitle.equals(currentVersionTitle)) {
							log.warning("[FamoustLottery]New version is available now!");
							log.warning("[FamoustLottery]Update at: " + "http://dev.bukkit.org/server-mods/famoustlottery");
						} else {
							log.info("[FamoustLottery]No new version available");
						}
					} catch (Exception e) {
					}
				}
			}
			// Interval: 36.000 = 30min 432.000 = 6h  
		}, 0, 432000);
	}

	// Updater
	public String updateCheck(String currentVersionTitle) {
		try {
			URL url = new URL("https://api.curseforge.com/servermods/files?projectids=65276");
			URLConnection conn = url.openConnection();

			// Add a readTimeout
			conn.setReadTimeout(5000);

			// Add a user-agent
			conn.addRequestProperty("User-Agent", "FamoustLottery Update-Checker");

			conn.setDoOutput(true);

			// Only the first line of the response is read, so the JSON array is expected on a
			// single line.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			final String response = reader.readLine();
			reader.close();

			// The cast and the later element access throw on an unexpected body, and the catch
			// below turns that into the fallback return.
			final JSONArray array = (JSONArray) JSONValue.parse(response);

			// Return the version
			if (array.size() == 0) {
				this.getLogger().warning("[FamoustLottery]No files found, or Feed URL is bad.");
				return currentVersionTitle;
			}

			// The last array entry is taken as the newest file, so a name such as "FamoustLottery
			// v6.0.8" becomes "6.0.8".
			newVersionTitle = ((String) ((JSONObject) array.get(array.size() - 1)).get("name")).replace("FamoustLottery v", "").trim();

			// Removes only the first semicolon, then trims again.
			return newVersionTitle.replaceFirst("\\;", "").trim();
		} catch (Exception e) {
		}
		// Reached only after an exception; returning the current version makes the caller report
		// that no new version is available.
		log.info("[FamoustLottery]There was an issue attempting to check for the latest version.");
		
		return currentVersionTitle;
	}

}
