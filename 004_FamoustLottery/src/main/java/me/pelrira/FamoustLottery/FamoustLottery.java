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
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FamoustLottery extends JavaPlugin {
	private Plugin pl;
	private String newVersionTitle = "";
	private String currentVersionTitle = "";
	private static String config_version = "6.0.6";
	private static Boolean config_todate = false;

	public static Economy econ = null;
	public static final Logger log = Bukkit.getLogger();
	public static LotteryManager lm;

	@Override
	public void onDisable() {
		log.info("[FamoustLottery]Plugin is forced to shutdown.Saving all Data...");
		// Files are reloaded before lm.saveLotterys, so lottery data is written into the freshly
		// loaded files and then saved.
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

	@Override
	public void onEnable() {
		pl = this;
		SettingsManager.getInstance().setup(pl);

		// The plugin keeps running without an economy; econ stays null.
		if (!setupEconomy())
			log.severe(String.format("[%s] - No Vault dependency found. Please check that no Lottery is using it!", getDescription().getName()));

		// -- Version check
		currentVersionTitle = getDescription().getVersion().split("-")[0];

		// -- Mysql config
		Boolean useMySQL = SettingsManager.getInstance().getConfig().getBoolean("mysql.enabled");
		String mysql_host = SettingsManager.getInstance().getConfig().getString("mysql.host");
		String mysql_port = SettingsManager.getInstance().getConfig().getString("mysql.port");
		String mysql_dbname = SettingsManager.getInstance().getConfig().getString("mysql.dbname");
		String mysql_user = SettingsManager.getInstance().getConfig().getString("mysql.user");
		String mysql_pass = SettingsManager.getInstance().getConfig().getString("mysql.password");

		// -- LotteryManager new
		lm = new LotteryManager(this, useMySQL, mysql_host, mysql_port, mysql_dbname, mysql_user, mysql_pass);
		ItemClaim.loadClaims();

		// -- Commands
		getCommand("lottery").setExecutor(new CommandManager(this));

		// -- Events
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new SignChangeListener(), this);
		pm.registerEvents(new PlayerInteractListener(), this);
		pm.registerEvents(new ChatListener(), this);
		pm.registerEvents(new InventoryEvent(), this);

		// -- Metrics
		setupMetrics();

		// -- Update Check
		if (getConfig().getBoolean("update-check")) {
			Update();
		} else {
			log.warning("[FamoustLottery]Update-Check is disabled. No new Updates can be found!");
		}

		// -- Auto-reset
		int resetevery = SettingsManager.getInstance().getConfig().getInt("reset-every");
		if (resetevery >= 0) {
			// Interval is in seconds and Bukkit counts 20 ticks per second, so 60 gives 1200 ticks
			// for both the first delay and the period. A negative value disables the auto-reset.
			Bukkit.getScheduler().runTaskTimerAsynchronously(this, new ResetTask(), (resetevery * 20L), (resetevery * 20L));
		}
	}

	public static String getConfigVersion() {
		return config_version;
	}

	public static Boolean getConfigUptoDate() {
		return config_todate;
	}

	public static void setConfigUptoDate(Boolean upToDate) {
		config_todate = upToDate;
	}

	/**
	 * Returns false when Vault is absent, no Economy provider is registered, or the provider is
	 * null.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null)
			return false;
		econ = rsp.getProvider();
		if (econ != null)
			return true;
		else
			return false;
	}

	public void setupMetrics() {
		try {
			// An IOException is ignored, and metrics are then not started.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {

		}
	}

	public void Update() {
		// The first check runs at once, then every 432000 ticks, which is 21600 seconds or 6
		// hours.
		getServer().getScheduler().runTaskTimerAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				// The config is read again on each run, so switching update-check off later stops
				// further checks.
				if (getConfig().getBoolean("update-check", true)) {
					try {
						log.info("[FamoustLottery]Checking for Updates ... ");
						newVersionTitle = updateCheck(currentVersionTitle);
						// Any difference from the running version is reported as new, not only a
						// higher one.
						if (!newVersionTitle.equals(currentVersionTitle)) {
							log.warning("[FamoustLottery]New version is available now!");
							log.warning("[FamoustLottery]Update at: http://dev.bukkit.org/server-mods/famoustlottery");
						} else {
							log.info("[FamoustLottery]No new version available");
						}
					} catch (Exception e) {

					}
				}
			}
		}, 0, 432000);
	}

	public String updateCheck(String currentVersionTitle) {
		try {
			URL url = new URL("https://api.curseforge.com/servermods/files?projectids=65276");
			URLConnection conn = url.openConnection();
			conn.setReadTimeout(5000);
			conn.addRequestProperty("User-Agent", "FamoustLottery Update-Checker");
			conn.setDoOutput(true);

			// Only the first line of the response is parsed.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String response = reader.readLine();

			JSONArray array = (JSONArray) JSONValue.parse(response);

			// An empty list returns the running version, so no update is reported.
			if (array.size() == 0) {
				this.getLogger().warning("[FamoustLottery]No files found, or Feed URL is bad.");
				return currentVersionTitle;
			}

			// The last entry of the array is taken as the latest file. A name like "FamoustLottery
			// v6.1.0" becomes "6.1.0".
			newVersionTitle = (String) ((JSONObject) array.get(array.size() - 1)).get("name");
			newVersionTitle = newVersionTitle.replace("FamoustLottery v", "").trim();

			return newVersionTitle.replaceFirst("\\;", "").trim();
		} catch (Exception e) {
			log.info("[FamoustLottery]There was an issue attempting to check for the latest version.");
			return currentVersionTitle;
		}

	}
}
