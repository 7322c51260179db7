/*
 * Keeps lottery data in MySQL through one shared Connection: a main table FM_Lotterys holds one
 * row per lottery, and each lottery also gets its own FM_<name>_players and FM_<name>_signs
 * tables. The constructor opens the connection and creates the main table at once, and every other
 * method reuses that connection. Writes pass through update, which binds each argument to the next
 * ? in order. Read methods hand back a live ResultSet that the caller must close. createLottery
 * has to run before addBet, addSign and the other per-lottery methods, since it creates the tables
 * they use.
 */
package me.pelrira.FamoustLottery.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class MySQLDatabase {
	private Plugin pl;

	private String host = "";
	private String port = "";
	private String dbname = "";
	private String user = "";
	private String pass = "";
	
	private final String CONNECTION_FAILED = "Failed to connect with MySQL-Database.";
	private final String CONNECTION_SUCCESS = "Connection with MySQL-Database created.";
	private final String CONNECTION_CLOSED = "Closed connection with MySQL-Database.";
	private final String CLOSE_FAILED = "Failed to close connection with MySQL-Database.";
	
	private final String TABLE_NAME = "Lotterys";
	private final String TABLE_PREFIX = "FM_";
	
	/**
	 * The 29 columns are listed in the same order as the arguments of the positional INSERT in
	 * createLottery, so adding, removing or moving a column means changing both places together.
	 */
	private final String LOTTERY_TABLE_VALUES = "(Name VARCHAR(40), Status TINYINT, Runtime INTEGER, Delay INTEGER, CurrentTime INTEGER, useEcon VARCHAR(5), Price DOUBLE, Jackpot DOUBLE, Items VARCHAR(20), maxTicketsbyPlayer INTEGER, maxTickets INTEGER, minTickets INTEGER, minPlayers INTEGER, currentTickets INTEGER, broadcastBuy VARCHAR(5), broadcastDraw INTEGER, JackpotChance INTEGER, TaxMultiplier INTEGER, TaxHolder VARCHAR(40), WinsPerDay INTEGER, GlobalMessages VARCHAR(5), extraInPot DOUBLE, clearExtraInPot VARCHAR(5), drawType TINYINT, maxWinners INT, firstpercentage INT, WinningSound VARCHAR(40), LoosingSound VARCHAR(40), RemindingSound VARCHAR(40)) ENGINE=InnoDB";
	/**
	 * Stays null until DriverManager returns a connection in createConnection.
	 */
	private Connection connection;
	
	public MySQLDatabase(Plugin pl, String host, String port, String dbname, String user, String pass) {
		this.pl = pl;
		this.host = host;
		this.port = port;
		this.dbname = dbname;
		this.user = user;
		this.pass = pass;
		this.createConnection();
	}
	
	//---------- Connection ----------
	public void createConnection() {
		try {
			// Loads the driver class by name so that DriverManager can find it when the URL is
			// opened.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
            this.connection = DriverManager.getConnection("jdbc:mysql://"+this.host+":"+this.port+"/"+this.dbname+"?user="+this.user+"&password="+this.pass+"&autoReconnect=true");
            Statement st = connection.createStatement();
            // IF NOT EXISTS lets every startup run this without failing once the table is there.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE_PREFIX + TABLE_NAME + LOTTERY_TABLE_VALUES);
		} catch (Exception e) {
			// Any exception lands here, whether the driver is missing, the login fails or the
			// table creation fails; in that last case connection is already set even though the
			// failure is logged.
			this.pl.getLogger().warning(this.CONNECTION_FAILED);
			return;
		}
		this.pl.getLogger().info(this.CONNECTION_SUCCESS);
	}
	
	/**
	 * Closing the returned ResultSet also closes its statement because of closeOnCompletion.
	 */
	public ResultSet getLotterys() throws SQLException {
		Statement st = this.connection.createStatement();
		st.closeOnCompletion();
		return st.executeQuery("SELECT * FROM "+ this.TABLE_PREFIX + this.TABLE_NAME);
	}
	
	public ResultSet getLottery(String name) throws SQLException {
		// The lottery name goes in as a bound parameter, while the table name is built only from
		// the two constants.
		PreparedStatement st = this.connection.prepareStatement("SELECT * FROM " + this.TABLE_PREFIX + this.TABLE_NAME + " WHERE Name=?");
		st.setString(1, name);
		return st.executeQuery();
	}
	
	public ResultSet getLotteryPlayers(String lottery) throws SQLException {
		Statement st = this.connection.createStatement();
		// Closing the result set closes the statement too.
		st.closeOnCompletion();
		return st.executeQuery("SELECT * FROM " + quoteIdentifier(this.TABLE_PREFIX + lottery + "_players"));
	}
	
	/**
	 * Reads the per-lottery signs table; each row holds a world name and the X, Y and Z block
	 * coordinates written by addSign.
	 */
	public ResultSet getLotterySigns(String lottery) throws SQLException {
		Statement st = this.connection.createStatement();
		st.closeOnCompletion();
		return st.executeQuery("SELECT * FROM " + quoteIdentifier(this.TABLE_PREFIX + lottery + "_signs"));
	}
	
	public void closeConnection() {
		if(this.connection != null) {
			try {
				this.connection.close();
			} catch (SQLException e) {
				this.pl.getLogger().warning(this.CLOSE_FAILED);
				return;
			}
		}
		// This is logged even when connection was null and nothing was closed.
		this.pl.getLogger().info(this.CONNECTION_CLOSED);
	}
	
	/**
	 * Only checks whether a connection was ever set, not whether it is still open.
	 */
	public Boolean isConnected() {
		if(this.connection == null){
			return false;	
		}
		return true;
	}
	
	public void createLottery(Lottery lottery) throws SQLException {
		// With no tax holder this stores the four-letter text "null", not an SQL NULL.
		String uuids = "null";
		if(lottery.getTaxHolder() != null) {
			uuids = lottery.getTaxHolder().toString();
		}
		int drawtype = 0;
		// Stored as SingleDraw 0, MultipleDraw 1 and ItemDraw 2, with any other value stored as 0;
		// updateLottery uses the same codes and the two must match.
		switch(lottery.getDrawType()) {
		  case SingleDraw:
		    drawtype = 0;
		    break;
		  case MultipleDraw:
			drawtype = 1;
			break;
		  case ItemDraw:
			drawtype = 2;
			break;
		  default:
			drawtype = 0;
		}
		// name() stores the enum constant's name, and an empty string means no sound is set.
		String winning_sound = "";
		if(lottery.getWinningSound() != null){
			winning_sound = lottery.getWinningSound().name();
		}
		String loosing_sound = "";
		if(lottery.getLoosingSound() != null){
			loosing_sound = lottery.getLoosingSound().name();
		}
		String reminding_sound = "";
		if(lottery.getRemindingSound() != null){
			reminding_sound = lottery.getRemindingSound().name();
		}
		// The lottery name comes first, then the other values in column order, one for each of the
		// 29 placeholders.
		update("INSERT INTO " + this.TABLE_PREFIX + this.TABLE_NAME + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", lottery.getName(),
				lottery.getStatusInt(), lottery.getCountAlive(), lottery.getCountSleep(), lottery.getCountCurre(),
				lottery.getuseEcon().toString(), lottery.getPrice(), lottery.getJackpot(), lottery.getItemString(),
				lottery.getmaxTicketsbyPlayer(), lottery.getmaxTickets(), lottery.getminTickets(), lottery.getminPlayers(),
				lottery.getCurrentTickets(), lottery.getBroadcastBuy().toString(),
				lottery.getBroadcastDraw(), lottery.getJackpotChance(), lottery.getTaxMultiplier(), uuids,
				lottery.getMaxWinsADay(), lottery.getGlobalMessages().toString(),
				lottery.getExtrainPot(), lottery.getClearExtrainPot().toString(), drawtype, lottery.getMaximumWinners(), lottery.getFirstpercentage(),
				winning_sound,
				loosing_sound, reminding_sound);
		// Runs after the row is inserted, and IF NOT EXISTS reuses any players or signs table left
		// under the same name.
		update("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_players") + "(UUID VARCHAR(40), Tickets INTEGER) Engine=InnoDB");
		update("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_signs") + "(World VARCHAR(100), X INT, Y INT, Z INT) ENGINE=InnoDB");
		
	}
	
	public void updateLottery(Lottery lottery) throws SQLException {
		String uuids = "null";
		if(lottery.getTaxHolder() != null) {
			uuids = lottery.getTaxHolder().toString();
		}
		int drawtype = 0;
		switch(lottery.getDrawType()) {
		  case MultipleDraw:
			drawtype = 1;
			break;
		  case ItemDraw:
			drawtype = 2;
			break;
		  default:
		}
		String winning_sound = "";
		if(lottery.getWinningSound() != null){
			winning_sound = lottery.getWinningSound().name();
		}
		String loosing_sound = "";
		if(lottery.getLoosingSound() != null){
			loosing_sound = lottery.getLoosingSound().name();
		}
		String reminding_sound = "";
		if(lottery.getRemindingSound() != null){
			reminding_sound = lottery.getRemindingSound().name();
		}
		// Name sits in the WHERE clause, so getName() is the last bound argument; if no row has
		// that name, nothing changes and no error is raised.
		update("UPDATE " + this.TABLE_PREFIX + this.TABLE_NAME + " SET Status=?,Runtime=?,"
				+ "Delay=?,CurrentTime=?,useEcon=?,"
				+ "Price=?,Jackpot=?,Items=?,"
				+ "maxTicketsbyPlayer=?,maxTickets=?,minTickets=?,minPlayers=?,"
				+ "currentTickets=?,broadcastBuy=?,"
				+ "broadcastDraw=?,JackpotChance=?,TaxMultiplier=?,TaxHolder=?,"
				+ "WinsPerDay=?,GlobalMessages=?,"
				+ "extraInPot=?,clearExtraInPot=?,"
						+ "drawType=?,maxWinners=?,firstpercentage=?,"
						+ "WinningSound=?,LoosingSound=?,RemindingSound=? "
				+"WHERE Name=?", lottery.getStatusInt(), lottery.getCountAlive(),
				lottery.getCountSleep(), lottery.getCountCurre(), lottery.getuseEcon().toString(),
				lottery.getPrice(), lottery.getJackpot(), lottery.getItemString(),
				lottery.getmaxTicketsbyPlayer(), lottery.getmaxTickets(), lottery.getminTickets(), lottery.getminPlayers(),
				lottery.getCurrentTickets(), lottery.getBroadcastBuy().toString(),
				lottery.getBroadcastDraw(), lottery.getJackpotChance(), lottery.getTaxMultiplier(), uuids,
				lottery.getMaxWinsADay(), lottery.getGlobalMessages().toString(),
				lottery.getExtrainPot(), lottery.getClearExtrainPot().toString(),
				drawtype, lottery.getMaximumWinners(), lottery.getFirstpercentage(),
				winning_sound, loosing_sound, reminding_sound,
				lottery.getName());
	}
	
	/**
	 * DROP TABLE has no IF EXISTS, so it throws when a per-lottery table is missing, and the row
	 * delete that ran before it stays in effect.
	 */
	public void deleteLottery(Lottery lottery) throws SQLException {
		update("DELETE FROM " + this.TABLE_PREFIX + this.TABLE_NAME  + " WHERE Name=?", lottery.getName());
		update("DROP TABLE " + quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_players"));
		update("DROP TABLE " + quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_signs"));
	}
	
	/**
	 * Changes only the Jackpot column and leaves the rest of the row alone.
	 */
	public void updateJackpot(Lottery lottery, double jackpot) throws SQLException {
		update("UPDATE " + this.TABLE_PREFIX + this.TABLE_NAME + " SET Jackpot=? WHERE Name=?", jackpot, lottery.getName());
	}
	
	// Tickets / Spieler / Jackpot
	public void addBet(Lottery lottery, UUID bettor, int amount, double jackpot, int currenttickets, int currenttime) throws SQLException {
		// Tickets are added to the player's running total: a player who holds 3 and buys 2 is
		// updated to 5, while a player with no row is inserted with 2.
		String players = quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_players");
		try (PreparedStatement st = this.connection.prepareStatement("SELECT * FROM "+ players + " WHERE UUID=?")) {
			st.setString(1, bettor.toString());
			ResultSet rs = st.executeQuery();
			if(rs.next()) {
				// Column 2 is Tickets, since the players table is (UUID, Tickets).
				int current = rs.getInt(2);
				int now = current + amount;
				update("UPDATE "+ players + " SET Tickets=? WHERE UUID=?", now, bettor.toString());
			} else {
				update("INSERT INTO "+ players + " VALUES(?, ?)", bettor.toString(), amount);
			}
		}
				// Runs whether the player row was updated or inserted; the jackpot, ticket count
				// and time are stored exactly as the caller passes them and are not computed here.
				update("UPDATE " + this.TABLE_PREFIX + this.TABLE_NAME + " SET Jackpot=? ,currentTickets=?, currentTime=? WHERE Name=?", jackpot, currenttickets, currenttime, lottery.getName());		
	}
	
	
	public void deleteBets(Lottery lottery) throws SQLException {
		// Removes every player row but keeps the table, so later bets can still be added.
		update("DELETE FROM "+ quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_players"));
	}
	
	public void addSign(Lottery lottery, Location loc) throws SQLException {
		// Stores the world name and whole block coordinates, so any position inside the same block
		// is saved the same way.
		update("INSERT INTO "+ quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_signs") + " VALUES(?, ?, ?, ?)", loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}
	
	public void removeSign(Lottery lottery, Location loc) throws SQLException {
		// Matches on all four stored values, so it deletes every row for that block, including
		// duplicates.
		update("DELETE FROM "+ quoteIdentifier(this.TABLE_PREFIX + lottery.getName() + "_signs") + " WHERE World=?"
				+ " AND X=? AND Y=? AND Z=?", loc.getWorld().getName().toString(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}
	
	/**
	 * Runs one statement with the values bound to its ? in order, then closes it.
	 */
	private void update(String sql, Object... values) throws SQLException {
		// try-with-resources closes the statement even when binding or execution throws.
		try (PreparedStatement st = this.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC placeholders count from 1, so value i goes to position i + 1; setObject
				// picks the SQL type from the Java type of each value.
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		}
	}
	
	/**
	 * Backticks wrap the name and inner backticks are doubled, so any lottery name is one
	 * identifier.
	 */
	private String quoteIdentifier(String name) {
		// For example, the name FM_a`b_players becomes `FM_a``b_players`.
		return "`" + name.replace("`", "``") + "`";
	}
	
	/**
	 * Each lottery is saved with its own UPDATE, so an exception stops the loop and leaves the
	 * earlier lotteries already saved.
	 */
	public void saveLotterysToTable(Collection<Lottery> collection) throws SQLException {
		Iterator<Lottery> litr = collection.iterator();
		while(litr.hasNext()) {
			Lottery lottery = litr.next();
			this.updateLottery(lottery);
		}
	}
}
