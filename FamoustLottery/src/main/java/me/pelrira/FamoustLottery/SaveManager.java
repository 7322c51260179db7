/*
 * Reads and writes lottery data, using a MySQL database or, when MySQL is off, the Lotterys.yml
 * configuration held by SettingsManager; the useMySQL flag passed to the constructor decides
 * which. Names come from either source, but single lotteries and their players are only read from
 * MySQL, and saving here only touches the database. SQL errors are logged as warnings and become
 * empty lists or null rather than exceptions.
 */
package me.pelrira.FamoustLottery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.pelrira.FamoustLottery.Database.MySQLDatabase;
import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.plugin.Plugin;

public class SaveManager {
	
	private Plugin pl;
	private Boolean useMySQL;

	private final String FAILED_TO_LOAD_NAMES = "Failed to get Lottery names.";
	private final String FAILED_TO_LOAD_LOTTERY = "Failed to load Lottery: ";
	private final String FAILED_TO_SAVE = "Failed to save the Lotterys to MySQL.";
	private final String FAILED_TO_CREATE = "Failed to create the Lotterys-Table.";
	
	private MySQLDatabase database; 
	
	public SaveManager(Plugin pl, Boolean useMySQL, String host, String port, String dbname, String user, String pass) {
		this.pl = pl;
		this.useMySQL = useMySQL;
		// database stays null without MySQL, so every use is guarded by useMySQL. The table is
		// created here, because every save drops it first.
		if (useMySQL) {
			database = new MySQLDatabase(pl, host, port, dbname, user, pass);
			try {
				database.createLotterysTable();
			} catch (Exception e) {
				pl.getLogger().warning(FAILED_TO_CREATE);
			}
		}
	}
	
	/**
	 * If the query fails, rs stays null and the loop is skipped, so the result is an empty list.
	 * Without MySQL the names are the top-level keys of Lotterys.yml.
	 */
	public List<String> getLotteryNames() {
		List<String> lottery_names = new ArrayList<String>();
		if (useMySQL) {
			ResultSet rs = null;
			try {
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
			for(String s : SettingsManager.getInstance().getLotterys().getKeys(false)) {
				lottery_names.add(s);
			}
		}
		return lottery_names;
	}
	
	/**
	 * Returns null when MySQL is off or the query fails, so callers must check before reading the
	 * ResultSet.
	 */
	public ResultSet getLottery(String name) {
		if (useMySQL) {
			try {
				return database.getLottery(name);
			} catch (SQLException e) {
				pl.getLogger().warning(FAILED_TO_LOAD_LOTTERY + name);
			}
		}
		return null;
	}
	
	/**
	 * Lotterys.yml is written by LotteryManager.saveLotterys; with MySQL the lotteries go to the
	 * database too.
	 */
	public void saveLottery(List<Lottery> l) {
		if (useMySQL) {
			try {
				database.saveLotterysToTable(l);
			} catch (SQLException e) {
				pl.getLogger().warning(FAILED_TO_SAVE);
			}
		}
	}
	
	/**
	 * Entries have the form uuid_tickets, as Lottery.setPlayers reads them; empty without MySQL.
	 */
	public List<String> getLotteryPlayers(String name) {
		List<String> players = new ArrayList<String>();
		if (useMySQL) {
			try {
				ResultSet rs = database.getLotteryPlayers(name);
				// Column 1 is the player uuid and column 2 the ticket count; if reading fails
				// partway, the rows already read are kept.
				while (rs.next())
					players.add(rs.getString(1) + "_" + rs.getInt(2));
			} catch (SQLException e) {
				pl.getLogger().warning(FAILED_TO_LOAD_LOTTERY + name);
			}
		}
		return players;
	}
}
