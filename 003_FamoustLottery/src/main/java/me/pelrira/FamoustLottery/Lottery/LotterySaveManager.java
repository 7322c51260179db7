/*
 * Loads saved lotteries from a MySQL database and rebuilds each one as a Lottery object. The
 * constructor creates the database wrapper only when MySQL use is enabled; otherwise the wrapper
 * stays null and getLotterys returns null. getLotterys reads one row per lottery by fixed column
 * index and restores its settings, status and counters. It then queries that lottery's ticket
 * holders by name and, at startup, resumes the counter of open or inactive lotteries. A failed
 * query or a bad value prints the stack trace and returns null instead of a partial list.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.Database.MySQLDatabase;
import me.pelrira.FamoustLottery.Lottery.Lottery.LStatus;
import me.pelrira.FamoustLottery.Util.WrapItem;

import org.bukkit.plugin.Plugin;

public class LotterySaveManager {
	/**
	 * The plugin is always stored, but the connection settings and the manager are set only when
	 * useMySQL is true; useMySQL is unboxed, so it must not be null.
	 */
	public LotterySaveManager(Boolean useMySQL, Plugin plugin, LotteryManager lm,String hostname,String port,String dbname,String user,String password){
		this.pl = plugin;
		if(useMySQL){
			this.hostname = hostname;
			this.port = port;
			this.dbname = dbname;
			this.user = user;
			this.password = password;
			this.lm = lm;
			this.mysql = new MySQLDatabase(pl,hostname,port,dbname,user,password);
		}
	}
	
	private Plugin pl;
	private String hostname;
	private String port;
	private String dbname;
	private String user;
	private String password;
	private LotteryManager lm;
	
	// Column indices of the lottery result set
	private final Integer LOTTERY_NAME = 1;
	private final Integer LOTTERY_STATUS = 2;
	private final Integer LOTTERY_RUNTIME = 3;
	private final Integer LOTTERY_DELAY = 4;
	private final Integer LOTTERY_CURRENT_TIME = 5;
	private final Integer LOTTERY_USE_ECON = 6;
	private final Integer LOTTERY_PRICE = 7;
	private final Integer LOTTERY_JACKPOT = 8;
	private final Integer LOTTERY_ITEMS = 9;
	private final Integer LOTTERY_MAX_TICKETS_BY_PLAYER = 10;
	private final Integer LOTTERY_MAX_TICKETS = 11;
	private final Integer LOTTERY_MIN_TICKETS = 12;
	private final Integer LOTTERY_MIN_PLAYERS = 13;
	private final Integer LOTTERY_CURRENT_TICKETS = 14;
	private final Integer LOTTERY_BROADCAST_BUY = 15;
	private final Integer LOTTERY_BROADCAST_DRAW = 16;
	private final Integer LOTTERY_JACKPOT_CHANCE = 17;
	private final Integer LOTTERY_TAX_MULTIPLIER = 18;
	private final Integer LOTTERY_TAX_HOLDER = 19;
	
	private MySQLDatabase mysql = null;

	@SuppressWarnings("deprecation")
	public List<Lottery> getLotterys(Boolean startup){
		List<Lottery> lotterys = new ArrayList<Lottery>();
		if (mysql != null){
			if (mysql.isConnected()){
				ResultSet rs = null;
				try {
					rs = mysql.getLotterys();
				} catch (Exception e3) {
					e3.printStackTrace();
					return null;
				}
				try {
					if(rs != null){
						while(rs.next()){
							String name = rs.getString(LOTTERY_NAME);
							Integer status = rs.getInt(LOTTERY_STATUS);
							Integer runtime = rs.getInt(LOTTERY_RUNTIME);
							Integer delay = rs.getInt(LOTTERY_DELAY);
							Integer current_time = rs.getInt(LOTTERY_CURRENT_TIME);
							// Only the text "true", in any case, parses to true; null or any other
							// text gives false.
							Boolean useEcon = Boolean.parseBoolean(rs.getString(LOTTERY_USE_ECON));
							Double price = rs.getDouble(LOTTERY_PRICE);
							Double jackpot = rs.getDouble(LOTTERY_JACKPOT);
							String items = rs.getString(LOTTERY_ITEMS);
							Integer maxTicketsbyPlayer = rs.getInt(LOTTERY_MAX_TICKETS_BY_PLAYER);
							Integer maxTickets = rs.getInt(LOTTERY_MAX_TICKETS);
							Integer minTickets = rs.getInt(LOTTERY_MIN_TICKETS);
							Integer minPlayers = rs.getInt(LOTTERY_MIN_PLAYERS);
							Integer currentTickets = rs.getInt(LOTTERY_CURRENT_TICKETS);
							Boolean broadcastBuy = Boolean.parseBoolean(rs.getString(LOTTERY_BROADCAST_BUY));
							Integer broadcastDraw = rs.getInt(LOTTERY_BROADCAST_DRAW);
							Integer jackpotChance = rs.getInt(LOTTERY_JACKPOT_CHANCE);
							Integer tax_multiplier = rs.getInt(LOTTERY_TAX_MULTIPLIER);
							// A null or malformed tax holder value makes fromString throw, which
							// is caught below and makes the whole load return null.
							UUID uuid = UUID.fromString(rs.getString(LOTTERY_TAX_HOLDER));
							Lottery newLoad;
							newLoad = new Lottery(pl,lm,name,runtime,delay,useEcon,maxTicketsbyPlayer,maxTickets,WrapItem.wrap(items),tax_multiplier,uuid);
							// The stored code maps 0 to Opened, 1 to Inactiv and 2 to Closed; any
							// other code, such as 5, stays Closed through this default.
							Lottery.LStatus st = LStatus.Closed;
							if(status == 0){
								st = LStatus.Opened;
							}
							if(status == 1){
								st = LStatus.Inactiv;
							}
							if(status == 2){
								st = LStatus.Closed;
							}
							newLoad.setPrice(price);
							newLoad.setJackpot(jackpot);
							newLoad.setCurrentTickets(currentTickets);
							newLoad.setCountCurre(current_time);
							// Each lottery runs one extra query, and each holder row becomes
							// "uuid_count"; for example, a holder with 3 tickets is stored as that
							// UUID followed by "_3".
							ResultSet prs = this.mysql.getLotteryPlayers(name);
							List<String> players = new ArrayList<String>();
							while(prs.next()){
								String uuids = prs.getString(1);
								Integer tickets = prs.getInt(2);
								players.add(uuids+"_"+tickets);
							}
							prs.close();
							newLoad.setPlayers(players);
							newLoad.setBroadcastBuy(broadcastBuy);
							newLoad.setBroadcastDraw(broadcastDraw);
							newLoad.setminPlayers(minPlayers);
							newLoad.setminTickets(minTickets);
							// Since && binds tighter than ||, this reads (Opened && startup) ||
							// (Inactiv && startup), so the counter resumes from the saved time
							// only at startup and never for Closed lotteries.
							if(st == LStatus.Opened && startup||st == LStatus.Inactiv && startup)newLoad.startCounter(st,current_time);
							lotterys.add(newLoad);
						}
						rs.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					return null;
				}
				return lotterys;
			}else{
				return null;
			}
		}
		return null;
	}
}
