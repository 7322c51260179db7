package me.pelrira.FamoustLottery.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.plugin.Plugin;

/**
 * Holds one JDBC connection: a shared lottery table plus one table per lottery listing player
 * UUIDs and their tickets.
 */
public class MySQLDatabase {
	private Plugin pl;
	private String host;
	private String port;
	private String dbname;
	private String user;
	private String pass;
	private final String CONNECTION_FAILED = "Failed to connect with MySQL-Database.";
	private final String CONNECTION_SUCCESS = "Connection with MySQL-Database created.";
	private final String CONNECTION_CLOSED = "Closed connection with MySQL-Database.";
	private final String CLOSE_FAILED = "Failed to close connection with MySQL-Database.";
	/**
	 * The dotted name refers to table Lotterys in schema FL, not in the configured dbname.
	 */
	private final String TABLE_NAME = "FL.Lotterys";
	private final String LOTTERY_TABLE_VALUES = "(Name VARCHAR(40), Status TINYINT, Runtime INT, Delay INT, `Current_Time` INT, useEcon VARCHAR(5), Price DOUBLE, Jackpot DOUBLE, Items VARCHAR(6), maxTicketsbyPlayer INT, maxTickets INT, minTickets INT, minPlayers INT, currentTickets INT, broadcastBuy VARCHAR(5), broadcastDraw INT, Jackpot_Chance INT) ENGINE=InnoDB";
	/**
	 * Seventeen columns. Keep this in step with the seventeen placeholders and the bind order in
	 * saveLotterysToTable. CURRENT_TIME is a reserved word in MySQL, so the column is quoted.
	 */
	private final String LOTTERY_TABLE_COLUMNS = "(Name, Status, Runtime, Delay, `Current_Time`, useEcon, Price, Jackpot, Items, maxTicketsbyPlayer, maxTickets, minTickets, minPlayers, currentTickets, broadcastBuy, broadcastDraw, Jackpot_Chance)";
	private Connection connection;
	
	/**
	 * 
	 * @Creates a MySQL-Database-Connection Object
	 */
	public MySQLDatabase(Plugin pl, String host, String port, String dbname, String user, String pass) {
		this.pl = pl;
		this.host = host;
		this.port = port;
		this.dbname = dbname;
		this.user = user;
		this.pass = pass;
		// Connects right away; on failure a warning is logged and connection stays null, so later
		// queries throw.
		this.createConnection();
	}
	/**
	 * 
	 * @Starts the connection with MySQL-Database
	 */
	public void createConnection() {
		try {
			// Loading the driver class by name registers it with DriverManager.
			Class.forName("com.mysql.jdbc.Driver");
			// Credentials travel in the URL query; autoReconnect lets the driver reopen a dropped
			// link.
			this.connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.dbname + "?user=" + this.user + "&password=" + this.pass + "&autoReconnect=true");
		} catch (Exception e) {
			this.pl.getLogger().warning(this.CONNECTION_FAILED);
			return;
		}

		this.pl.getLogger().info(this.CONNECTION_SUCCESS);
	}
	/**
	 * 
	 * @return Names of all Lotterys in FL.Lotterys
	 * @throws SQLException
	 */
	public ResultSet getLotteryNames() throws SQLException {
		Statement st = this.connection.createStatement();
		return st.executeQuery("SELECT Name FROM " + TABLE_NAME);
	}
	public ResultSet getLottery(String name) throws SQLException {
		PreparedStatement st = this.connection.prepareStatement("SELECT * FROM " + TABLE_NAME + " WHERE Name=?");
		st.setString(1, name);
		return st.executeQuery();
	}
	/**
	 * 
	 * @return UUID and Tickets of every player of the lottery
	 * @throws SQLException
	 */
	public ResultSet getLotteryPlayers(String lottery) throws SQLException {
		Statement st = this.connection.createStatement();
		return st.executeQuery("SELECT UUID, Tickets FROM " + quoteIdentifier(lottery));
	}
	/**
	 * 
	 * @Closes the MySQL-Connection
	 */
	public void closeConnection() {
		// Null after a failed connect; in that case only the closed message is logged.
		if(this.connection != null) {
			try {
				this.connection.close();
			} catch (SQLException e) {
				this.pl.getLogger().warning(this.CLOSE_FAILED);
				return;
			}
		}

		this.pl.getLogger().info(this.CONNECTION_CLOSED);
	}
	/**
	 * 
	 * @Creates the Lotterys-Table if it does not exist
	 * @throws SQLException creating the Table failed
	 */
	public void createLotterysTable() throws SQLException {
		Statement st = this.connection.createStatement();
		st.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + LOTTERY_TABLE_VALUES);
		st.close();
	}
	/**
	 * 
	 * @Creates a Table for Players of a Lottery if it does not exist
	 * @param lotteryname Name of the table that should be created
	 * @throws SQLException creating the Table failed
	 */
	public void createLotteryPlayerTable(String lotteryname) throws SQLException {
		Statement st = this.connection.createStatement();
		st.executeUpdate("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(lotteryname) + "(UUID VARCHAR(40), Tickets INT) ENGINE=InnoDB");
		st.close();
	}
	/**
	 * Backticks wrap the name and inner backticks are doubled, e.g. a`b becomes `a``b`, so any
	 * lottery name is one identifier.
	 */
	private String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	/**
	 * 
	 * @Saves Entire Lotterys and Players to MySQL-Database
	 * @throws SQLException creating the Tables failed
	 */
	public void saveLotterysToTable(List<Lottery> lotterys) throws SQLException {
		Statement st = this.connection.createStatement();
		// DROP has no IF EXISTS, so the table must already exist (the SaveManager creates it when
		// the storage starts). Every save rewrites all lottery rows.
		st.executeUpdate("DROP TABLE " + TABLE_NAME);
		this.createLotterysTable();
		for (Lottery lottery : lotterys) {
			// Player tables are only created when missing and are emptied here, so each player is
			// written once, with their tickets.
			this.createLotteryPlayerTable(lottery.getName());
			st.executeUpdate("DELETE FROM " + quoteIdentifier(lottery.getName()));
			PreparedStatement ins = this.connection.prepareStatement("INSERT INTO " + TABLE_NAME + LOTTERY_TABLE_COLUMNS + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			ins.setString(1, lottery.getName());
			ins.setObject(2, lottery.getStatusInt());
			ins.setObject(3, lottery.getCountAlive());
			ins.setObject(4, lottery.getCountSleep());
			ins.setObject(5, lottery.getCountCurre());
			ins.setString(6, lottery.getuseEcon().toString());
			ins.setObject(7, lottery.getPrice());
			ins.setObject(8, lottery.getJackpot());
			ins.setObject(9, lottery.getItemString());
			ins.setObject(10, lottery.getmaxTicketsbyPlayer());
			ins.setObject(11, lottery.getmaxTickets());
			ins.setObject(12, lottery.getminTickets());
			ins.setObject(13, lottery.getminPlayers());
			ins.setObject(14, lottery.getCurrentTickets());
			ins.setString(15, lottery.getBroadcastBuy().toString());
			ins.setObject(16, lottery.getBroadcastDraw());
			ins.setObject(17, lottery.getJackpotChance());
			ins.executeUpdate();
			ins.close();
			for (final Object cur : lottery.getPlayers()) {
				// Players must be UUIDs; any other element throws ClassCastException.
				UUID uuid = (UUID) cur;
				PreparedStatement pins = this.connection.prepareStatement("INSERT INTO " + quoteIdentifier(lottery.getName()) + "(UUID, Tickets) VALUES(?, ?)");
				pins.setString(1, uuid.toString());
				pins.setInt(2, lottery.getBuyedTickets(uuid));
				pins.executeUpdate();
				pins.close();
			}
		}
		st.close();
	}
}
