package me.pelrira.FamoustLottery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.pelrira.FamoustLottery.Database.MySQLDatabase;
import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.plugin.Plugin;

/**
 * Reads lotteries from MySQL when useMySQL is set, otherwise from Lotterys.yml.
 */
public class SaveManager {
	
	private Plugin pl;
	/**
	 * Must not be null, because unboxing it in the constructor would throw.
	 */
	private Boolean useMySQL;

	private final String FAILED_TO_LOAD_NAMES = "Failed to get Lottery names.";
	private final String FAILED_TO_LOAD_LOTTERY = "Failed to load Lottery: ";
	
	private MySQLDatabase database; 
	
	public SaveManager(Plugin pl, Boolean useMySQL) {
		this.pl = pl;
		this.useMySQL = useMySQL;
		// database stays null without MySQL, so every use is guarded by useMySQL.
		if (useMySQL) database = new MySQLDatabase(pl, null, null, null, null, null);
	}
	
	public List<String> getLotteryNames() {
		List<String> lottery_names = new ArrayList<String>();
		if (useMySQL) {
			ResultSet rs = null;
			try {
				// On SQLException rs stays null and an empty list is returned.
				rs = database.getLotteryNames();
			} catch (SQLException e) {
				pl.getLogger().warning(FAILED_TO_LOAD_NAMES);
			}
			try {
				while (rs != null && rs.next())
					lottery_names.add(rs.getString(1));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			// Top-level keys only: each section at the root is one lottery.
			for(String s : SettingsManager.getInstance().getLotterys().getKeys(false)) {
				lottery_names.add(s);
			}
		}
		return lottery_names;
	}
	
	public ResultSet getLottery(String name) {
		if (useMySQL) {
			try {
				return database.getLottery(name);
			} catch (SQLException e) {
				pl.getLogger().warning(FAILED_TO_LOAD_LOTTERY + name);
			}
		}
		// Callers get null with file storage and after an SQL error.
		return null;
	}
	
	public void saveLottery(Lottery l) {
		if (useMySQL) {
			
		} else {
			
		}
	}
}
