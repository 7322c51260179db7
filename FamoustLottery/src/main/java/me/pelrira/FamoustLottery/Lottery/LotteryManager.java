/*
 * Keeps every lottery in memory in a map keyed by name and moves them between that map, the
 * lotteries file and the save manager. Loading reads each setting from the file. When MySQL is on,
 * it overwrites most settings with the database row, then turns the item string into an ItemStack
 * and the status number into a state. At startup it also restarts the counters of opened and
 * inactive lotteries. Saving stops each counter, writes every lottery back into the file and then
 * passes all of them to the save manager.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.SaveManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class LotteryManager {
	
	/**
	 * Handed to every Lottery built here and used for the load warning.
	 */
	private Plugin plugin;
	
	private int lottery_count = 0;
	
	/**
	 * Supplies the lottery names, database rows and player lists on load, and receives the whole
	 * collection on save.
	 */
	private SaveManager sm;
	/**
	 * Keys are lottery names, which are also the top-level section names used in the file.
	 */
	private HashMap<String, Lottery> lotterys = new HashMap<String, Lottery>();
	
	/**
	 * Builds the save manager before loading because loading asks it for names and rows; startup
	 * is true here, so counters are started.
	 */
	public LotteryManager(Plugin plugin, Boolean useMySQL, String host, String port, String dbname, String user, String pass){
		this.plugin = plugin;
		sm = new SaveManager(plugin, useMySQL, host, port, dbname, user, pass);
		loadLotterys(true, useMySQL);
	}
	
	/**
	 * The startup flag only decides whether counters are started; every loaded lottery is put into
	 * the map, replacing any entry of the same name.
	 */
	public void loadLotterys(Boolean startup, Boolean useMySQL){
		// The names come from the database with MySQL, otherwise from the top-level keys of
		// Lotterys.yml.
		Object lotterys[] = sm.getLotteryNames().toArray();
		// Reassigned on every pass by one of the three branches below, so no item carries over
		// between lotteries.
		ItemStack is = null;
		for(int i = 0; i < lotterys.length; i++){
			String cur = (String) lotterys[i];
			// A missing key reads as 0, and status 0 maps to Opened below, so a lottery without a
			// Status entry loads as opened.
			int status = SettingsManager.getInstance().getLotterys().getInt(cur + ".Status");
			int count_alive = SettingsManager.getInstance().getLotterys().getInt(cur + ".Count_Alive");
			int count_sleep = SettingsManager.getInstance().getLotterys().getInt(cur + ".Count_Sleep");
			int count_curre = SettingsManager.getInstance().getLotterys().getInt(cur + ".Count_Curre");
			Boolean useEcon = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".useEcon");
			Double price = SettingsManager.getInstance().getLotterys().getDouble(cur + ".Price");
			Double jackpot = SettingsManager.getInstance().getLotterys().getDouble(cur + ".Jackpot");
			String item = SettingsManager.getInstance().getLotterys().getString(cur + ".Item");
			int maxTicketsbyPlayer = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxTicketsbyPlayer");
			int maxTickets = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxTicketsinLottery");
			int minTickets = SettingsManager.getInstance().getLotterys().getInt(cur + ".minTickets");
			int minPlayers = SettingsManager.getInstance().getLotterys().getInt(cur + ".minPlayers");
			int currentTickets = SettingsManager.getInstance().getLotterys().getInt(cur + ".currentTickets");
			// Entries have the form uuid_tickets, as written by saveLotterys.
			List<String> players = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Players");
			List<String> signs = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Signs");
			List<String> last_winners = SettingsManager.getInstance().getLotterys().getStringList(cur + ".last_winners");
			Boolean broadcastBuy = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".broadcastBuy");
			int broadcastDraw = SettingsManager.getInstance().getLotterys().getInt(cur + ".broadcastDraw");
			int winsperday = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxWinsADay");
			int jackpot_chance = SettingsManager.getInstance().getLotterys().getInt(cur + ".jackpotChance");
			// With MySQL the database row and player table take the place of the file's values;
			// signs, last winners and the daily win limit have no column and stay those of the file.
			ResultSet rs = sm.getLottery(cur);
			try {
				// Only the first row is used; without MySQL, or with no row, the file values above
				// stand.
				if(useMySQL && rs != null && rs.next()){
					status = rs.getInt("Status");
					count_alive = rs.getInt("Runtime");
					count_sleep = rs.getInt("Delay");
					count_curre = rs.getInt("Current_Time");
					useEcon = Boolean.parseBoolean(rs.getString("useEcon"));
					price = rs.getDouble("Price");
					jackpot = rs.getDouble("Jackpot");
					item = rs.getString("Items");
					maxTicketsbyPlayer = rs.getInt("maxTicketsbyPlayer");
					maxTickets = rs.getInt("maxTickets");
					minTickets = rs.getInt("minTickets");
					minPlayers = rs.getInt("minPlayers");
					currentTickets = rs.getInt("currentTickets");
					broadcastBuy = Boolean.parseBoolean(rs.getString("broadcastBuy"));
					broadcastDraw = rs.getInt("broadcastDraw");
					jackpot_chance = rs.getInt("Jackpot_Chance");
					players = sm.getLotteryPlayers(cur);
				}
			} catch (SQLException e) {
				// Columns are copied one by one, so a failure part way leaves a mix of database
				// and file values, and the lottery is still built.
				plugin.getLogger().warning("Failed to load Lottery: " + cur);
			}
			// The item string must be an integer id or id:data. For example, "266:3" gives id 266
			// with data 3, and "266" gives data 0. Economy lotteries get AIR instead.
			if(!useEcon){
				if(item.contains(":")){
					// Only the first two parts of the split are used.
					String split[] = item.split(":");
					is = new ItemStack(Integer.parseInt(split[0]),1,(byte) Integer.parseInt(split[1]));
				}else{
					is = new ItemStack(Integer.parseInt(item),1);
				}
			}else{
				is = new ItemStack(Material.AIR, 1);
			}
			// Closed is the fallback for any status number other than 0, 1 or 2.
			Lottery.LStatus st = Lottery.LStatus.Closed;
			if(status==0)st = Lottery.LStatus.Opened;
			if(status==1)st = Lottery.LStatus.Inactiv;
			if(status==2)st = Lottery.LStatus.Closed;
			Lottery currentl = new Lottery(plugin, cur, count_alive, count_sleep, useEcon,maxTicketsbyPlayer,maxTickets,is);
			currentl.setPrice(price);
			currentl.setJackpot(jackpot);
			currentl.setCurrentTickets(currentTickets);
			currentl.setCountCurre(count_curre);
			currentl.setPlayers(players);
			currentl.setSigns(signs);
			currentl.setLastWinners(last_winners);
			currentl.setBroadcastBuy(broadcastBuy);
			currentl.setBroadcastDraw(broadcastDraw);
			currentl.setminPlayers(minPlayers);
			currentl.setminTickets(minTickets);
			currentl.setMaxWinsADay(winsperday);
			currentl.setJackpotChance(jackpot_chance);
			// && binds tighter than ||, so this reads as (Opened and startup) or (Inactiv and
			// startup); the counter resumes from the stored count_curre, and closed lotteries get
			// none.
			if(st==Lottery.LStatus.Opened && startup || st==Lottery.LStatus.Inactiv && startup)currentl.startCounter(st,count_curre);
			this.lotterys.put(cur, currentl);
		}
	}
	
	/**
	 * Reloads the file first, so sections and keys this method never sets, such as
	 * commands_on_buy, are kept as they are on disk.
	 */
	public void saveLotterys(){
		SettingsManager.getInstance().reloadLotterys();
		for(int i = 0; i < lotterys.size(); i++){
			// The map is not changed inside the loop, so rebuilding the key array each pass keeps
			// the same order.
			Object names[] = lotterys.keySet().toArray();
			Lottery l = lotterys.get(names[i]);
			// Each lottery's counter is stopped as it is saved, before its values are read.
			l.stopCounter();
			String name = l.getName();
			Lottery.LStatus status = l.getStatus();
			int count_alive = l.getCountAlive();
			int count_sleep = l.getCountSleep();
			int count_curre = l.getCountCurre();
			boolean useEcon = l.getuseEcon();
			double price = l.getPrice();
			double jackpot = l.getJackpot();
			ItemStack is = l.getItem();
			int maxTicketsPlayer = l.getmaxTicketsbyPlayer();
			int maxTickets = l.getmaxTickets();
			int minTickets = l.getminTickets();
			int minPlayers = l.getminPlayers();
			int currentTickets = l.getCurrentTickets();
			LinkedList<String> lw = l.getLastWinners();
			Object players[] = l.getPlayers();
			ArrayList<String> signs = l.getSigns();
			boolean broadcastBuy = l.getBroadcastBuy();
			int broadcastDraw = l.getBroadcastDraw();
			int jackpot_chance = l.getJackpotChance();
			int winsperday = l.getMaxWinsADay();
			// Inverse of the status mapping used by loadLotterys: Opened 0, Inactiv 1, Closed 2.
			if(status==Lottery.LStatus.Opened)SettingsManager.getInstance().getLotterys().set(name + ".Status", 0);
			if(status==Lottery.LStatus.Inactiv)SettingsManager.getInstance().getLotterys().set(name + ".Status", 1);
			if(status==Lottery.LStatus.Closed)SettingsManager.getInstance().getLotterys().set(name + ".Status", 2);
			SettingsManager.getInstance().getLotterys().set(name + ".Count_Alive", count_alive);
			SettingsManager.getInstance().getLotterys().set(name + ".Count_Sleep", count_sleep);
			SettingsManager.getInstance().getLotterys().set(name + ".Count_Curre", count_curre);
			SettingsManager.getInstance().getLotterys().set(name + ".useEcon", useEcon);
			SettingsManager.getInstance().getLotterys().set(name + ".Price", price);
			SettingsManager.getInstance().getLotterys().set(name + ".Jackpot", jackpot);
			// Stored as typeId:data, for example "266:3", which loadLotterys splits back apart; a
			// null item is stored as "0".
			if(is!=null)SettingsManager.getInstance().getLotterys().set(name + ".Item", Integer.toString(is.getTypeId()) + ":" + is.getData().getData());
			else SettingsManager.getInstance().getLotterys().set(name + ".Item", Integer.toString(0));
			SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsbyPlayer", maxTicketsPlayer);
			SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsinLottery", maxTickets);
			SettingsManager.getInstance().getLotterys().set(name + ".minPlayers", minPlayers);
			SettingsManager.getInstance().getLotterys().set(name + ".minTickets", minTickets);
			SettingsManager.getInstance().getLotterys().set(name + ".currentTickets", currentTickets);
			SettingsManager.getInstance().getLotterys().set(name + ".broadcastBuy", broadcastBuy);
			SettingsManager.getInstance().getLotterys().set(name + ".broadcastDraw", broadcastDraw);
			SettingsManager.getInstance().getLotterys().set(name + ".jackpotChance", jackpot_chance);
			SettingsManager.getInstance().getLotterys().set(name + ".maxWinsADay", winsperday);
			if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_buy") == null) SettingsManager.getInstance().getLotterys().set(name + ".commands_on_buy", null);
			if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_win") == null) SettingsManager.getInstance().getLotterys().set(name + ".commands_on_win", null);
			SettingsManager.getInstance().getLotterys().set(name + ".last_winners", lw);
			// Written with no players too, so the players of a finished round are not read back.
			ArrayList<String> al = new ArrayList<>();
			// A player holding 3 tickets becomes "<uuid>_3".
			for (int inte = 0; inte < players.length; inte++) {
				String uuid = ((UUID) players[inte]).toString();
				int tickets = l.getBuyedTickets((UUID) players[inte]);
				al.add(uuid + "_" + tickets);
			}
			SettingsManager.getInstance().getLotterys().set(name + ".Players", al);
			SettingsManager.getInstance().getLotterys().set(name + ".Signs", signs);
			// The file is written after each lottery and again after the loop, so it is written
			// even when the map is empty.
			SettingsManager.getInstance().saveLotterys();
		}
		SettingsManager.getInstance().saveLotterys();
		// Runs after the file is saved and receives every lottery at once.
		sm.saveLottery(new ArrayList<Lottery>(lotterys.values()));
	}
	
	/**
	 * Returns false for an existing name. Otherwise it adds a lottery with a runtime and delay of
	 * 60, no economy, one ticket per player, a maximum of -1 tickets and a gold ingot item.
	 * Nothing is written and no counter is started until a later save or load.
	 */
	public Boolean createLottery(String name){
		if(lotterys.containsKey(name))return false;
		Lottery l = new Lottery(plugin, name, 60, 60, false,1,-1,new ItemStack(Material.GOLD_INGOT,1));
		lotterys.put(name, l);
		return true;
	}
	
	public Boolean deleteLottery(String name){
		if(!lotterys.containsKey(name))return false;
		lotterys.remove(name);
		// Written to disk at once: saving on disable starts from the file and would bring the section back.
		SettingsManager.getInstance().getLotterys().set(name, null);
		SettingsManager.getInstance().saveLotterys();
		return true;
	}
	
	/**
	 * Reloads the whole file from disk but only the named lottery applies its section; false for
	 * an unknown name.
	 */
	public Boolean reloadLottery(String name){
		if(!lotterys.containsKey(name))return false;
		SettingsManager.getInstance().reloadLotterys();
		lotterys.get(name).reload(SettingsManager.getInstance().getLotterys());
		return true;
	}
	
	/**
	 * Returns 0 for an unknown name; a lottery made by createLottery returns -1.
	 */
	public int getMaximumTicketsinLottery(String name){
		if(!lotterys.containsKey(name))return 0;
		Lottery l = lotterys.get(name);
		return l.getmaxTickets();
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public Lottery getLottery(String name){
		if(lotterys.containsKey(name))return lotterys.get(name);
		return null;
	}
	
	/**
	 * HashMap.values() is a live view, so lotteries added or removed later show through it.
	 */
	public Collection<Lottery> getLotterys(){
		return lotterys.values();
	}
	
}
