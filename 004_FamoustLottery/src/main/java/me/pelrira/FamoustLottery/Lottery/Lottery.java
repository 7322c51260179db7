/*
 * Runs one lottery and its repeating rounds. Each purchase or gift checks the status and the
 * ticket limits, charges through a Currency chosen by useEcon, adds to the jackpot and mirrors the
 * bet to the manager's database when one is present. An asynchronous Bukkit task runs the
 * LotteryTimer countdown, and startCounter switches the status between Opened and Inactiv. draw
 * picks a winner weighted by tickets, pays the jackpot, records the win, clears the round and
 * restarts the countdown. Signs are kept both as Locations and as world_x_y_z strings, which
 * setSigns parses back into Locations.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.Currency.Currency;
import me.pelrira.FamoustLottery.Currency.ItemCurrency;
import me.pelrira.FamoustLottery.Currency.VaultCurrency;
import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class Lottery{
	
	private LotteryManager lm;
	private LotteryTimer lt;
	private Plugin plugin;
	/**
	 * Only Opened accepts tickets and pot money; Closed and Inactiv make those methods return
	 * State.Inactiv.
	 */
	private LStatus status;
	private String name;
	/**
	 * Holds the running countdown task so that each restart cancels it first; otherwise two tasks
	 * would tick the same timer.
	 */
	private BukkitTask counter_id;
	/**
	 * Countdown lengths for the Opened and Inactiv phases, which updateSigns formats as seconds.
	 */
	private Integer count_alive;
	private Integer count_sleep;
	private Boolean useEcon;
	private Double price;
	/**
	 * Sum of the ticket payments, gifts and pot donations for the round. It is reset only after a
	 * payout, so a carried-over round keeps growing it.
	 */
	private Double Jackpot = 0.0;
	private ItemStack items;
	private Currency curre;
	/**
	 * A value of -1 turns off the per-player and total ticket limits in the buy methods.
	 */
	private Integer maxTicketsbyPlayer;
	private Integer maxTickets;
	private Integer minTickets = 2;
	private Integer minPlayers = 2;
	/**
	 * Total tickets this round, kept equal to the sum of the values in players; both are cleared
	 * together in draw.
	 */
	private Integer currentTickets = 0;
	private Boolean broadcastBuy;
	private Integer broadcastDraw = -1;
	/**
	 * Percent chance from 0 to 100 that a qualifying draw carries the jackpot over instead of
	 * paying it.
	 */
	private Integer Jackpot_Chance = 0;
	private Integer taxMultiplier = 0;
	/**
	 * A value of -1 turns off the win limit; otherwise it is compared with winnings, which grow
	 * until resetWinnings runs.
	 */
	private Integer maxWinsDay = -1;
	private UUID taxHolder = null;
	/**
	 * Ticket count per player for the current round. A player with no tickets has no key.
	 */
	private HashMap<UUID, Integer> players = new HashMap<UUID, Integer>();
	/**
	 * signs and ssigns are parallel: addSign and removeSign change both, and getSigns exposes only
	 * the string form.
	 */
	private ArrayList<Location> signs = new ArrayList<Location>();
	private ArrayList<String> ssigns = new ArrayList<String>();
	/**
	 * Entries have the form "uuid_amount", oldest first; addLastWinner keeps at most ten once the
	 * list reaches that size.
	 */
	private LinkedList<String> lastwinners = new LinkedList<String>();
	/**
	 * Wins per player since the last resetWinnings.
	 */
	private HashMap<UUID, Integer> winnings = new HashMap<UUID, Integer>();
	
	/**
	 * Starts Closed with a ticket price of 10.0. The timer is seeded with count_alive, and the
	 * currency is Vault money or the given item stack, depending on useEcon.
	 */
	public Lottery(Plugin plugin, LotteryManager lm, String Name, Integer count_alive, Integer count_sleep, Boolean useEcon, 
			Integer maxTicketsPlayer, Integer maxTickets, ItemStack item, Integer taxMultiplier, UUID taxHolder) {
		this.plugin = plugin;
		this.status = LStatus.Closed;
		this.name = Name;
		this.count_alive = count_alive;
		this.count_sleep = count_sleep;
		this.useEcon = useEcon;
		this.items = item;
		this.price = 10.0;
		this.maxTicketsbyPlayer = maxTicketsPlayer;
		this.maxTickets = maxTickets;
		this.broadcastBuy = true;
		this.taxMultiplier = taxMultiplier;
		this.taxHolder = taxHolder;
		this.lt = new LotteryTimer(count_alive, this);
		this.lm = lm;
		
		if (useEcon)
		{
			this.curre = new VaultCurrency(taxMultiplier, taxHolder);
		}
		else
		{
			this.curre = new ItemCurrency(items, taxMultiplier);
		}
	}
		
	/**
	 * Checks run in a fixed order: status, win limit, total limit, then per-player limit. For
	 * example, with maxTickets 100, currentTickets 98 and amount 3, 101 > 100 gives maxTicketsL.
	 * At price 10, three tickets withdraw 30.0 and raise the jackpot by 30.0.
	 */
	public State addTicketBuy(Player player, Integer amount)
	{
		if (status.equals(LStatus.Closed) || status.equals(LStatus.Inactiv))
		{
			return State.Inactiv;
		}
		
		if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		
		Integer tickets = getBuyedTickets(player.getUniqueId());

		if (maxTickets != -1 && (currentTickets + amount) > maxTickets)
		{
			return State.maxTicketsL;
		}
		else if (maxTicketsbyPlayer != -1 && (tickets + amount) > maxTicketsbyPlayer)
		{
			return State.maxTicketsP;
		}
			
		// withdrawCurrency returning true is taken as a successful payment. All limit checks run
		// before it, so a rejected purchase never withdraws anything.
		Boolean paid = curre.withdrawCurrency(player, amount*price);
		if(paid)
		{
			tickets = tickets + amount;
			currentTickets = currentTickets + amount;
			players.put(player.getUniqueId(), tickets);
			Jackpot = Jackpot + (amount * price);
				
			// The database is optional. An SQLException is only printed, so the purchase already
			// made in memory stands.
			if (lm.getDatabase() != null)
			{
				try {
					lm.getDatabase().addBet(this, player.getUniqueId(), amount, Jackpot, currentTickets, getCountCurre());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			return State.Success;
		}
		
		return State.NoMoney;
	}
	
	/**
	 * Same flow as addTicketBuy, but the buyer pays and the tickets are credited to target.
	 */
	public State addTicketBuyfromOther(Player player, Player target, Integer amount)
	{	
		if (status.equals(LStatus.Closed) || status.equals(LStatus.Inactiv))
		{
			return State.Inactiv;
		}
		
		if (maxWinsDay != -1 && winnings.containsKey(target.getUniqueId()) && winnings.get(target.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		
		// The win limit, the per-player limit and the stored bet are the target's.
		Integer tickets = getBuyedTickets(target.getUniqueId());

		if (maxTickets != -1 && (currentTickets + amount) > maxTickets)	
		{
			return State.maxTicketsL;
		}
		else if (maxTicketsbyPlayer != -1 && (tickets + amount) > maxTicketsbyPlayer)
		{
			return State.maxTicketsP;
		}
			
		// The charge is taken from the buyer, not from the target.
		Boolean paid = curre.withdrawCurrency(player, amount*price);
		if(paid)
		{
			tickets = tickets + amount;
			currentTickets = currentTickets + amount;
			players.put(target.getUniqueId(), tickets);
			Jackpot = Jackpot + (amount * price);
				
			if (lm.getDatabase() != null)
			{
				try {
					lm.getDatabase().addBet(this, target.getUniqueId(), amount, Jackpot, currentTickets, getCountCurre());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			return State.Success;
		}
		
		return State.NoMoney;
	}
	
	/**
	 * Grants tickets without any withdrawal, but the jackpot still grows by amount times price.
	 * Two free tickets at price 10 add 20.0 to the pot.
	 */
	public State giveTicket(Player player, Integer amount)
	{
		if (status.equals(LStatus.Closed) || status.equals(LStatus.Inactiv))
		{
			return State.Inactiv;
		}
		
		if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		
		Integer tickets = getBuyedTickets(player.getUniqueId());
		
		if (maxTickets != -1 && (currentTickets + amount) > maxTickets)
		{
			return State.maxTicketsL;
		}
		else if (maxTicketsbyPlayer != -1 && (tickets + amount) > maxTicketsbyPlayer)
		{
			return State.maxTicketsP;
		}
		
		tickets = tickets + amount;
		currentTickets = currentTickets + amount;
		players.put(player.getUniqueId(), tickets);
		Jackpot = Jackpot + (amount * price);
		
		if (lm.getDatabase() != null)
		{
			try {
				lm.getDatabase().addBet(this, player.getUniqueId(), amount, Jackpot, currentTickets, getCountCurre());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
			
		return State.Success;
	}
	
	/**
	 * Sets the status directly and restarts the countdown from count. The task first runs after 20
	 * ticks and then every 20 ticks.
	 */
	public void startCounter(LStatus s, int count)
	{
		this.status = s;
	    if (counter_id != null) {
	        counter_id.cancel();
	    }
	    lt.setCurrentTime(count);
	    counter_id = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, lt,  20, 20);
	}
	
	/**
	 * Toggles the phase: from Inactiv or Closed it opens for count_alive, and from Opened it goes
	 * Inactiv for count_sleep.
	 */
	public void startCounter()
	{
	    if (counter_id != null) {
	        counter_id.cancel();
	    }
	    if (status.equals(LStatus.Inactiv) || status.equals(LStatus.Closed))
	    {
	    	status = LStatus.Opened;
	    	lt.setCurrentTime(count_alive);
	    }
	    else
	    {
	    	status = LStatus.Inactiv;
	    	lt.setCurrentTime(count_sleep);
	    }
	    counter_id = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, lt,  20, 20);
	}
	
	/**
	 * Only cancels the task; status, counter_id and the remaining time are left as they are.
	 */
	public void stopCounter()
	{
		 if (counter_id != null) {
		     counter_id.cancel();
		 }
	}
	
	/**
	 * Ends a round in one of three ways: empty, paid out, or carried over. Every path clears the
	 * tickets without refunds and calls startCounter, which flips the phase. The jackpot is kept
	 * whenever nothing is paid out.
	 */
	public void draw() 
	{
		// Snapshot of the participants, taken before the map is cleared; it also serves as the
		// recipient list for the winner message.
		Object uuid[] = players.keySet().toArray();
		
		if(uuid.length == 0)
		{
			players.clear();
			currentTickets = 0;
			startCounter();
			
		}
		else if (players.size() >= minPlayers && currentTickets >= minTickets)
		{
			if(!intoNextRound())
			{
				// pool of entries to pick the winner from
				List<UUID> l = new ArrayList<UUID>();	
				
				for(int i = 0; i < uuid.length; i++)
				{
					// Each key is added once per ticket it holds, so more tickets give a better
					// chance.
					for(int t = getBuyedTickets((UUID) uuid[i]); t > 0; t--)
					{
						// Appending at index size is the same as add; with A holding 3 tickets and
						// B holding 1, the pool is [A,A,A,B], giving A a 3 in 4 chance.
						l.add(l.size(), (UUID) uuid[i]);
					}
				}
				
				SecureRandom rand = new SecureRandom();
				Collections.shuffle(l, rand);
				
				UUID winner;
				
				// The pool holds an entry per ticket, so the index is drawn from all of it
				// whatever maxTickets is.
				winner = l.get(rand.nextInt(l.size()));

				if (useEcon)
				{
					// The message values are passed as "%key-value" strings; the unit is the
					// plural currency name or the item type name.
					MessageManager.getInstance().broadcastLotteryMessage(name, "announcments.winner", uuid, "%player-" + Bukkit.getOfflinePlayer(winner).getName(), 
							"%tickets-" + getBuyedTickets(winner), "%amount-" + Jackpot + " " + FamoustLottery.econ.currencyNamePlural());
				}
				else
				{
					MessageManager.getInstance().broadcastLotteryMessage(name, "announcments.winner", uuid, "%player-" + Bukkit.getOfflinePlayer(winner).getName(), 
							"%tickets-" + getBuyedTickets(winner), "%amount-" + Jackpot + " " + items.getType().name());
				}
				
				// The prize is paid to an OfflinePlayer, so the winner does not need to be online.
				curre.depositCurrency(Bukkit.getOfflinePlayer(winner), Jackpot);

				performCommand("commands_on_win", Bukkit.getOfflinePlayer(winner), Jackpot);
				
				// Increments the winner's count, which addTicketBuy and giveTicket check against
				// maxWinsDay.
				int wins = 1;
				
				if (!winnings.isEmpty() && winnings.containsKey(winner))
				{
					wins += winnings.get(winner);
				}
				
				winnings.put(winner, wins);
				
				players.clear();
				currentTickets = 0;
				// Runs before the jackpot is reset so that the recorded amount is the prize paid.
				addLastWinner(winner, Jackpot);
				Jackpot = 0.0;
				startCounter();
			}
			else // into next round
			{
				MessageManager.getInstance().broadcastLotteryMessage(name, "announcments.jackpotintonextround", players.keySet().toArray(), "%amount-" + Jackpot);
				players.clear();
				currentTickets = 0;
				startCounter();
			}
		}
		else // into next round
		{
			MessageManager.getInstance().broadcastLotteryMessage(name, "announcments.jackpotintonextround", players.keySet().toArray(), "%amount-" + Jackpot);
			players.clear();
			currentTickets = 0;
			startCounter();
		}
	
		// Runs after every outcome, including an empty round, so the stored bets are removed and
		// the stored lottery row matches the new state.
		if (lm.getDatabase() != null)
		{
			try {
				lm.getDatabase().deleteBets(this);
				lm.getDatabase().updateLottery(this);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public Boolean intoNextRound()
	{
		SecureRandom sr = new SecureRandom();
		int i = sr.nextInt(100);
		
		// nextInt(100) yields 0 to 99, so a chance of 10 returns true for 0 to 9, 10 in 100. A
		// chance of 0 never carries the jackpot over.
		if(i < Jackpot_Chance)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	// Sign Handling
	
	public void addSign(Location loc)
	{
		// Location equality keeps a sign from being registered twice.
		if(!signs.contains(loc))
		{
			signs.add(loc);
	        // Block coordinates build the key, for example world "world" at 10, 64, -5 gives
	        // "world_10_64_-5".
	        String s = loc.getWorld().getName().toString() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
			ssigns.add(s);
			
			if (lm.getDatabase() != null)
			{
				try {
					lm.getDatabase().addSign(this, s);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Adds d to the jackpot as given, with no price multiplier and no tickets; it works only while
	 * Opened.
	 */
	public State addMoneyToPot(Player p,  Double d)
	{
		if (status.equals(LStatus.Closed) || status.equals(LStatus.Inactiv))
		{
			return State.Inactiv;
		}
		
		if(curre.withdrawCurrency(p, d))
		{
			Jackpot = Jackpot + d;
			
			if (lm.getDatabase() != null)
			{
				try {
					lm.getDatabase().updateJackpot(this, Jackpot);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			return State.Success;
		}
		
		return State.NoMoney;
	}
	
	public void removeSign(Location loc)
	{
		if(signs.contains(loc))
		{
			signs.remove(loc);
			// Rebuilds the same key format as addSign so the matching string can be removed.
			String s = loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
	        ssigns.remove(s);
	        
			if (lm.getDatabase() != null)
			{
	        	try {
					lm.getDatabase().removeSign(this, s);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Locations whose block is no longer a sign are skipped silently. The first line comes from
	 * the status, the second is the name, the third is the time left, and the fourth is the
	 * jackpot.
	 */
	public void updateSigns()
	{
		if(signs.size() == 0)
		{
			return;
		}
		
		for (Location l : signs)
		{
		      Block b = l.getBlock();
		      if (b.getState() instanceof Sign)
		      {
		    	  Sign s = (Sign)b.getState();
		    	  switch(status)
		    	  {
		    	  case Opened:
		    		  s.setLine(0, MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_activ")));
		    		  break;
		    	  case Inactiv:
		    		  s.setLine(0, MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_inactiv")));
		    		  break;
		    	  case Closed:
		    		  s.setLine(0, MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_closed")));
		    	  }
		    	  
		    	  s.setLine(1, name);
		    	  
		    	  int x = lt.getCurrentTime();
		    	  
		    	  // For 3725 seconds: 3725/3600 is 1 hour, 3725/60%60 is 2 minutes, and
		    	  // 3725-3600-120 is 5 seconds.
		    	  int hours = (int) x/60/60;
		    	  int mins = x/60%60;
		    	  int secs = x - (hours*60*60) - (mins*60);
		    	  
		    	  s.setLine(2, MessageManager.getInstance().replaceColorCodes(SettingsManager.getInstance().getConfig().getString("third_line")
		    			  .replace("%hours", Integer.toString(hours)).replace("%minutes", Integer.toString(mins)).replace("%seconds", Integer.toString(secs))));
		    	  
		    	  if(useEcon)
		    	  {
		    		  s.setLine(3, Jackpot + " " + FamoustLottery.econ.currencyNamePlural());
		    	  }
		    	  else
		    	  {
		    		  // Item jackpots are shown truncated, so 12.0 is shown as "12".
		    		  s.setLine(3, Jackpot.intValue() + " " + items.getType().name());
		    	  }
		    	  
		    	  // Without update the new lines are not written back to the block in the world.
		    	  s.update();
		      }
		}
	}
	
	/**
	 * Looks up the list at name plus path joined directly, for example "daily" and
	 * "commands_on_win" give "dailycommands_on_win". Each command has its placeholders replaced
	 * and is run as the console. For an amount of 150.0, %amount_double becomes "150.0" and
	 * %amount_integer becomes "150".
	 */
	public void performCommand(String path, OfflinePlayer ofp, Double amount)
	{
		List<String> commands = SettingsManager.getInstance().getLotterys().getStringList(name + path);
		
		if (commands.isEmpty()){return;}
		
		for (int i = 0; i < commands.size(); i++)
		{
			String command = commands.get(i);
			
			if(command.contains("%lottery")) { command = command.replace("%lottery", name); }
			if(command.contains("%player")) { command = command.replace("%player", ofp.getName().toString()); }
			if(command.contains("%amount_double")) { command = command.replace("%amount_double", amount.toString()); }
			if(command.contains("%amount_integer")) { command = command.replace("%amount_integer", "" + amount.intValue()); }
			
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
		}
	}
	
	/**
	 * All three branches append and report to the manager; only at exactly ten entries is the
	 * oldest dropped first, which keeps the list at ten.
	 */
	public void addLastWinner(UUID uuid, Double amount)
	{
		if(lastwinners.isEmpty())
		{
			lastwinners.add(uuid.toString() + "_" + amount);
			lm.addGlobalWinner(uuid, amount);
		}
		else if (lastwinners.size() == 10)
		{
			lastwinners.removeFirst();
			lastwinners.add(uuid.toString() + "_" + amount);
			lm.addGlobalWinner(uuid, amount);
		}
		else
		{
			lastwinners.add(uuid.toString() + "_" + amount);
			lm.addGlobalWinner(uuid, amount);
		}
		
		if (lm.getDatabase() != null)
		{
			try {
				lm.getDatabase().addLastWinner(this, uuid, amount);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Index 0 is the oldest entry; an index past the end gives null.
	 */
	public String getLastWinner(int index)
	{
		if (lastwinners.size() > index)
		{
			return lastwinners.get(index);
		}
		
		return null;
	}
	
	/**
	 * Returns the live list, so changes by the caller affect this lottery.
	 */
	public LinkedList<String> getLastWinners()
	{
		return lastwinners;
	}
	
	// Setter
	
	public void setStatus(LStatus s)
	{
		status = s;
	}
	
	public void setMaxWinsADay(Integer i)
	{
		maxWinsDay = i;
	}
	
	public void setJackpot(Double pot)
	{
		Jackpot = pot;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setCountAlive(int count)
	{
		count_alive = count;
	}
	
	public void setCountSleep(int count)
	{
		count_sleep = count;
	}
	
	/**
	 * Changes the time left on the current countdown without restarting the task.
	 */
	public void setCountCurre(int count)
	{
		lt.setCurrentTime(count);
	}
	
	/**
	 * Builds a new currency from the current tax settings and item stack; the old currency object
	 * is dropped.
	 */
	public void setuseEcon(Boolean b)
	{
		if(b)
		{
			curre = new VaultCurrency(taxMultiplier, taxHolder);
		}
		else
		{
			curre = new ItemCurrency(items, taxMultiplier);
		}
		useEcon = b;
	}
	
	public void setItem(ItemStack is)
	{
		items = is;
		// An item lottery pays in the new stack; an economy lottery keeps its currency.
		if(!useEcon) curre = new ItemCurrency(is, taxMultiplier);
	}
	
	public void setPrice(Double d)
	{
		price = d;
	}
	
	public void setMaxTicketsbyPlayer(int i)
	{
		maxTicketsbyPlayer = i;
	}
	
	public void setMaxTickets(int i)
	{
		maxTickets = i;
	}
	
	public void setminTickets(int i)
	{
		minTickets = i;
	}
	
	public void setminPlayers(int i)
	{
		minPlayers = i;
	}
	
	public void setCurrentTickets(int i)
	{
		currentTickets = i;
	}
	
	/**
	 * Each entry has the form "uuid_tickets"; a UUID's text has hyphens, not underscores, so
	 * split[0] is the whole UUID. currentTickets is not changed here and is set through
	 * setCurrentTickets.
	 */
	public void setPlayers(List<String> l)
	{
		for(int i = 0; i < l.size(); i++)
		{
			String[] split = l.get(i).split("_");
			
	    	UUID id = UUID.fromString(split[0]);
	    	int tickets = Integer.parseInt(split[1]);

	    	players.put(id, tickets);
		}
	}
	
	public void setSigns(List<String> l)
	{
		for(int i = 0; i < l.size(); i++)
		{
			// For example, "my_world_10_64_-5" splits into "my_world", "10", "64" and "-5".
			String[] split = l.get(i).split("_(?=[^_]*(_[^_]*){0,2}$)");
			
	    	// Only the last three underscores separate, so a world name may hold underscores
	    	// itself, as in addSign's format. A duplicate location is ignored by addSign.
	    	World w = Bukkit.getWorld(split[0]);
	    	double x = Double.parseDouble(split[1]);
	    	double y = Double.parseDouble(split[2]);
	    	double z = Double.parseDouble(split[3]);
	    	
	    	Location loc = new Location(w, x, y, z);
			
	    	addSign(loc);
		}
	}
	
	/**
	 * Appends to the existing entries rather than replacing them.
	 */
	public void setLastWinners(List<String> l)
	{
		lastwinners.addAll(l);
	}
	
	public void setBroadcastBuy(Boolean b)
	{
		broadcastBuy = b;
	}
	
	public void setBroadcastDraw(int time)
	{
		broadcastDraw = time;
	}
	
	public void setJackpotChance(int chance)
	{
		Jackpot_Chance = chance;
	}
	
	/**
	 * Neither tax setter rebuilds curre. The current currency keeps the old values until
	 * setuseEcon or setItem creates a new one.
	 */
	public void setTaxHolder(UUID uuid)
	{
		taxHolder = uuid;
	}
	
	public void setTaxMultiplier(Integer multiplier)
	{
		taxMultiplier = multiplier;
	}
	
	// Getter
	
	public LStatus getStatus()
	{
		return status;
	}
	
	public Integer getMaxWinsADay()
	{
		return maxWinsDay;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getCountAlive()
	{
		return count_alive;
	}
	
	public int getCountSleep()
	{
		return count_sleep;
	}
	
	public int getCountCurre()
	{
		return lt.getCurrentTime();
	}
	
	public Boolean getuseEcon()
	{
		return useEcon;
	}
	
	public Double getPrice()
	{
		return price;
	}
	
	public Double getJackpot()
	{
		return Jackpot;
	}
	
	/**
	 * A missing stack or one with type id 0 is replaced by a new stack of id 1 and amount 1 for
	 * the caller; the field itself is not changed.
	 */
	public ItemStack getItem()
	{
		if(items == null || items.getTypeId() == 0)
		{
			return new ItemStack(1, 1);
		}
		
		return items;
	}
	
	public int getmaxTicketsbyPlayer()
	{
		return maxTicketsbyPlayer;
	}
	
	public int getmaxTickets()
	{
		return maxTickets;
	}
	
	public int getminTickets()
	{
		return minTickets;
	}
	
	public int getminPlayers()
	{
		return minPlayers;
	}
	
	public int getCurrentTickets()
	{
		return currentTickets;
	}
	
	public Object[] getPlayers()
	{
		return players.keySet().toArray();
	}
	
	public ArrayList<String> getSigns()
	{
		// Returns a shallow copy, so callers cannot add or remove entries in ssigns.
		return (ArrayList<String>) ssigns.clone();
	}
	
	/**
	 * For example, maxTickets 100 with 40 sold gives 60.
	 */
	public int getAvailableTickets()
	{
		return getmaxTickets() - getCurrentTickets();
	}
	
	public int getMoreAvailableTickets(Player p)
	{
		return maxTicketsbyPlayer - getBuyedTickets(p.getUniqueId());
	}
	
	public Boolean getBroadcastBuy()
	{
		return broadcastBuy;
	}
	
	public int getBroadcastDraw()
	{
		return broadcastDraw;
	}
	
	public int getJackpotChance()
	{
		return Jackpot_Chance;
	}
	
	public Integer getBuyedTickets(UUID uuid)
	{
		if (players.containsKey(uuid))
		{
			return players.get(uuid);
		}
		return 0;
	}
	
	/**
	 * Numeric codes for storage: Opened is 0, Inactiv is 1 and Closed is 2, and any other value
	 * also gives 2.
	 */
	public Integer getStatusInt()
	{
		switch(status)
		{
		case Opened:
			return 0;
		case Inactiv:
			return 1;
		case Closed:
			return 2;
		default:
			return 2;
		}
	}
	
	public String getItemString()
	{
		// The format is "typeId:data", built from the stack's type id and its data byte.
		String s = items.getTypeId() + ":" + items.getData().getData();
		return s;
	}
	
	public Integer getTaxMultiplier()
	{
		return taxMultiplier;
	}
	
	public UUID getTaxHolder()
	{
		return taxHolder;
	}
	
	/**
	 * Clears every win count, which lets players who reached maxWinsDay buy again.
	 */
	public void resetWinnings()
	{
		winnings.clear();
	}
	
	// Enum
	
	public enum LStatus
	{
		Opened,
		Inactiv,
		Closed;
	}
	
	public enum State
	{
		NoMoney,
		maxTicketsL,
		maxTicketsP,
		Inactiv,
		Success,
		UnableToWin;
	}
}
