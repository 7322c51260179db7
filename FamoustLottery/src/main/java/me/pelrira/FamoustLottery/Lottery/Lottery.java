/*
 * Runs one named lottery: players buy or are given tickets, and the money or items paid build a
 * jackpot that draw() pays to one ticket holder picked at random with chance in proportion to
 * tickets held. A repeating asynchronous task runs the shared LotteryTimer. Each restart through
 * startCounter() flips the status between Opened (buying allowed) and Inactiv (waiting), and every
 * draw outcome ends by calling it. The Currency object chosen from useEcon does all withdrawing
 * and paying, so it must be rebuilt whenever useEcon or the item changes, as setuseEcon, setItem
 * and reload do. Sign locations, recent winners and per-player win counts are kept alongside for
 * display and limits.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.security.SecureRandom;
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
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class Lottery
{

	/**
	 * Shared countdown: the startCounter methods load its time, updateSigns and getCountCurre read
	 * it, and the scheduled task runs it.
	 */
	private LotteryTimer lt;
	private Plugin plugin;
	private LStatus status;
	private String name; // Lotterie Name
	/**
	 * Handle of the repeating task; it is cancelled before a new one is scheduled so that at most
	 * one task is held here.
	 */
	private BukkitTask counter_id; // Bukkit Counter TaskID
	// ---
	private Integer count_alive; // Counter für die lotterie wenn sie offen ist
	private Integer count_sleep; // Counter für die wartezeit
	// ---
	private Boolean useEcon; // Be in der Verwendung von Vault oder von Items
	private Double price; // Lose Preis
	private Double Jackpot = 0D; // Jackpot
	private ItemStack items; // Lose Item and Menge
	private Currency curre;
	// ---
	private Integer maxTicketsbyPlayer;
	/**
	 * For this and the per-player limit, -1 disables the check in the buy and give methods.
	 */
	private Integer maxTickets;
	/**
	 * draw() needs at least minPlayers distinct holders and at least minTickets tickets, otherwise
	 * the jackpot carries over.
	 */
	private Integer minTickets = 2;
	private Integer minPlayers = 2;
	private Integer currentTickets = 0;
	// ---
	private Boolean broadcastBuy;
	/**
	 * Only stored and returned here; -1 is the default.
	 */
	private Integer broadcastDraw = -1;
	// ---
	private Integer Jackpot_Chance = 0; // Chance (0-100), dass gezogen wird statt den Jackpot in die nächste runde zu übernehmen
	/**
	 * Win cap checked against winnings; -1 disables it. Counts are cleared only by resetWinnings,
	 * not by time in this class.
	 */
	private Integer maxWinsDay = -1;

	// Player Data
	private HashMap<UUID, Integer> players = new HashMap<UUID, Integer>(); // UUID und tickets
	// Infos für die Welt
	private ArrayList<Location> signs=new ArrayList<Location>();
	/**
	 * String keys of the form world_x_y_z, kept in step with signs by addSign and removeSign;
	 * these are what getSigns hands out.
	 */
	private ArrayList<String> ssigns=new ArrayList<String>();
	//Stats
	private LinkedList<String> lastwinners = new LinkedList<String>();//UUID_Amount
	/**
	 * Number of wins per player, raised by one on each win in draw().
	 */
	private HashMap<UUID, Integer> winnings = new HashMap<UUID, Integer>();

	/**
	 * Starts Closed with a price of 10.0, so the first startCounter() call opens the lottery for
	 * count_alive.
	 */
	public Lottery( Plugin plugin, String Name, Integer count_alive, Integer count_sleep, Boolean useEcon,
			Integer maxTicketsPlayer, Integer maxTickets, ItemStack item )
	{
		this.plugin = plugin;
		this.status = LStatus.Closed;
		this.name = Name;
		this.count_alive = count_alive;
		this.count_sleep = count_sleep;
		this.useEcon = useEcon;
		this.items = item;
		this.price = 10.0D;
		this.maxTicketsbyPlayer = maxTicketsPlayer;
		this.maxTickets = maxTickets;
		this.broadcastBuy = true;
		this.lt = new LotteryTimer( count_alive, this );
		if ( useEcon )
		{
			this.curre = new VaultCurrency();
		} else
		{
			this.curre = new ItemCurrency( items );
		}
	}
	// Einkaufs Methoden

	public State addTicketBuy( Player player, Integer amount )
	{
		// Checks run in a fixed order and all come before the withdrawal, so a rejected request is
		// never charged. Example: price 10 and 3 tickets withdraw 30, and the jackpot grows by 30
		// only after payment succeeds.
		if ( status.equals( LStatus.Closed ) || status.equals( LStatus.Inactiv ) ) return State.Inactiv;
		if ( amount == null || amount <= 0 ) return State.NoMoney;
		if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		Integer tickets = getBuyedTickets( player.getUniqueId() );
		if ( maxTickets != -1 )
		{
			// Example: maxTickets 50 with 48 sold rejects a buy of 3, since 51 > 50.
			if ( ( currentTickets + amount ) > maxTickets ) return State.maxTicketsL;
		}
		if ( maxTicketsbyPlayer != -1 )
		{
			if ( ( tickets + amount ) > maxTicketsbyPlayer ) return State.maxTicketsP;
		}
		Boolean paid = curre.withdrawCurrency( player, ( amount * price ) );
		if ( !paid ) return State.NoMoney;
		tickets += amount;
		currentTickets += amount;
		players.put( player.getUniqueId(), tickets );
		Jackpot += ( amount * price );
		return State.Success;
	}

	/**
	 * The buyer pays, but the tickets, the win limit and the per-player limit belong to the target.
	 */
	public State addTicketBuyfromOther( Player player, Player target, Integer amount )
	{
		if ( status.equals( LStatus.Closed ) || status.equals( LStatus.Inactiv ) ) return State.Inactiv;
		if ( amount == null || amount <= 0 ) return State.NoMoney;
		if (maxWinsDay != -1 && winnings.containsKey(target.getUniqueId()) && winnings.get(target.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		Integer tickets = getBuyedTickets( target.getUniqueId() );
		if ( maxTickets != -1 )
		{
			if ( ( currentTickets + amount ) > maxTickets ) return State.maxTicketsL;
		}
		if ( maxTicketsbyPlayer != -1 )
		{
			if ( ( tickets + amount ) > maxTicketsbyPlayer ) return State.maxTicketsP;
		}
		Boolean paid = curre.withdrawCurrency( player, ( amount * price ) );
		if ( !paid ) return State.NoMoney;
		tickets += amount;
		currentTickets += amount;
		// The tickets are recorded under the target, while the withdrawal above came from the
		// buyer.
		players.put( target.getUniqueId(), tickets );
		Jackpot += ( amount * price );
		return State.Success;
	}

	/**
	 * Same checks as a purchase but nothing is withdrawn, yet the jackpot still grows by amount
	 * times price. Unlike the buy methods, amount is not checked for null or a non-positive value.
	 */
	public State giveTicket( Player player, Integer amount )
	{
		if ( status.equals( LStatus.Closed ) || status.equals( LStatus.Inactiv ) ) return State.Inactiv;
		if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay)
		{
			return State.UnableToWin;
		}
		Integer tickets = getBuyedTickets( player.getUniqueId() );
		if ( maxTickets != -1 )
		{
			if ( ( currentTickets + amount ) > maxTickets ) return State.maxTicketsL;
		}
		if ( maxTicketsbyPlayer != -1 )
		{
			if ( ( tickets + amount ) > maxTicketsbyPlayer ) return State.maxTicketsP;
		}
		tickets += amount;
		currentTickets += amount;
		players.put( player.getUniqueId(), tickets );
		Jackpot += ( amount * price );
		return State.Success;
	}

	// Counter für die Ziehung
	public void startCounter( LStatus s, int count )
	{
		// Sets the status and time directly, without the Opened/Inactiv toggle of the no-argument
		// version.
		status = s;
		if ( counter_id != null )
		{
			counter_id.cancel();
		}
		this.lt.setCurrentTime( count );
		// The timer runs off the main thread, first after 20 server ticks and then every 20 ticks.
		counter_id = Bukkit.getScheduler().runTaskTimerAsynchronously( this.plugin, this.lt, 20L, 20L );
	}

	/**
	 * Toggle: from Opened it goes to Inactiv for count_sleep; from Inactiv or Closed it opens for
	 * count_alive.
	 */
	public void startCounter()
	{
		if ( counter_id != null )
		{
			counter_id.cancel();
		}
		if ( !status.equals( LStatus.Inactiv ) && !status.equals( LStatus.Closed ) )
		{
			status = LStatus.Inactiv;
			this.lt.setCurrentTime( count_sleep );
		} else
		{
			status = LStatus.Opened;
			this.lt.setCurrentTime( count_alive );
		}
		counter_id = Bukkit.getScheduler().runTaskTimerAsynchronously( this.plugin, this.lt, 20L, 20L );
	}

	/**
	 * Cancels the task but leaves status and timer time as they are, so a later startCounter
	 * continues from that state.
	 */
	public void stopCounter()
	{
		if ( counter_id != null )
		{
			counter_id.cancel();
		}
	}

	// Methoden um die Gewinner zu ziehen
	public void draw()
	{
		// Snapshot of the holders, taken before any branch clears the map; the winner broadcast
		// also uses it as its recipient list.
		Object[] uuid = players.keySet().toArray();
		// No holders: tickets reset and the next phase starts, and the jackpot stays for the next
		// round.
		if ( uuid.length == 0 )
		{
			players.clear();
			currentTickets = 0;
			startCounter();
			return;
		}
		// Example: minPlayers 2 and minTickets 2 with one player holding 5 tickets fails the
		// player check, so the else branch carries the jackpot over.
		if ( players.size() >= minPlayers && currentTickets >= minTickets )
		{
			// The carry-over roll; if it succeeds nobody wins, the tickets are cleared and the
			// jackpot stays.
			if ( this.intoNextRound() )
			{
				MessageManager.getInstance()
						.broadcastLotteryMessage( this.name, "announcments.jackpotintonextround", players.keySet().toArray(),
								"%amount-" + ( Jackpot ) );
				players.clear();
				currentTickets = 0;
				startCounter();
				return;
			}
			// Each player is added once for every ticket they hold, so 3 tickets give 3 entries and
			// three times the chance of 1 ticket.
			List<UUID> l = new ArrayList<UUID>();
			for ( int i = 0; i < uuid.length; i++ )
			{
				for ( int t = getBuyedTickets( (UUID) uuid[i] ); t > 0; t-- )
				{
					l.add( l.size(), (UUID) uuid[i] );
				}
			}
			UUID winner;
			SecureRandom rand = new SecureRandom();
			Collections.shuffle( l, rand );
			// The list holds an entry per ticket, and a player given no tickets has none, so the
			// index is taken from the whole list whatever the ticket limit.
			winner = l.get( rand.nextInt( l.size() ) );
			if ( useEcon )
			{
				MessageManager.getInstance()
						.broadcastLotteryMessage(
								name,
								"announcments.winner",
								uuid,
								"%player-" + Bukkit.getOfflinePlayer( winner ).getName(),
								"%tickets-" + getBuyedTickets( winner ),
								"%amount-" + Jackpot + " " + FamoustLottery.econ.currencyNamePlural()
						);
				
			}else
			{
				MessageManager.getInstance()
						.broadcastLotteryMessage(
								name,
								"announcments.winner",
								uuid,
								"%player-" + Bukkit.getOfflinePlayer( winner ).getName(),
								"%tickets-" + getBuyedTickets( winner ),
								"%amount-" + Jackpot + " " + items.getType().name()
						);
			}
			// Payment uses the offline player, so the winner need not be online.
			curre.depositCurrency( Bukkit.getOfflinePlayer( winner ), Jackpot );
			this.performCommand( "commands_on_win", Bukkit.getOfflinePlayer( winner ), Jackpot );
			// Adds one to any earlier count: a first win stores 1, a second stores 2.
			int wins = 1;
			if (!winnings.isEmpty() && winnings.containsKey(winner))
			{
				wins += winnings.get(winner);
			}
			winnings.put(winner, wins);
			players.clear();
			currentTickets = 0;
			// Recorded before the jackpot is zeroed so the stored amount is the one paid out.
			this.addLastWinner( winner, Jackpot );
			Jackpot = 0D;
			startCounter();
			return;
		} else
		{
			// Minimum players or tickets not reached: tickets are cleared but the jackpot is kept
			// for the next round.
			MessageManager.getInstance()
					.broadcastLotteryMessage( this.name, "announcments.jackpotintonextround", players.keySet().toArray(),
							"%amount-" + Jackpot );
			players.clear();
			currentTickets = 0;
			startCounter();
		}
	}

	/**
	 * This draws 0-99 and returns true (carry the jackpot over) when the value is not below
	 * Jackpot_Chance. A chance of 30 carries over on 70 of 100 draws. A chance of 100 never
	 * carries over, a chance of 0 always does.
	 */
	public Boolean intoNextRound()
	{
		int sr = new SecureRandom().nextInt( 100 );
		if ( sr >= this.Jackpot_Chance )
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Location.equals keeps duplicates out; the key uses block coordinates, so 10.7 is stored as
	 * 10.
	 */
	public void addSign( Location loc )
	{
		if ( !signs.contains( loc ) )
		{
			System.out.println( "Writing" );
			signs.add( loc );
			String s = loc.getWorld().getName().toString() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_"
					+ loc.getBlockZ();
			ssigns.add( s );
			System.out.println( ssigns.size() );
		}
	}

	/**
	 * The !(d > 0) form rejects NaN as well as zero and negative values; infinite values are
	 * rejected too.
	 */
	public State addMoneyToPot( Player p, Double d )
	{
		if ( status.equals( LStatus.Closed ) || status.equals( LStatus.Inactiv ) ) return State.Inactiv;
		if ( d == null || !( d > 0 ) || d.isInfinite() ) return State.NoMoney;
		boolean remove = curre.withdrawCurrency( p, d );
		if ( !remove ) return State.NoMoney;
		Jackpot += d;
		return State.Success;
	}

	/**
	 * Rebuilds the same world_x_y_z key as addSign so the matching string entry is removed.
	 */
	public void removeSign( Location loc )
	{
		if ( signs.contains( loc ) )
		{
			signs.remove( loc );
			String s = loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
			ssigns.remove( s );
		}
	}

	/**
	 * The annotation covers the older Sign API used here.
	 */
	@SuppressWarnings( "deprecation" )
	public void updateSigns()
	{
		if ( signs.size() != 0 )
		{
			for ( Location l : signs )
			{
				Block b = l.getBlock();
				if ( b.getState() instanceof Sign )
				{
					Sign s = (Sign) b.getState();
					s.setLine(
							0,
							MessageManager.getInstance().replaceColorCodes(
									SettingsManager.getInstance().getConfig().getString( "first_line" ) )
					);
					s.setLine( 1, this.name );
					// Splits the remaining timer value: 3725 gives 1 hour, 2 minutes and 5
					// seconds.
					int x = this.lt.getCurrentTime();
					int hours = x / 60 / 60;
					int mins = x / 60 % 60;
					int secs = x - ( hours * 60 * 60 ) - ( mins * 60 );
					s.setLine(
							2,
							MessageManager.getInstance().replaceColorCodes(
									SettingsManager
											.getInstance()
											.getConfig()
											.getString( "third_line" )
											.replace( "%hours", Integer.toString( hours ) )
											.replace( "%minutes", Integer.toString( mins ) )
											.replace( "%seconds", Integer.toString( secs ) )
							)
					);
					if ( this.useEcon )
					{
						s.setLine( 3, Jackpot + " " + FamoustLottery.econ.currencyNamePlural() );
					} else
					{
						// Item lotteries show the jackpot truncated to whole items, 12.9 shows as
						// 12; economy lotteries show the full double.
						s.setLine( 3, ( this.Jackpot.intValue() ) + " " + this.items.getType().name() );
					}
					s.update();
				}
			}
		}
	}

	/**
	 * Reads the command list at "<lottery name>.<path>" in the lotteries config, fills in
	 * %lottery, %player, %amount_double and %amount_integer, and runs each command as the console,
	 * in list order.
	 */
	public void performCommand( String path, OfflinePlayer ofp, Double amount )
	{
		List<String> commands = SettingsManager.getInstance().getLotterys()
				.getStringList( name + "." + path );
		if ( commands.isEmpty() ) return;
		for ( int i = 0; i < commands.size(); i++ )
		{
			String command = commands.get( i );
			if ( command.contains( "%lottery" ) )
			{
				command = command.replace( "%lottery", this.name );
			}
			if ( command.contains( "%player" ) )
			{
				command = command.replace( "%player", ofp.getName().toString() );
			}
			if ( command.contains( "%amount_double" ) )
			{
				command = command.replace( "%amount_double", amount.toString() );
			}
			if ( command.contains( "%amount_integer" ) )
			{
				// Truncates toward zero: 12.9 becomes 12.
				command = command.replace( "%amount_integer", amount.intValue() + "" );
			}
			Bukkit.getServer().dispatchCommand( Bukkit.getServer().getConsoleSender(), command );
		}
	}
	
	/**
	 * Keeps at most 10 entries of the form uuid_amount, oldest first, by dropping the oldest
	 * before adding an eleventh. The empty-list branch gives the same result as the general path.
	 */
	public void addLastWinner( UUID uuid, Double amount )
	{
		if ( lastwinners.isEmpty() )
		{
			lastwinners.add( uuid.toString() + "_" + amount );
			return;
		}
		if ( lastwinners.size() == 10 )
		{
			lastwinners.removeFirst();
		}
		lastwinners.add( uuid.toString() + "_" + amount );
	}
	
	/**
	 * Index 0 is the oldest kept winner; an index at or past the size gives null.
	 */
	public String getLastWinner( int index )
	{
		if ( lastwinners.size() > index )
		{
			return lastwinners.get( index );
		}
		return null;
	}
	/**
	 * Returns the live list, so changes by the caller change this lottery's history.
	 */
	public LinkedList<String> getLastWinners() { return lastwinners;}
	// Set Methoden
	public void setStatus( LStatus s )
	{
		status = s;
	}

	public void setMaxWinsADay(Integer i)
	{
		maxWinsDay = i;
	}

	public void setJackpot( Double pot )
	{
		Jackpot = pot;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setCountAlive( int count )
	{
		this.count_alive = count;
	}

	public void setCountSleep( int count )
	{
		this.count_sleep = count;
	}

	/**
	 * Changes only the timer's current time; the status and the running task are left as they are.
	 */
	public void setCountCurre( int count )
	{
		lt.setCurrentTime( count );
	}

	/**
	 * Rebuilds the currency, since the old one would keep paying the old way.
	 */
	public void setuseEcon( Boolean b )
	{
		if ( b )
		{
			curre = new VaultCurrency();
		} else
		{
			curre = new ItemCurrency( items );
		}
		useEcon = b;
	}

	/**
	 * An item lottery pays in the new item from now on; an economy lottery keeps paying through
	 * the economy.
	 */
	public void setItem( ItemStack is )
	{
		items = is;
		if ( !useEcon ) curre = new ItemCurrency( is );
	}

	public void setPrice( Double d )
	{
		price = d;
	}

	public void setMaxTicketsbyPlayer( int i )
	{
		maxTicketsbyPlayer = i;
	}

	public void setMaxTickets( int i )
	{
		maxTickets = i;
	}

	public void setminTickets( int i )
	{
		minTickets = i;
	}

	public void setminPlayers( int i )
	{
		minPlayers = i;
	}

	public void setCurrentTickets( int i )
	{
		currentTickets = i;
	}

	/**
	 * Each entry is uuid_tickets. Counts replace any held for the same UUID, and currentTickets is
	 * not recomputed; it is set separately through setCurrentTickets.
	 */
	public void setPlayers( List<String> l )
	{
		for ( int i = 0; i < l.size(); i++ )
		{
			String[] split = l.get( i ).split( "_" );
			UUID id = UUID.fromString( split[0] );
			int tickets = Integer.parseInt( split[1] );
			players.put( id, tickets );
		}
	}

	/**
	 * This parses the world_x_y_z keys written by addSign. Only the last three underscores
	 * separate, so a world name may hold underscores itself (world_nether_1_64_0).
	 */
	public void setSigns( List<String> l )
	{
		for ( int i = 0; i < l.size(); i++ )
		{
			String[] split = l.get( i ).split( "_(?=[^_]*(_[^_]*){0,2}$)" );
			World w = Bukkit.getWorld( split[0] );
			double x = Double.parseDouble( split[1] );
			double y = Double.parseDouble( split[2] );
			double z = Double.parseDouble( split[3] );
			Location loc = new Location( w, x, y, z );
			this.addSign( loc );
		}
	}
	
	/**
	 * Appends the entries as given, without applying the 10-entry cap.
	 */
	public void setLastWinners( List<String> l)
	{
		this.lastwinners.addAll( l );
	}
	public void setBroadcastBuy( Boolean b )
	{
		this.broadcastBuy = b;
	}

	public void setBroadcastDraw( int time )
	{
		this.broadcastDraw = time;
	}

	public void setJackpotChance( int chance )
	{
		this.Jackpot_Chance = chance;
	}

	// Get Methoden
	public LStatus getStatus()
	{
		return status;
	}

	public String getName()
	{
		return name;
	}

	public Integer getMaxWinsADay()
	{
		return maxWinsDay;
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
	 * Falls back to a new one-item stack of type id 1 when no item is set or its type id is 0.
	 */
	public ItemStack getItem()
	{
		if ( items != null )
		{
			if ( !( items.getTypeId() == 0 ) )
			{
				return items;
			}
		}
		return new ItemStack( 1, 1 );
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
		// A copy, so a caller changing the returned list does not change the stored keys.
		return (ArrayList<String>) this.ssigns.clone();
	}

	/**
	 * Raw difference: with maxTickets at -1 (no limit) and 5 sold this gives -6.
	 */
	public int getAvailableTickets()
	{
		return this.getmaxTickets() - this.getCurrentTickets();
	}

	/**
	 * Likewise a raw difference, negative when the per-player limit is -1.
	 */
	public int getMoreAvailableTickets( Player p )
	{
		return this.maxTicketsbyPlayer - this.getBuyedTickets( p.getUniqueId() );
	}

	public Boolean getBroadcastBuy()
	{
		return this.broadcastBuy;
	}

	public int getBroadcastDraw()
	{
		return this.broadcastDraw;
	}

	public int getJackpotChance()
	{
		return this.Jackpot_Chance;
	}

	public Integer getBuyedTickets( UUID uuid )
	{
		if ( players.containsKey( uuid ) )
		{
			return players.get( uuid );
		} else
		{
			return 0;
		}
	}

	/**
	 * Opened is 0, Inactiv 1 and Closed 2; the fallback after the switch also gives 2.
	 */
	public Integer getStatusInt()
	{
		switch ( this.status )
		{
			case Opened:
				return 0;
			case Inactiv:
				return 1;
			case Closed:
				return 2;
			default:
				break;
		}
		return 2;
	}

	public void resetWinnings()
	{
		winnings.clear();
	}

	public enum LStatus
	{
		Opened, Inactiv, Closed;
	}

	public enum State
	{
		NoMoney, maxTicketsL, maxTicketsP, Inactiv, Success, UnableToWin;
	}

	/**
	 * Type id and data value joined by a colon, for example 35:4.
	 */
	public String getItemString()
	{
		return this.items.getTypeId() + ":" + this.items.getData().getData();
	}

	/**
	 * Refuses while Opened so settings never change under a running sale, and returns true once
	 * applied. Tickets, players and the jackpot are not touched.
	 */
	public boolean reload( FileConfiguration cfg )
	{
		if ( this.status == LStatus.Opened ) { return false; }
		int count_alive = cfg.getInt( this.name + ".Count_Alive" );
		int count_sleep = cfg.getInt( this.name + ".Count_Sleep" );
		Boolean useEcon = cfg.getBoolean( this.name + ".useEcon" );
		Double price = cfg.getDouble( this.name + ".Price" );
		Boolean jac = cfg.getBoolean( this.name + ".JackpotMove" );
		String item = cfg.getString( this.name + ".Item" );
		int maxTicketsbyPlayer = cfg.getInt( this.name + ".maxTicketsbyPlayer" );
		int maxTickets = cfg.getInt( this.name + ".maxTicketsinLottery" );
		int broadcastdraw = cfg.getInt( this.name + ".broadcastDraw" );
		this.count_alive = count_alive;
		this.count_sleep = count_sleep;
		this.useEcon = useEcon;
		this.price = price;
		this.maxTicketsbyPlayer = maxTicketsbyPlayer;
		this.maxTickets = maxTickets;
		this.broadcastDraw = broadcastdraw;
		// For an item lottery the Item key must hold a numeric type id, parsed into a one-item
		// stack; an economy lottery ends with items null, so getItem then returns its fallback.
		ItemStack is = null;
		if ( !useEcon )
		{
			is = new ItemStack( Integer.parseInt( item ), 1 );
			this.curre = new ItemCurrency( is );
		} else
		{
			this.curre = new VaultCurrency();
		}
		this.items = is;
		return true;
	}
}
