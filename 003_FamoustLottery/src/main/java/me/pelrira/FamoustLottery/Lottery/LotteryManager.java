/*
 * Keeps the plugin's lotteries in a map keyed by name and moves them between memory and storage.
 * Storage is either the lotteries config reached through SettingsManager or a MySQL database,
 * chosen once in the constructor. The constructor reads default settings from the plugin config
 * and then calls loadLotterys(true). That call builds Lottery objects from database rows when
 * MySQL is on, then from config entries, and starts counters for opened or inactive lotteries.
 * saveLotterys and saveLottery write the map back; createLottery, deleteLottery and reloadLotterys
 * change it, and a short list of recent global winners is kept alongside.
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

import me.pelrira.FamoustLottery.Database.MySQLDatabase;
import me.pelrira.FamoustLottery.Draws.DrawType.DrawTypes;
import me.pelrira.FamoustLottery.Lottery.Lottery.LStatus;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;
import me.pelrira.FamoustLottery.Util.WrapItem;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class LotteryManager {
	private Plugin plugin;
	/**
	 * Defaults read once in the constructor from the plugin config's default section and used only
	 * by createLottery; lotteries loaded from storage or reloaded never see them. Runtime comes
	 * from default.Count_Alive and Delay from default.Count_Sleep, matching the Count_Alive and
	 * Count_Sleep keys of a stored lottery.
	 */
	private Integer Default_Runtime;
	private Integer Default_Delay;
	private Boolean Default_useEcon;
	private Double Default_Price;
	private ItemStack Default_Item;
	private Integer Default_MaxTicketsByPlayer;
	private Integer Default_MaxTicketsInLottery;
	private Integer Default_MinTickets;
	private Integer Default_MinPlayers;
	private Integer Default_JackpotChance;
	private Boolean Default_GlobalMessages;
	private Boolean Default_BroadcastBuy;
	private Integer Default_BroadcastDraw;
	private Integer Default_TaxMultiplier;
	private UUID Default_TaxHolder;
	private Integer Default_MaxWinsADay;
	private Double Default_ExtraInPot;
	private Boolean Default_ClearExtraInPot;

	/**
	 * Draw settings passed straight into the Lottery constructor by createLottery, with no setter
	 * call afterwards.
	 */
	private Integer Default_MaxWinners;
	private DrawTypes Default_DrawType;
	private Integer Default_Firstpercentage;

	/**
	 * A null default sound means the configured name was rejected by Sound.valueOf; createLottery
	 * passes the null on unchanged.
	 */
	private Sound Default_Winning_Sound;
	private Sound Default_Loosing_Sound;
	private Sound Default_Reminding_Sound;

	/**
	 * Resolved once at the end of the constructor from default.lottery; it is null when no loaded
	 * lottery has that name, and later calls to createLottery or deleteLottery never update it.
	 */
	private Lottery defaultLottery;

	/**
	 * Every lottery the manager knows of, keyed by its exact, case-sensitive name; lookups, saves
	 * and the default lottery all go through this map.
	 */
	private HashMap<String, Lottery> lotterys = new HashMap<String, Lottery>();
	/**
	 * Entries are "uuid_amount" strings, oldest first, trimmed to ten by addGlobalWinner and
	 * written to the main config only by the config branch of saveLotterys.
	 */
	private LinkedList<String> global_last_winners = new LinkedList<String>();

	/**
	 * One-based JDBC column indexes into each row from db.getLotterys(); the row's column order
	 * must match these numbers, or each value is read from the wrong column or with the wrong
	 * type.
	 */
	private final int MYSQL_NAME = 1;
	private final int MYSQL_STATUS = 2;
	private final int MYSQL_RUNTIME = 3;
	private final int MYSQL_DELAY = 4;
	private final int MYSQL_CURRENTTIME = 5;
	private final int MYSQL_USEECON = 6;
	private final int MYSQL_PRICE = 7;
	private final int MYSQL_JACKPOT = 8;
	private final int MYSQL_ITEM = 9;
	private final int MYSQL_MAXTICKETS_BP = 10;
	private final int MYSQL_MAXTICKETS = 11;
	private final int MYSQL_MINTICKETS = 12;
	private final int MYSQL_MINPLAYERS = 13;
	private final int MYSQL_CURRENTTICKETS = 14;
	private final int MYSQL_BROADCASTBUY = 15;
	private final int MYSQL_BROADCASTDRAW = 16;
	private final int MYSQL_JACKPOTCHANCE = 17;
	private final int MYSQL_TAX_MULTI = 18;
	private final int MYSQL_TAX_HOLDER = 19;
	private final int MYSQL_WINS_PER_DAY = 20;
	private final int MYSQL_GLOBAL_MESSAGES = 21;
	private final int MYSQL_EXTRAINPOT = 22;
	private final int MYSQL_CLEAREXTRAINPOT = 23;
	private final int MYSQL_MAXWINNERS = 24;
	private final int MYSQL_DRAWTYPE = 25;
	private final int MYSQL_FIRSTPERCENTAGE = 26;
	
	/**
	 * Sound columns hold constant names, upper-cased before Sound.valueOf during loading.
	 */
	private final int MYSQL_WINNING_SOUND = 27;
	private final int MYSQL_LOOSING_SOUND = 28;
	private final int MYSQL_REMINDING_SOUND = 29;
	
	/**
	 * Chooses the storage backend for the whole lifetime of the manager; no method changes it
	 * after construction.
	 */
	private Boolean useMySQL = false;

	/**
	 * Only created when useMySQL is true; otherwise it stays null and every database call in this
	 * class sits behind a useMySQL check.
	 */
	private MySQLDatabase db;

	private MessageManager msgm;

	/**
	 * Sets up storage first, because loadLotterys needs db, plugin and msgm before any lottery can
	 * be built. Loading comes before the default lottery is resolved, since that lookup needs a
	 * filled map.
	 */
	public LotteryManager(Plugin plugin, MessageManager msgm, Boolean useMySQL, String host, String port, String dbname, String user, String pass) {
		this.plugin = plugin;
		this.msgm = msgm;
		this.useMySQL = useMySQL;
		if(useMySQL) {
			db = new MySQLDatabase(plugin, host, port, dbname, user, pass);
		}
		// Each getInt, getDouble or getBoolean below gives zero or false for a missing key, so a
		// missing default produces a zero limit or a disabled flag rather than an error.
		FileConfiguration cfg = plugin.getConfig();

		Default_Runtime = cfg.getInt("default.Count_Alive");
		Default_Delay = cfg.getInt("default.Count_Sleep");
		Default_useEcon = cfg.getBoolean("default.useEcon");
		Default_Price = cfg.getDouble("default.Price");
		Default_Item = WrapItem.wrap(cfg.getString("default.Item"));
		Default_MaxTicketsByPlayer = cfg.getInt("default.maxTicketsbyPlayer");
		Default_MaxTicketsInLottery = cfg.getInt("default.maxTicketsinLottery");
		Default_MinPlayers = cfg.getInt("default.minPlayers");
		Default_MinTickets = cfg.getInt("default.minTickets");
		Default_JackpotChance = cfg.getInt("default.jackpotChance");
		Default_GlobalMessages = cfg.getBoolean("default.globalMessages");
		Default_BroadcastBuy = cfg.getBoolean("default.broadcastBuy");
		Default_BroadcastDraw = cfg.getInt("default.broadcastDraw");
		Default_TaxMultiplier = cfg.getInt("default.taxMultiplier");
		// default.taxHolder must hold a valid UUID string, because UUID.fromString throws on
		// anything else and nothing here catches it.
		Default_TaxHolder = UUID.fromString(cfg.getString("default.taxHolder"));
		Default_MaxWinsADay = cfg.getInt("default.maxWinsADay");
		Default_ExtraInPot = cfg.getDouble("default.extraInPot");
		Default_ClearExtraInPot = cfg.getBoolean("default.clearExtraInPot");
		Default_MaxWinners = cfg.getInt("default.maxWinners");
		Default_Firstpercentage = cfg.getInt("default.firstpercentage");

		int drawtype = cfg.getInt("default.drawType");
		
		// Mapped as for a stored lottery: 0 single, 1 multiple, 2 item draw, any other value a
		// single draw, so createLottery never passes null to a new lottery.
		switch(drawtype){
			case 0: Default_DrawType = DrawTypes.SingleDraw; break;
			case 1: Default_DrawType = DrawTypes.MultipleDraw; break;
			case 2: Default_DrawType = DrawTypes.ItemDraw; break;
			default: Default_DrawType = DrawTypes.SingleDraw; break;
		}
		
		// The key must exist, since toUpperCase runs outside the try. Only the Sound.valueOf
		// failure for an unknown name is caught and turned into null. For example,
		// "entity_player_levelup" becomes "ENTITY_PLAYER_LEVELUP" before the lookup.
		String winning_sound = cfg.getString("default.sounds.winning").toUpperCase();
		
		try{
			Default_Winning_Sound = Sound.valueOf(winning_sound);
		}catch(Exception e){
			Default_Winning_Sound = null;
		}
		
		String loosing_sound = cfg.getString("default.sounds.loosing").toUpperCase();
		
		try{
			Default_Loosing_Sound = Sound.valueOf(loosing_sound);
		}catch(Exception e){
			Default_Loosing_Sound = null;
		}
		
		String reminding_sound = cfg.getString("default.sounds.reminding").toUpperCase();
		
		try{
			Default_Reminding_Sound = Sound.valueOf(reminding_sound);
		}catch(Exception e){
			Default_Reminding_Sound = null;
		}
		
		// A database failure is only printed, so construction carries on with whatever lotteries
		// were put into the map before the exception.
		try {
			loadLotterys(true);
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		
		// Looked up after loading so that a lottery stored under this name can be found; no match
		// leaves defaultLottery null.
		String defaultLottery = cfg.getString("default.lottery");
		if(!lotterys.containsKey(defaultLottery)) {
			this.defaultLottery = null;
		}else {
			this.defaultLottery = lotterys.get(defaultLottery);
		}
		
	}
	
	/**
	 * Adds to the map rather than clearing it, so a lottery found again replaces the entry of the
	 * same name. With startup false, no counter is started, and lotteries already in the map keep
	 * their running counters on the old objects.
	 */
	public void loadLotterys(Boolean startup) throws SQLException {
		if(useMySQL) {
			//MySQL
			ResultSet rs = db.getLotterys();
			while (rs.next()) {
				String name = rs.getString(MYSQL_NAME);
				int status = rs.getInt(MYSQL_STATUS);
				int runtime = rs.getInt(MYSQL_RUNTIME);
				int delay = rs.getInt(MYSQL_DELAY);
				int currenttime = rs.getInt(MYSQL_CURRENTTIME);
				Boolean useEcon = rs.getBoolean(MYSQL_USEECON);
				double price = rs.getDouble(MYSQL_PRICE);
				double jackpot = rs.getDouble(MYSQL_JACKPOT);
				String item = rs.getString(MYSQL_ITEM);
				int maxTicketsBP = rs.getInt(MYSQL_MAXTICKETS_BP);
				int maxTickets = rs.getInt(MYSQL_MAXTICKETS);
				int minTickets = rs.getInt(MYSQL_MINTICKETS);
				int minPlayers = rs.getInt(MYSQL_MINPLAYERS);
				int currenttickets = rs.getInt(MYSQL_CURRENTTICKETS);
				Boolean broadcastBuy = rs.getBoolean(MYSQL_BROADCASTBUY);
				int broadcastDraw = rs.getInt(MYSQL_BROADCASTDRAW);
				int jackpot_chance = rs.getInt(MYSQL_JACKPOTCHANCE);
				int tax_multiplier = rs.getInt(MYSQL_TAX_MULTI);
				String tax_holde = rs.getString(MYSQL_TAX_HOLDER);
				int winsperday = rs.getInt(MYSQL_WINS_PER_DAY);
				// Read as text and parsed, so only the string "true", in any letter case, gives
				// true; null or any other value gives false. The other flag columns are read with
				// getBoolean instead.
				boolean globalMessages = Boolean.parseBoolean(rs.getString(MYSQL_GLOBAL_MESSAGES));
				double extraInPot = rs.getDouble(MYSQL_EXTRAINPOT);
				boolean clearextraInPot = Boolean.parseBoolean(rs.getString(MYSQL_CLEAREXTRAINPOT));
				int maxWinners = rs.getInt(MYSQL_MAXWINNERS);
				int drawtype = rs.getInt(MYSQL_DRAWTYPE);
				int firstpercentage = rs.getInt(MYSQL_FIRSTPERCENTAGE);
				
				String winning_sound = rs.getString(MYSQL_WINNING_SOUND);
				String loosing_sound = rs.getString(MYSQL_LOOSING_SOUND);
				String reminding_sound = rs.getString(MYSQL_REMINDING_SOUND);
				
				// A null column makes toUpperCase throw inside the try, so a missing value and an
				// unknown name both leave the sound null.
				Sound winning_Sound = null;
				
				try{
					winning_Sound = Sound.valueOf(winning_sound.toUpperCase());
				}catch(Exception e){}
				
				Sound loosing_Sound = null;
				
				try{
					loosing_Sound = Sound.valueOf(loosing_sound.toUpperCase());
				}catch(Exception e){}
				
				Sound reminding_Sound = null;
				
				try{
					reminding_Sound = Sound.valueOf(reminding_sound.toUpperCase());
				}catch(Exception e){}
				
				// Starts as SingleDraw, so the default branch and any unknown stored number give a
				// single draw, as in the constructor.
				DrawTypes drawType = DrawTypes.SingleDraw;
				
				switch(drawtype){
					case 0: drawType = DrawTypes.SingleDraw; break;
					case 1: drawType = DrawTypes.MultipleDraw; break;
					case 2: drawType = DrawTypes.ItemDraw; break;
					default: drawType = DrawTypes.SingleDraw; break;
				}
				
				// Both SQL NULL and the literal text "null" mean no tax holder; any other text
				// must parse as a UUID, or fromString throws out of the loop.
				UUID tax_holder = null;
				
				if(tax_holde != null) {
					if(!tax_holde.equals("null")) tax_holder = UUID.fromString(tax_holde);
				}
				
				// The player and sign queries run once per lottery row while the outer ResultSet
				// is still open.
				List<String> players = new ArrayList<String>();
				List<String> signs = new ArrayList<String>();

				//Lottery-Players
				ResultSet playerss = db.getLotteryPlayers(name);

				while(playerss.next()){
					// Player entries are built as "uuid_tickets", the same shape the config
					// stores; for example, three tickets become "<uuid>_3".
					players.add(playerss.getString(1) + "_" + playerss.getInt(2));
				}

				//Lottery Signs
				ResultSet signss = db.getLotterySigns(name);

				while(signss.next()){

					String world = signss.getString(1);
					Integer x = signss.getInt(2);
					Integer y = signss.getInt(3);
					Integer z = signss.getInt(4);

					// Signs are held as "world#x#y#z" strings, for example "world#10#64#-3", the
					// same form a config lottery keeps in its Signs list.
					String sign = world + "#" + x + "#" + y + "#" + z;

					signs.add(sign);
				}

				// Settings the constructor doesn't take are applied through setters afterwards;
				// the counter is started only after all of them are set.
				Lottery currentl = new Lottery(plugin, msgm, this, name, runtime, delay, useEcon, maxTicketsBP, maxTickets, WrapItem.wrap(item), tax_multiplier, tax_holder, drawType, maxWinners, firstpercentage);

				currentl.setPrice(price);
				currentl.setJackpot(jackpot);
				currentl.setCurrentTickets(currenttickets);
				currentl.setCountCurre(currenttime);
				// An empty player list is not passed on, so the lottery keeps the player state its
				// constructor made.
				if(!players.isEmpty()) currentl.setPlayers(players);
				currentl.setSigns(signs);
				currentl.setBroadcastBuy(broadcastBuy);
				currentl.setBroadcastDraw(broadcastDraw);
				currentl.setminPlayers(minPlayers);
				currentl.setminTickets(minTickets);
				currentl.setMaxWinsADay(winsperday);
				currentl.setGlobalMessages(globalMessages);
				currentl.setJackpotChance(jackpot_chance);
				currentl.setClearExtrainPot(clearextraInPot);
				currentl.setExtrainPot(extraInPot);
				
				currentl.setWinningSound(winning_Sound);
				currentl.setLoosingSound(loosing_Sound);
				currentl.setRemindingSound(reminding_Sound);

				// Stored status 0 opens, 1 marks inactive, 2 closes, and any other number falls
				// through to the Closed start value.
				LStatus st = LStatus.Closed;
				if(status == 0) st = LStatus.Opened;
				if(status == 1) st = LStatus.Inactiv;
				if(status == 2) st = LStatus.Closed;

				// Since && binds tighter than ||, the counter starts only when startup is true and
				// the status is Opened or Inactiv, resuming from the stored current time. Closed
				// lotteries are loaded without a counter.
				if(st == LStatus.Opened && startup || st == LStatus.Inactiv && startup) currentl.startCounter(st, currenttime);

				lotterys.put(name, currentl);

			}		
		}
		//Config
		Object[] lotterys = SettingsManager.getInstance().getLotterys().getKeys(false).toArray();
		ItemStack is = null;
		// Each top-level key of the lotteries config is one lottery, and the key is used as its
		// name.
		for(int i = 0; i < lotterys.length; i++){
			String cur = (String) lotterys[i];
			String name = cur;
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
			// Stored as "uuid_tickets" strings written by saveLotterys or saveLottery; a missing
			// key gives an empty list.
			List<String> players = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Players");
			List<String> signs = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Signs");
			List<String> last_winners = SettingsManager.getInstance().getLotterys().getStringList(cur + ".last_winners");
			Boolean broadcastBuy = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".broadcastBuy");
			int broadcastDraw = SettingsManager.getInstance().getLotterys().getInt(cur + ".broadcastDraw");
			int taxMultiplier = SettingsManager.getInstance().getLotterys().getInt(cur + ".taxMultiplier");
			String taxholder = SettingsManager.getInstance().getLotterys().getString(cur + ".taxHolder");
			int winsperday = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxWinsADay");
			boolean globalMessages = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".globalMessages");
			double extraInPot = SettingsManager.getInstance().getLotterys().getDouble(cur + ".extraInPot");
			boolean clearExtraInPot = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".clearExtraInPot");
			int jackpot_chance = SettingsManager.getInstance().getLotterys().getInt(cur + ".jackpotChance");
			int maxWinners = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxWinners");
			int drawtype = SettingsManager.getInstance().getLotterys().getInt(cur + ".drawType");
			int firstpercentage = SettingsManager.getInstance().getLotterys().getInt(cur + ".firstpercentage");
			
			String winning_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.winning");
			String loosing_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.loosing");
			String reminding_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.reminding");
			
			Sound winning_Sound = null;
			
			try{
				winning_Sound = Sound.valueOf(winning_sound.toUpperCase());
			}catch(Exception e){}
			
			Sound loosing_Sound = null;
			
			try{
				loosing_Sound = Sound.valueOf(loosing_sound.toUpperCase());
			}catch(Exception e){}
			
			Sound reminding_Sound = null;
			
			try{
				reminding_Sound = Sound.valueOf(reminding_sound.toUpperCase());
			}catch(Exception e){}
			
			// Unlike the database branch, the default branch only breaks, and the SingleDraw start
			// value already covers unknown numbers.
			DrawTypes drawType = DrawTypes.SingleDraw;
			
			switch(drawtype){
				case 0: drawType = DrawTypes.SingleDraw; break;
				case 1: drawType = DrawTypes.MultipleDraw; break;
				case 2: drawType = DrawTypes.ItemDraw; break;
				default: break;
			}
			// Any non-null text must parse as a UUID; a taxHolder removed by saving a null holder
			// reads back as null here.
			UUID taxHolder = null;
			if(taxholder != null) {
				taxHolder = UUID.fromString(taxholder);
			}
			is = WrapItem.wrap(item);
			LStatus st = LStatus.Closed;
			if(status == 0) st = LStatus.Opened;
			if(status == 1) st = LStatus.Inactiv;
			if(status == 2) st = LStatus.Closed;
			Lottery currentl = new Lottery(plugin, msgm, this, name, count_alive, count_sleep, useEcon, maxTicketsbyPlayer, maxTickets, is, taxMultiplier, taxHolder, drawType, maxWinners, firstpercentage);
			currentl.setPrice(price);
			currentl.setJackpot(jackpot);
			currentl.setCurrentTickets(currentTickets);
			currentl.setCountCurre(count_curre);
			currentl.setPlayers(players);
			currentl.setLastWinners(last_winners);
			currentl.setSigns(signs);
			currentl.setBroadcastBuy(broadcastBuy);
			currentl.setBroadcastDraw(broadcastDraw);
			currentl.setminPlayers(minPlayers);
			currentl.setminTickets(minTickets);
			currentl.setMaxWinsADay(winsperday);
			currentl.setGlobalMessages(globalMessages);
			currentl.setClearExtrainPot(clearExtraInPot);
			currentl.setExtrainPot(extraInPot);
			currentl.setJackpotChance(jackpot_chance);
			
			currentl.setWinningSound(winning_Sound);
			currentl.setLoosingSound(loosing_Sound);
			currentl.setRemindingSound(reminding_Sound);

			// The same startup rule as the database branch: closed lotteries and non-startup loads
			// leave the counter off.
			if(st == LStatus.Opened && startup || st == LStatus.Inactiv && startup) {
				currentl.startCounter(st, count_curre);
			}

			// Replaces any lottery of the same name loaded from the database above.
			this.lotterys.put(name, currentl);
			// Drops the stored player list once it is held by the lottery, so players are only
			// kept in storage until the next save writes them back.
			SettingsManager.getInstance().getLotterys().set(cur + ".Players", null);
			// With MySQL enabled, lotteries found in the config are moved into the database
			if(useMySQL) {
				// Removes the whole config section for this name before inserting it into the
				// database; a failing insert throws SQLException out of this method after the
				// section was removed in memory.
				SettingsManager.getInstance().getLotterys().set(name, null);
				db.createLottery(currentl);
			}
		}

		// Writes the lotteries config once, which persists the removed player lists and, with
		// MySQL on, the removed sections.
		SettingsManager.getInstance().saveLotterys();

	}

	/**
	 * With MySQL off, writes every lottery into the lotteries config and clears each lottery's
	 * players after writing them. Then it stores the global winners in the main config. With MySQL
	 * on, it hands all lotteries to the database and the config is left untouched.
	 */
	public void saveLotterys() {
		if(!useMySQL) {
			//Config
			for(int i = 0; i < lotterys.size(); i++){
				// The key array is rebuilt on every pass; the index stays valid because the map
				// isn't modified inside the loop, so keySet keeps the same order.
				Object[] names = lotterys.keySet().toArray();
				Lottery l = lotterys.get(names[i]);
				String name = l.getName();
				int status = l.getStatusInt();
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
				// The players come back as UUID objects, cast below; ticket counts are fetched per
				// UUID with getBuyedTickets.
				Object[] players = l.getPlayers();
				ArrayList<String> signs = l.getSigns();
				boolean broadcastBuy = l.getBroadcastBuy();
				int broadcastDraw = l.getBroadcastDraw();
				int taxMultiplier = l.getTaxMultiplier();
				UUID taxholder = l.getTaxHolder();
				String taxHolder = null;
				int winsperday = l.getMaxWinsADay();
				boolean globalMessages = l.getGlobalMessages();
				double extraInPot = l.getExtrainPot();
				boolean clearExtraInPot = l.getClearExtrainPot(); 
				int jackpot_chance = l.getJackpotChance();
				int maxWinners = l.getMaximumWinners();
				DrawTypes drawType = l.getDrawType();
				int firstpercentage = l.getFirstpercentage();
				
				Sound winning_sound = l.getWinningSound();
				Sound loosing_sound = l.getLoosingSound();
				Sound reminding_sound = l.getRemindingSound();
				
				// Reverses the loading switch: SingleDraw 0, MultipleDraw 1, ItemDraw 2, so
				// loading the number gives back the same draw type.
				int drawtype = 0;
				
				switch(drawType){
					case SingleDraw: drawtype = 0; break;
					case MultipleDraw: drawtype = 1; break;
					case ItemDraw: drawtype = 2; break;
					default: drawtype = 0; break;
				}
				
				// A null holder stays null, and setting a config path to null removes that key, so
				// loading reads it back as no holder.
				if(taxholder != null) taxHolder = taxholder.toString();
				
				SettingsManager.getInstance().getLotterys().set(name + ".Status", status);
				SettingsManager.getInstance().getLotterys().set(name + ".Count_Alive", count_alive);
				SettingsManager.getInstance().getLotterys().set(name + ".Count_Sleep", count_sleep);
				SettingsManager.getInstance().getLotterys().set(name + ".Count_Curre", count_curre);
				SettingsManager.getInstance().getLotterys().set(name + ".useEcon", useEcon);
				SettingsManager.getInstance().getLotterys().set(name + ".Price", price);
				SettingsManager.getInstance().getLotterys().set(name + ".Jackpot", jackpot);
				// "0" marks a missing item; reloadLotterys maps "0" back to no item.
				if(is != null) SettingsManager.getInstance().getLotterys().set(name + ".Item", l.getItemString());
				else SettingsManager.getInstance().getLotterys().set(name + ".Item", Integer.toString(0));
				SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsbyPlayer", maxTicketsPlayer);
				SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsinLottery", maxTickets);
				SettingsManager.getInstance().getLotterys().set(name + ".minPlayers", minPlayers);
				SettingsManager.getInstance().getLotterys().set(name + ".minTickets", minTickets);
				SettingsManager.getInstance().getLotterys().set(name + ".jackpotChance", jackpot_chance);
				SettingsManager.getInstance().getLotterys().set(name + ".currentTickets", currentTickets);
				SettingsManager.getInstance().getLotterys().set(name + ".globalMessages", globalMessages);
				SettingsManager.getInstance().getLotterys().set(name + ".broadcastBuy", broadcastBuy);
				SettingsManager.getInstance().getLotterys().set(name + ".broadcastDraw", broadcastDraw);
				SettingsManager.getInstance().getLotterys().set(name + ".taxMultiplier", taxMultiplier);
				SettingsManager.getInstance().getLotterys().set(name + ".taxHolder", taxHolder);
				SettingsManager.getInstance().getLotterys().set(name + ".maxWinsADay", winsperday);
				SettingsManager.getInstance().getLotterys().set(name + ".extraInPot", extraInPot);
				SettingsManager.getInstance().getLotterys().set(name + ".clearExtraInPot", clearExtraInPot);
				SettingsManager.getInstance().getLotterys().set(name + ".maxWinners", maxWinners);
				SettingsManager.getInstance().getLotterys().set(name + ".drawType", drawtype);
				SettingsManager.getInstance().getLotterys().set(name + ".firstpercentage", firstpercentage);
				
				// A missing sound is written as "none"; on load, a name that Sound.valueOf rejects
				// turns back into null.
				if(winning_sound != null){
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.winning", winning_sound.name());
				}else{
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.winning", "none");
				}
				
				if(loosing_sound != null){
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.loosing", loosing_sound.name());
				}else{
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.loosing", "none");
				}
				
				if(reminding_sound != null){
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.reminding", reminding_sound.name());
				}else{
					SettingsManager.getInstance().getLotterys().set(name + ".sounds.reminding", "none");
				}
				
				
				if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_buy") == null){
					SettingsManager.getInstance().getLotterys().set(name + ".commands_on_buy", null);
				}
				if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_win") == null){
					SettingsManager.getInstance().getLotterys().set(name + ".commands_on_win", null);
				}
				// Copies the LinkedList into an ArrayList before it is stored in the config.
				ArrayList<String> last_winners = new ArrayList<String>();
				for(String lastwinner : lw){
					last_winners.add(lastwinner);
				}
				SettingsManager.getInstance().getLotterys().set(name +".last_winners", last_winners);
				// With no players, the Players key is not written, and it stays absent after
				// loadLotterys removed it, so the lottery loads with an empty list.
				if(players.length != 0){
					ArrayList<String> al = new ArrayList<String>();
					for(int inte = 0; inte < players.length; inte++){
						String uuid = ((UUID)players[inte]).toString();
						int tickets = l.getBuyedTickets((UUID)players[inte]);
						// For example, a player holding 2 tickets is stored as "<uuid>_2", the
						// form both load paths read back.
						String s = uuid + "_" + tickets;
						al.add(s);
					}
					SettingsManager.getInstance().getLotterys().set(name + ".Players", al);
				}
				SettingsManager.getInstance().getLotterys().set(name + ".Signs", signs);
				// Writes the file after each lottery, so a failure later in the loop leaves the
				// earlier lotteries saved.
				SettingsManager.getInstance().saveLotterys();
				// Replaces the lottery's players with an empty list once they are written, so
				// after this call the lotteries in memory hold no players.
				l.setPlayers(new ArrayList<String>());
			}
			SettingsManager.getInstance().saveLotterys();
			// Only the config branch saves the global winners; the MySQL branch below doesn't
			// store them anywhere.
			SettingsManager.getInstance().getConfig().set("global_last_winners", global_last_winners);
			SettingsManager.getInstance().saveConfig();
			return;
		}
		// Reached only with MySQL on. An SQLException is printed and nothing is retried.
		try {
			db.saveLotterysToTable(lotterys.values());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a single lottery into the lotteries config with the same keys and encodings as
	 * saveLotterys, whichever backend is in use. Unlike that method, it leaves the lottery's
	 * players in memory and doesn't touch the global winners. An unknown name does nothing.
	 */
	public void saveLottery(String name) {
		Lottery l = lotterys.get(name);
		if (l == null)
			return;

		int status = l.getStatusInt();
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
		int jackpot_chance = l.getJackpotChance();
		boolean globalMessages = l.getGlobalMessages();
		double extraInPot = l.getExtrainPot();
		boolean clearExtraInPot = l.getClearExtrainPot(); 
		LinkedList<String> lw = l.getLastWinners();
		Object[] players = l.getPlayers();
		ArrayList<String> signs = l.getSigns();
		boolean broadcastBuy = l.getBroadcastBuy();
		int broadcastDraw = l.getBroadcastDraw();
		int taxMultiplier = l.getTaxMultiplier();
		UUID taxholder = l.getTaxHolder();
		String taxHolder = null;
		int winsperday = l.getMaxWinsADay();
		int maxWinners = l.getMaximumWinners();
		DrawTypes drawType = l.getDrawType();
		int firstpercentage = l.getFirstpercentage();
		
		Sound winning_sound = l.getWinningSound();
		Sound loosing_sound = l.getLoosingSound();
		Sound reminding_sound = l.getRemindingSound();
		
		int drawtype = 0;
		
		switch(drawType){
			case SingleDraw: drawtype = 0; break;
			case MultipleDraw: drawtype = 1; break;
			case ItemDraw: drawtype = 2; break;
			default: drawtype = 0; break;
		}

		if(taxholder != null) taxHolder = taxholder.toString();

		SettingsManager.getInstance().getLotterys().set(name + ".Status", status);
		SettingsManager.getInstance().getLotterys().set(name + ".Count_Alive", count_alive);
		SettingsManager.getInstance().getLotterys().set(name + ".Count_Sleep", count_sleep);
		SettingsManager.getInstance().getLotterys().set(name + ".Count_Curre", count_curre);
		SettingsManager.getInstance().getLotterys().set(name + ".useEcon", useEcon);
		SettingsManager.getInstance().getLotterys().set(name + ".Price", price);
		SettingsManager.getInstance().getLotterys().set(name + ".Jackpot", jackpot);
		if(is != null) SettingsManager.getInstance().getLotterys().set(name + ".Item", l.getItemString());
		else SettingsManager.getInstance().getLotterys().set(name + ".Item", Integer.toString(0));
		SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsbyPlayer", maxTicketsPlayer);
		SettingsManager.getInstance().getLotterys().set(name + ".maxTicketsinLottery", maxTickets);
		SettingsManager.getInstance().getLotterys().set(name + ".minPlayers", minPlayers);
		SettingsManager.getInstance().getLotterys().set(name + ".minTickets", minTickets);
		SettingsManager.getInstance().getLotterys().set(name + ".jackpotChance", jackpot_chance);
		SettingsManager.getInstance().getLotterys().set(name + ".currentTickets", currentTickets);
		SettingsManager.getInstance().getLotterys().set(name + ".globalMessages", globalMessages);
		SettingsManager.getInstance().getLotterys().set(name + ".broadcastBuy", broadcastBuy);
		SettingsManager.getInstance().getLotterys().set(name + ".broadcastDraw", broadcastDraw);
		SettingsManager.getInstance().getLotterys().set(name + ".taxMultiplier", taxMultiplier);
		SettingsManager.getInstance().getLotterys().set(name + ".taxHolder", taxHolder);
		SettingsManager.getInstance().getLotterys().set(name + ".maxWinsADay", winsperday);
		SettingsManager.getInstance().getLotterys().set(name + ".extraInPot", extraInPot);
		SettingsManager.getInstance().getLotterys().set(name + ".clearExtraInPot", clearExtraInPot);
		SettingsManager.getInstance().getLotterys().set(name + ".maxWinners", maxWinners);
		SettingsManager.getInstance().getLotterys().set(name + ".drawType", drawtype);
		SettingsManager.getInstance().getLotterys().set(name + ".firstpercentage", firstpercentage);
		
		if(winning_sound != null){
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.winning", winning_sound.name());
		}else{
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.winning", "none");
		}
		
		if(loosing_sound != null){
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.loosing", loosing_sound.name());
		}else{
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.loosing", "none");
		}
		
		if(reminding_sound != null){
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.reminding", reminding_sound.name());
		}else{
			SettingsManager.getInstance().getLotterys().set(name + ".sounds.reminding", "none");
		}
		
		if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_buy") == null){
			SettingsManager.getInstance().getLotterys().set(name + ".commands_on_buy", null);
		}
		if(SettingsManager.getInstance().getLotterys().getStringList(name + ".commands_on_win") == null){
			SettingsManager.getInstance().getLotterys().set(name + ".commands_on_win", null);
		}

		ArrayList<String> last_winners = new ArrayList<String>();
		for(String lastwinner : lw){
			last_winners.add(lastwinner);
		}

		SettingsManager.getInstance().getLotterys().set(name +".last_winners", last_winners);

		if(players.length != 0){
			ArrayList<String> al = new ArrayList<String>();
			// Prints the number of players being written to standard output.
			System.out.println(players.length);
			for(int inte = 0; inte < players.length; inte++){
				String uuid = ((UUID)players[inte]).toString();
				int tickets = l.getBuyedTickets((UUID)players[inte]);
				String s = uuid + "_" + tickets;
				al.add(s);
			}
			SettingsManager.getInstance().getLotterys().set(name + ".Players", al);
		}

		SettingsManager.getInstance().getLotterys().set(name + ".Signs", signs);
		SettingsManager.getInstance().saveLotterys();

	}

	/**
	 * Returns false without changes when the name is taken. Otherwise it builds a lottery from the
	 * defaults, adds it to the map and stores it at once, in the database with MySQL on or in the
	 * config otherwise. A new lottery gets no counter here.
	 */
	public Boolean createLottery(String name) {
		if(lotterys.containsKey(name)) return false;
		// Defaults such as price, limits and sounds are copied from the fields read in the
		// constructor; the constructor arguments cover runtime, delay, tickets, item, tax and draw
		// settings.
		Lottery l = new Lottery(plugin, msgm, this, name, Default_Runtime, Default_Delay, Default_useEcon, Default_MaxTicketsByPlayer, Default_MaxTicketsInLottery, Default_Item, Default_TaxMultiplier, Default_TaxHolder, Default_DrawType, Default_MaxWinners, Default_Firstpercentage);
		l.setPrice(Default_Price);
		l.setMaxTickets(Default_MaxTicketsInLottery);
		l.setminPlayers(Default_MinPlayers);
		l.setminTickets(Default_MinTickets);
		l.setJackpotChance(Default_JackpotChance);
		l.setGlobalMessages(Default_GlobalMessages);
		l.setBroadcastBuy(Default_BroadcastBuy);
		l.setBroadcastDraw(Default_BroadcastDraw);
		l.setExtrainPot(Default_ExtraInPot);
		l.setClearExtrainPot(Default_ClearExtraInPot);
		l.setMaxWinsADay(Default_MaxWinsADay);
		l.setWinningSound(Default_Winning_Sound);
		l.setLoosingSound(Default_Loosing_Sound);
		l.setRemindingSound(Default_Reminding_Sound);
		// Added to the map before storing, because saveLottery looks the lottery up by name and
		// would otherwise return without writing.
		lotterys.put(name, l);
		// A database failure is only printed, and the method still returns true with the lottery
		// left in the map.
		if(useMySQL) {
			try {
				db.createLottery(l);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else {
			saveLottery(name);	
		}
		return true;
	}

	/**
	 * Removes the lottery from the map, its counter, its config section and, with MySQL on, its
	 * database row. This method doesn't call SettingsManager.saveLotterys itself, and
	 * defaultLottery is not cleared if it named this lottery.
	 */
	public Boolean deleteLottery(String name) {
		if(!lotterys.containsKey(name)) return false;
		Lottery l = lotterys.get(name);
		// Removed from the map before the counter is stopped, so lookups by name already miss it
		// while it shuts down.
		lotterys.remove(name);
		l.stopCounter();
		// Setting the section to null removes the whole lottery, all its keys included, from the
		// lotteries config in memory.
		SettingsManager.getInstance().getLotterys().set(name, null);
		if(useMySQL) {
			try {
				db.deleteLottery(l);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}                   
		return true;
	}

	/**
	 * Appends "uuid_amount" at the end and keeps at most ten entries by dropping the oldest. For
	 * example, 250.0 added to a full list removes the first entry and adds "<uuid>_250.0". The cap
	 * only holds while entries come through this method, since getLastWinners hands out the list
	 * itself.
	 */
	public void addGlobalWinner(UUID uuid, Double amount){
		if(global_last_winners.isEmpty()){
			global_last_winners.add(uuid.toString() + "_" + amount);
			return;
		}
		// Checked before adding, so the list goes from ten back to nine and then to ten again.
		if(global_last_winners.size() == 10){
			global_last_winners.removeFirst();
		}
		global_last_winners.add(uuid.toString() + "_" + amount);
	}

	/**
	 * Index 0 is the oldest entry; an index at or beyond the size gives null, while a negative
	 * index makes LinkedList.get throw.
	 */
	public String getLastWinner(int index){
		if(global_last_winners.size() > index) return global_last_winners.get(index);
		return null;
	}

	/**
	 * Returns the live list, not a copy, so changes by callers also change what gets saved.
	 */
	public LinkedList<String> getLastWinners(){
		return global_last_winners;
	}

	/**
	 * Returns 0 for an unknown name, which a caller can't tell apart from a lottery whose limit is
	 * 0.
	 */
	public int getMaximumTicketsinLottery(String name){
		if(!lotterys.containsKey(name)) return 0;
		Lottery l = lotterys.get(name);
		return l.getmaxTickets();
	}

	public Lottery getLottery(String name){
		if(lotterys.containsKey(name)) return lotterys.get(name);
		return null;
	}
	/**
	 * A view of the map's values: removing from it removes lotteries from the map, and it reflects
	 * later changes to the map.
	 */
	public Collection<Lottery> getLotterys(){
		return lotterys.values();
	}

	/**
	 * Null whenever MySQL is off, even though db is also null then.
	 */
	public MySQLDatabase getDatabase() {
		if(!useMySQL) return null;
		return db;
	}
	
	/**
	 * Set once during construction and possibly null; see the field.
	 */
	public Lottery getDefaultLottery(){
		return defaultLottery;
	}
	
	/**
	 * Rereads the lotteries config file and copies every stored value onto lotteries already in
	 * the map. Names in the file with no lottery in the map are skipped, and lotteries missing
	 * from the file keep their current values. Counters are neither started nor stopped here.
	 */
	public void reloadLotterys(){
		// Must run first so the values below come from the file on disk, not from the config held
		// in memory.
		SettingsManager.getInstance().reloadLotterys();
		Object[] lotterys = SettingsManager.getInstance().getLotterys().getKeys(false).toArray();
		ItemStack is = null;
		for(int i = 0; i < lotterys.length; i++){
			String cur = (String) lotterys[i];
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
			List<String> players = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Players");
			List<String> signs = SettingsManager.getInstance().getLotterys().getStringList(cur + ".Signs");
			List<String> last_winners = SettingsManager.getInstance().getLotterys().getStringList(cur + ".last_winners");
			Boolean broadcastBuy = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".broadcastBuy");
			int broadcastDraw = SettingsManager.getInstance().getLotterys().getInt(cur + ".broadcastDraw");
			int taxMultiplier = SettingsManager.getInstance().getLotterys().getInt(cur + ".taxMultiplier");
			String taxholder = SettingsManager.getInstance().getLotterys().getString(cur + ".taxHolder");
			int winsperday = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxWinsADay");
			boolean globalMessages = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".globalMessages");
			double extraInPot = SettingsManager.getInstance().getLotterys().getDouble(cur + ".extraInPot");
			boolean clearExtraInPot = SettingsManager.getInstance().getLotterys().getBoolean(cur + ".clearExtraInPot");
			int jackpot_chance = SettingsManager.getInstance().getLotterys().getInt(cur + ".jackpotChance");
			int maxWinners = SettingsManager.getInstance().getLotterys().getInt(cur + ".maxWinners");
			int drawtype = SettingsManager.getInstance().getLotterys().getInt(cur + ".drawType");
			int firstpercentage = SettingsManager.getInstance().getLotterys().getInt(cur + ".firstpercentage");
			
			String winning_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.winning");
			String loosing_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.loosing");
			String reminding_sound = SettingsManager.getInstance().getLotterys().getString(cur + ".sounds.reminding");
			
			Sound winning_Sound = null;
			
			try{
				// Unlike loadLotterys, the name isn't upper-cased, so it must match a Sound
				// constant's case exactly; otherwise, and for "none", the sound becomes null.
				winning_Sound = Sound.valueOf(winning_sound);
			}catch(Exception e){}
			
			Sound loosing_Sound = null;
			
			try{
				loosing_Sound = Sound.valueOf(loosing_sound);
			}catch(Exception e){}
			
			Sound reminding_Sound = null;
			
			try{
				reminding_Sound = Sound.valueOf(reminding_sound);
			}catch(Exception e){}
			
			// An unknown stored number keeps the SingleDraw start value, as in loadLotterys.
			DrawTypes drawType = DrawTypes.SingleDraw;
			
			switch(drawtype){
				case 0: drawType = DrawTypes.SingleDraw; break;
				case 1: drawType = DrawTypes.MultipleDraw; break;
				case 2: drawType = DrawTypes.ItemDraw; break;
				default: break;
			}
			
			// Any non-null text must parse as a UUID, or fromString throws and the remaining
			// lotteries aren't reloaded.
			UUID taxHolder = null;
			if(taxholder != null) {
				taxHolder = UUID.fromString(taxholder);
			}
			// An item written "MATERIAL:amount" sets the stack size, so "DIAMOND:5" gives five
			// diamonds. Without a colon, the default stack size applies. The material must match a
			// Material constant exactly, or valueOf throws; "0", written for a lottery without an
			// item, gives no item.
			if(item.equals("0")){
				is = null;
			}else if(item.contains(":")){
				String[] split = item.split(":");
				is = new ItemStack(Material.valueOf(split[0]), Integer.parseInt(split[1]));
			}else{
				is = new ItemStack(Material.valueOf(item));
			}
			// The same status mapping as loading: 0 Opened, 1 Inactiv, 2 Closed, anything else
			// Closed.
			LStatus st = LStatus.Closed;
			if(status == 0) st = LStatus.Opened;
			if(status == 1) st = LStatus.Inactiv;
			if(status == 2) st = LStatus.Closed;
			// Existing lotteries are updated in place, so references held elsewhere, including
			// defaultLottery, see the reloaded values.
			Lottery l = getLottery(cur);
			if(l != null) {
				l.setStatus(st);
				l.setCountAlive(count_alive);
				l.setCountSleep(count_sleep);
				l.setCountCurre(count_curre);
				l.setuseEcon(useEcon);
				l.setPrice(price);
				l.setJackpot(jackpot);
				l.setItem(is);
				l.setMaxTicketsbyPlayer(maxTicketsbyPlayer);
				l.setMaxTickets(maxTickets);
				l.setminTickets(minTickets);
				l.setminPlayers(minPlayers);
				l.setCurrentTickets(currentTickets);
				l.setPlayers(players);
				l.setSigns(signs);
				l.setLastWinners(last_winners);
				l.setBroadcastBuy(broadcastBuy);
				l.setBroadcastDraw(broadcastDraw);
				l.setTaxMultiplier(taxMultiplier);
				l.setTaxHolder(taxHolder);
				l.setMaxWinsADay(winsperday);
				l.setGlobalMessages(globalMessages);
				l.setExtrainPot(extraInPot);
				l.setClearExtrainPot(clearExtraInPot);
				l.setJackpotChance(jackpot_chance);
				l.setMaxWinners(maxWinners);
				l.setDrawType(drawType);
				l.setFirstpercentage(firstpercentage);
				l.setWinningSound(winning_Sound);
				l.setLoosingSound(loosing_Sound);
				l.setRemindingSound(reminding_Sound);
			}
			
		}
	}
}
