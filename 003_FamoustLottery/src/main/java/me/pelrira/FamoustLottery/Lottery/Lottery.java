/*
 * Models one lottery: ticket sales, the pot, a timer-driven cycle between open and inactive
 * phases, status signs in the world, and the winner history. Each ticket path checks the status,
 * the per-player win limit, the overall and per-player ticket caps, and (when buying) the payment
 * through the Currency object, in that order. Only then does it update the counts and the Jackpot
 * and mirror the bet to the manager's database if one exists. startCounter schedules the shared
 * LotteryTimer. draw() hands the pot to the current DrawType, persists, then flips the phase. The
 * Currency and DrawType objects are rebuilt whenever a setting they were built from changes.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.Currency.Currency;
import me.pelrira.FamoustLottery.Currency.ItemCurrency;
import me.pelrira.FamoustLottery.Currency.VaultCurrency;
import me.pelrira.FamoustLottery.Draws.DrawType;
import me.pelrira.FamoustLottery.Draws.ItemDraw;
import me.pelrira.FamoustLottery.Draws.MultipleDraw;
import me.pelrira.FamoustLottery.Draws.SingleDraw;
import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;
import me.pelrira.FamoustLottery.Util.WrapItem;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class Lottery {

	private LotteryManager lm;
	private LotteryTimer lt;
	private Plugin plugin;
	/**
	 * Only Opened accepts tickets and pot deposits; Inactiv and Closed make those methods return
	 * State.Inactiv.
	 */
	private LStatus status;

	public static enum LStatus {
		Opened, Inactiv, Closed
	}

	private String name;
	/**
	 * Handle of the repeating timer task; every start method cancels it before scheduling, so
	 * these methods keep at most one timer running for this lottery.
	 */
	private BukkitTask counter_id;

	/**
	 * Phase lengths handed to the timer by startCounter(): count_alive for Opened, count_sleep for
	 * Inactiv. The timer runs once per 20 ticks, and updateSigns renders the remaining value as
	 * hours, minutes and seconds.
	 */
	private Integer count_alive;
	private Integer count_sleep;

	private Boolean useEcon;
	private Double price;
	/**
	 * Grows by amount * price for every ticket added and by direct deposits from addMoneyToPot.
	 */
	private Double Jackpot = 0.0;

	private ItemStack items;
	private Currency curre;

	/**
	 * For both ticket caps, -1 turns the check off in the ticket methods.
	 */
	private Integer maxTicketsbyPlayer;
	private Integer maxTickets;
	private Integer minTickets = 2;

	private Integer minPlayers = 2;

	private Integer currentTickets = 0;

	private Boolean broadcastBuy;
	private Integer broadcastDraw = -1;
	private Integer Jackpot_Chance = 0;

	private Integer taxMultiplier = 0;

	/**
	 * -1 disables the daily win limit; otherwise it is compared with the player's count in
	 * winnings.
	 */
	private Integer maxWinsDay = -1;

	private Boolean globalMessages = false;

	private UUID taxHolder = null;

	/**
	 * Added to the Jackpot by startCounter(LStatus, int), but only when the Jackpot is still below
	 * this value.
	 */
	private Double extrainPot = 0.0;

	private Boolean clearextrainPot = true;

	private String itif;

	private Integer maxWinners = 1;

	private DrawType draw;

	private Integer Firstpercentage = 50;

	private Sound winning_sound = null;
	private Sound loosing_sound = null;
	private Sound reminding_sound = null;

	/**
	 * Player UUID mapped to that player's ticket count in the current round.
	 */
	private HashMap<UUID, Integer> players = new HashMap<UUID, Integer>();
	/**
	 * signs and ssigns are kept in step by addSign/removeSign: one holds Locations, the other
	 * "world#x#y#z" strings, which getSigns returns.
	 */
	private ArrayList<Location> signs = new ArrayList<Location>();
	private ArrayList<String> ssigns = new ArrayList<String>();
	/**
	 * Entries are "uuid_amount", oldest first, capped at ten by addLastWinner.
	 */
	private LinkedList<String> lastwinners = new LinkedList<String>();

	/**
	 * Wins per player since the last resetWinnings(), checked against maxWinsDay before tickets
	 * are added.
	 */
	private HashMap<UUID, Integer> winnings = new HashMap<UUID, Integer>();

	private MessageManager msgm = null;

	public static enum State {
		NoMoney, maxTicketsL, maxTicketsP, Inactiv, Success, UnableToWin
	}

	/**
	 * Starts Closed with a price of 10.0 and buy broadcasts on. msgm and maxWinners must be
	 * assigned before setDrawType runs, because that method reads those fields to build the draw
	 * object.
	 */
	public Lottery(Plugin plugin, MessageManager msgm, LotteryManager lm, String Name, Integer count_alive, Integer count_sleep, Boolean useEcon, Integer maxTicketsPlayer, Integer maxTickets, ItemStack item, Integer taxMultiplier, UUID taxHolder, DrawType.DrawTypes type, Integer maxWinners, Integer firstpercentage) {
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
		this.lt = new LotteryTimer(count_alive, this, msgm);
		this.lm = lm;
		this.itif = WrapItem.getName(item);
		this.maxWinners = maxWinners;
		this.Firstpercentage = firstpercentage;
		if (useEcon) {
			this.curre = new VaultCurrency(this, msgm, taxMultiplier, taxHolder);
		} else {
			this.curre = new ItemCurrency(this, msgm, this.items, taxMultiplier, taxHolder);
		}
		this.msgm = msgm;
		setDrawType(type);
	}

	/**
	 * Nothing is changed before payment succeeds. Example: maxTickets 100, currentTickets 98,
	 * amount 3 gives 101 > 100, so the result is maxTicketsL and no money is taken. A valid buy of
	 * 3 tickets at price 10.0 withdraws 30.0 and adds 30.0 to the Jackpot.
	 */
	public State addTicketBuy(Player player, final Integer amount) {
		if (this.status.equals(LStatus.Closed) || this.status.equals(LStatus.Inactiv)) {
			return State.Inactiv;
		} else {
			if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay) {
				return State.UnableToWin;
			}
			Integer tickets = getBuyedTickets(player.getUniqueId());
			if (this.maxTickets != -1 && this.currentTickets + amount > this.maxTickets) {
				return State.maxTicketsL;
			}
			if (this.maxTicketsbyPlayer != -1 && tickets + amount > this.maxTicketsbyPlayer) {
				return State.maxTicketsP;
			}
			// The withdrawal comes after every limit check, so a rejected request never charges
			// the player.
			Boolean paid = curre.withdrawCurrency(player, amount * price);
			if (paid == false) {
				return State.NoMoney;
			}
			tickets += amount;
			this.currentTickets += amount;
			players.put(player.getUniqueId(), tickets);
			this.Jackpot += amount * this.price;
			// Database mirroring happens only when the manager has a database; an SQLException is
			// printed, and the purchase still stands in memory.
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().addBet(this, player.getUniqueId(), amount, this.Jackpot, this.currentTickets, getCountCurre());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return State.Success;
	}

	/**
	 * The buyer pays, but the win limit, the per-player cap and the ticket credit all apply to
	 * target.
	 */
	public State addTicketBuyfromOther(Player player, Player target, final Integer amount) {
		if (this.status.equals(LStatus.Closed) || this.status.equals(LStatus.Inactiv)) {
			return State.Inactiv;
		} else {
			if (maxWinsDay != -1 && winnings.containsKey(target.getUniqueId()) && winnings.get(target.getUniqueId()) >= maxWinsDay) {
				return State.UnableToWin;
			}
			Integer tickets = getBuyedTickets(target.getUniqueId());
			if (this.maxTickets != -1 && this.currentTickets + amount > this.maxTickets) {
				return State.maxTicketsL;
			}
			if (this.maxTicketsbyPlayer != -1 && tickets + amount > this.maxTicketsbyPlayer) {
				return State.maxTicketsP;
			}
			Boolean paid = curre.withdrawCurrency(player, amount * price);
			if (paid == false) {
				return State.NoMoney;
			}
			tickets += amount;
			this.currentTickets += amount;
			players.put(target.getUniqueId(), tickets);
			this.Jackpot += amount * this.price;
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().addBet(this, target.getUniqueId(), amount, this.Jackpot, this.currentTickets, getCountCurre());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return State.Success;
	}

	/**
	 * Adds tickets without any withdrawal, yet the Jackpot still rises by amount * price, as if
	 * the tickets had been bought.
	 */
	public State giveTicket(Player player, final Integer amount) {
		if (this.status.equals(LStatus.Closed) || this.status.equals(LStatus.Inactiv)) {
			return State.Inactiv;
		} else {
			if (maxWinsDay != -1 && winnings.containsKey(player.getUniqueId()) && winnings.get(player.getUniqueId()) >= maxWinsDay) {
				return State.UnableToWin;
			}

			Integer tickets = getBuyedTickets(player.getUniqueId());
			if (this.maxTickets != -1 && this.currentTickets + amount > this.maxTickets) {
				return State.maxTicketsL;
			}
			if (this.maxTicketsbyPlayer != -1 && tickets + amount > this.maxTicketsbyPlayer) {
				return State.maxTicketsP;
			}
			tickets += amount;
			this.currentTickets += amount;
			players.put(player.getUniqueId(), tickets);
			this.Jackpot += amount * this.price;
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().addBet(this, player.getUniqueId(), amount, this.Jackpot, this.currentTickets, getCountCurre());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return State.Success;
	}

	/**
	 * Sets the given status directly instead of toggling it, and restarts the timer at count; the
	 * first run is after 20 ticks, then every 20 ticks. Example: Jackpot 30 with extrainPot 50
	 * becomes 80, while a Jackpot of 60 stays 60.
	 */
	public void startCounter(LStatus s, int count) {
		status = s;
		if (counter_id != null) {
			counter_id.cancel();
		}
		this.lt.setCurrentTime(count);
		counter_id = Bukkit.getScheduler().runTaskTimer(plugin, this.lt, 20L, 20L);
		if (this.Jackpot < this.extrainPot) {
			this.Jackpot += this.extrainPot;
		}
	}

	/**
	 * Toggles the phase: Inactiv or Closed becomes Opened with count_alive, and Opened becomes
	 * Inactiv with count_sleep. The timer is then rescheduled.
	 */
	public void startCounter() {
		if (counter_id != null) {
			counter_id.cancel();
		}
		if (this.status.equals(LStatus.Inactiv) || this.status.equals(LStatus.Closed)) {
			status = LStatus.Opened;
			this.lt.setCurrentTime(count_alive);
		} else {
			status = LStatus.Inactiv;
			this.lt.setCurrentTime(count_sleep);
		}
		counter_id = Bukkit.getScheduler().runTaskTimer(plugin, this.lt, 20L, 20L);
	}

	public void stopCounter() {
		if (counter_id != null) {
			counter_id.cancel();
		}
	}

	/**
	 * The order is draw, then persist, then restart. With a database the bets are deleted and the
	 * lottery row updated; without one the manager saves it by name. startCounter() then moves to
	 * the next phase.
	 */
	public void draw() {
		draw.drawLottery();
		if (lm.getDatabase() != null) {
			try {
				lm.getDatabase().deleteBets(this);
				lm.getDatabase().updateLottery(this);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			lm.saveLottery(name);
		}
		startCounter();
	}

	/**
	 * Duplicates are detected by Location equality, so adding the same position twice does
	 * nothing.
	 */
	public void addSign(Location loc) {
		if (!signs.contains(loc)) {
			signs.add(loc);
			// Coordinates are doubles, e.g. "world#10.0#64.0#-3.0"; removeSign builds the
			// identical string to find the entry, and setSigns parses this format back.
			String s = loc.getWorld().getName() + "#" + loc.getX() + "#" + loc.getY() + "#" + loc.getZ();
			ssigns.add(s);
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().addSign(this, loc);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * d is withdrawn through the current Currency, so it is money under Vault and an item amount
	 * otherwise; the new Jackpot total is written to the database.
	 */
	public State addMoneyToPot(Player p, Double d) {
		if (this.status.equals(LStatus.Closed) || this.status.equals(LStatus.Inactiv)) {
			return State.Inactiv;
		} else {
			if (!curre.withdrawCurrency(p, d)) {
				return State.NoMoney;
			}
			Jackpot += d;
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().updateJackpot(this, Jackpot);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return State.Success;
	}

	public void removeSign(Location loc) {
		if (signs.contains(loc)) {
			signs.remove(loc);
			String s = loc.getWorld().getName() + "#" + loc.getX() + "#" + loc.getY() + "#" + loc.getZ();
			ssigns.remove(s);
			if (lm.getDatabase() != null) {
				try {
					lm.getDatabase().removeSign(this, loc);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rewrites each sign: status header, lottery name, remaining time, and the prize. Signs in
	 * unloaded chunks are skipped this round; a location whose block is no longer a sign is
	 * dropped through removeSign.
	 */
	public void updateSigns() {
		if (signs.size() != 0) {
			// iterate over a copy, since signs that are no longer present get removed from the list
			Iterator<Location> iterator = new ArrayList<Location>(signs).iterator();
			while (iterator.hasNext()) {
				Location l = iterator.next();
				// Shifting by 4 turns a block coordinate into a chunk coordinate (16 blocks per
				// chunk), e.g. x = -17 gives chunk -2.
				int chunkX = l.getBlockX() >> 4;
				int chunkZ = l.getBlockZ() >> 4;
				if (l.getWorld().isChunkLoaded(chunkX, chunkZ)) {
					Block b = l.getBlock();
					if (b.getState() instanceof Sign) {
						Sign s = (Sign) b.getState();
						switch (this.status) {
						case Opened:
							s.setLine(0, msgm.replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_activ")));
							break;
						case Inactiv:
							s.setLine(0, msgm.replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_inactiv")));
							break;
						case Closed:
							s.setLine(0, msgm.replaceColorCodes(SettingsManager.getInstance().getConfig().getString("first_line_closed")));
							break;
						default:
							break;
						}
						s.setLine(1, this.name);
						int x = this.lt.getCurrentTime();
						// Example: 3725 remaining gives 1 hour, (3725 - 3600) / 60 = 2 minutes,
						// and 125 - 120 = 5 seconds.
						int stunden = (x / 3600);
						int minuten = (x - (stunden * 3600)) / 60;
						int sekunden = (x - (stunden * 3600) - minuten * 60);
						s.setLine(2, msgm.replaceColorCodes(SettingsManager.getInstance().getConfig().getString("third_line").replace("%hours", Integer.toString(stunden)).replace("%minutes", Integer.toString(minuten)).replace("%seconds", Integer.toString(sekunden))));
						// ItemDraw lotteries show the prize item's stack size and name; other draw
						// types show the Jackpot with either the Vault plural currency name or the
						// item name.
						if (this.draw.getDrawType().equals(DrawType.DrawTypes.ItemDraw)) {
							s.setLine(3, this.items.getAmount() + " " + itif);
						} else {
							if (useEcon) {
								s.setLine(3, Jackpot + " " + FamoustLottery.econ.currencyNamePlural());
							} else {
								s.setLine(3, Jackpot + " " + itif);
							}
						}
						s.update();
					} else {
						this.removeSign(l);
					}
				}
			}
		}
	}

	/**
	 * Reads a command list from the lotteries config under "<name>.<path>" and runs each as the
	 * console. Example: amount 12.5 fills %amount_double with "12.5" and %amount_integer with
	 * "12".
	 */
	public void performCommand(String path, OfflinePlayer ofp, Double amount) {
		List<String> commands = SettingsManager.getInstance().getLotterys().getStringList(this.name + "." + path);
		if (commands.isEmpty()) {
			return;
		}

		for (int i = 0; i < commands.size(); i++) {
			String command = new String(commands.get(i));
			command = command.replace("%lottery", this.name);
			command = command.replace("%player", ofp.getName().toString());
			command = command.replace("%amount_double", amount.toString());
			command = command.replace("%amount_integer", amount.intValue() + "");
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
		}
	}

	/**
	 * Keeps the ten most recent wins by dropping the oldest first. It also reports the win to the
	 * manager's global list and increments the player's count toward maxWinsDay.
	 */
	public void addLastWinner(UUID uuid, Double amount) {
		if (this.lastwinners.size() == 10) {
			this.lastwinners.removeFirst();
		}
		this.lastwinners.add(uuid.toString() + "_" + amount);
		this.lm.addGlobalWinner(uuid, amount);
		int wins = 1;
		if (!this.winnings.isEmpty() && this.winnings.containsKey(uuid)) {
			wins += this.winnings.get(uuid);
		}
		this.winnings.put(uuid, wins);
	}

	/**
	 * Index 0 is the oldest stored win; an index past the end returns null.
	 */
	public String getLastWinner(int index) {
		if (this.lastwinners.size() > index) {
			return this.lastwinners.get(index);
		}
		return null;
	}

	public LinkedList<String> getLastWinners() {
		return this.lastwinners;
	}

	public void setStatus(LStatus s) {
		this.status = s;
	}

	public void setExtrainPot(double d) {
		this.extrainPot = d;
	}

	public void setClearExtrainPot(Boolean b) {
		this.clearextrainPot = b;
	}

	/**
	 * Only a MultipleDraw is rebuilt so it picks up the new count; other draw types keep their
	 * current object.
	 */
	public void setMaxWinners(Integer max_winners) {
		this.maxWinners = max_winners;
		if (this.getDrawType() == DrawType.DrawTypes.MultipleDraw) {
			this.draw = new MultipleDraw(msgm, this, max_winners);
		}
	}

	/**
	 * Unknown types fall back to SingleDraw. Switching type creates a fresh draw object built from
	 * the current msgm and maxWinners.
	 */
	public void setDrawType(DrawType.DrawTypes type) {
		switch (type) {
		case SingleDraw:
			this.draw = new SingleDraw(msgm, this);
			break;
		case MultipleDraw:
			this.draw = new MultipleDraw(msgm, this, this.maxWinners);
			break;
		case ItemDraw:
			this.draw = new ItemDraw(this, msgm);
			break;
		default:
			this.draw = new SingleDraw(msgm, this);
			break;
		}
	}

	public void setWinningSound(Sound sound) {
		this.winning_sound = sound;
	}

	public void setLoosingSound(Sound sound) {
		this.loosing_sound = sound;
	}

	public void setRemindingSound(Sound sound) {
		this.reminding_sound = sound;
	}

	public void setFirstpercentage(Integer i) {
		this.Firstpercentage = i;
	}

	public void setGlobalMessages(Boolean b) {
		this.globalMessages = b;
	}

	public void setMaxWinsADay(Integer i) {
		this.maxWinsDay = i;
	}

	public void setJackpot(Double pot) {
		this.Jackpot = pot;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountAlive(int count) {
		this.count_alive = count;
	}

	public void setCountSleep(int count) {
		this.count_sleep = count;
	}

	/**
	 * Sets the timer's remaining value directly, without rescheduling the task.
	 */
	public void setCountCurre(int count) {
		this.lt.setCurrentTime(count);
	}

	/**
	 * Vault currency is used only when it is requested and Vault is present; otherwise payments
	 * use the item currency and the flag stays false.
	 */
	public void setuseEcon(Boolean b) {
		if (b && FamoustLottery.hasVault()) {
			this.curre = new VaultCurrency(this, msgm, this.taxMultiplier, this.taxHolder);
		} else {
			this.curre = new ItemCurrency(this, msgm, this.getItem(), this.taxMultiplier, this.taxHolder);
		}
		this.useEcon = b && FamoustLottery.hasVault();
	}

	/**
	 * The item also drives the sign text through itif. The currency is rebuilt only in item mode,
	 * since Vault payments do not use it.
	 */
	public void setItem(ItemStack is) {
		this.items = is;
		this.itif = WrapItem.getName(is);
		if (!useEcon) {
			this.curre = new ItemCurrency(this, msgm, is, this.taxMultiplier, this.taxHolder);

		}
	}

	public void setPrice(Double d) {
		this.price = d;
	}

	public void setMaxTicketsbyPlayer(int i) {
		this.maxTicketsbyPlayer = i;
	}

	public void setMaxTickets(int i) {
		this.maxTickets = i;
	}

	public void setminTickets(int i) {
		this.minTickets = i;
	}

	public void setminPlayers(int i) {
		this.minPlayers = i;
	}

	public void setCurrentTickets(int i) {
		this.currentTickets = i;
	}

	/**
	 * Entries are "uuid_tickets". A null or empty list clears the map, but a non-empty list is
	 * merged into the existing entries without clearing them first.
	 */
	public void setPlayers(List<String> l) {
		if (l == null || l.size() == 0) {
			players.clear();
			return;
		}
		for (int i = 0; i < l.size(); i++) {
			final String[] split = l.get(i).split("_");
			final UUID id = UUID.fromString(split[0]);
			final int tickets = Integer.parseInt(split[1]);
			players.put(id, tickets);
		}
	}

	/**
	 * Entries use the "world#x#y#z" format from addSign. The first entry with an unparsable number
	 * ends the loop, so later entries are not loaded.
	 */
	public void setSigns(List<String> l) {
		for (int i = 0; i < l.size(); i++) {
			final String[] split = l.get(i).split("#");
			final String world = split[0];
			double x = 0;
			double y = 0;
			double z = 0;
			try {
				x = Double.parseDouble(split[1]);
				y = Double.parseDouble(split[2]);
				z = Double.parseDouble(split[3]);
			} catch (NumberFormatException e) {
				return;
			}
			final World w = Bukkit.getWorld(world);
			final Location loc = new Location(w, x, y, z);
			this.addSign(loc);
		}
	}

	/**
	 * Replaces the history with the given strings in order; the ten-entry cap is applied only by
	 * addLastWinner.
	 */
	public void setLastWinners(List<String> l) {
		this.lastwinners.clear();
		for (String string : l) {
			this.lastwinners.add(string);
		}
	}

	public void setBroadcastBuy(Boolean b) {
		this.broadcastBuy = b;
	}

	public void setBroadcastDraw(int time) {
		this.broadcastDraw = time;
	}

	public void setJackpotChance(int chance) {
		this.Jackpot_Chance = chance;
	}

	/**
	 * The currency object was built with the old tax holder, so it is recreated for whichever mode
	 * is active.
	 */
	public void setTaxHolder(UUID uuid) {
		this.taxHolder = uuid;
		if (useEcon) {
			this.curre = new VaultCurrency(this, msgm, this.taxMultiplier, this.taxHolder);
		} else {
			this.curre = new ItemCurrency(this, msgm, this.items, this.taxMultiplier, this.taxHolder);
		}
	}

	/**
	 * Same rebuild as setTaxHolder, so new purchases use the new tax rate.
	 */
	public void setTaxMultiplier(Integer multiplier) {
		this.taxMultiplier = multiplier;
		if (useEcon) {
			this.curre = new VaultCurrency(this, msgm, this.taxMultiplier, this.taxHolder);
		} else {
			this.curre = new ItemCurrency(this, msgm, this.items, this.taxMultiplier, this.taxHolder);
		}
	}

	public LStatus getStatus() {
		return status;
	}

	public Double getExtrainPot() {
		return this.extrainPot;
	}

	public Boolean getClearExtrainPot() {
		return this.clearextrainPot;
	}

	public Integer getMaximumWinners() {
		return this.maxWinners;
	}

	public DrawType.DrawTypes getDrawType() {
		return this.draw.getDrawType();
	}

	public Integer getFirstpercentage() {
		return this.Firstpercentage;
	}

	public Sound getWinningSound() {
		return this.winning_sound;
	}

	public Sound getLoosingSound() {
		return this.loosing_sound;
	}

	public Sound getRemindingSound() {
		return this.reminding_sound;
	}

	public Currency getCurrency() {
		return this.curre;
	}

	public Boolean getGlobalMessages() {
		return this.globalMessages;
	}

	public Integer getMaxWinsADay() {
		return this.maxWinsDay;
	}

	public String getName() {
		return name;
	}

	public int getCountAlive() {
		return count_alive;
	}

	public int getCountSleep() {
		return count_sleep;
	}

	public int getCountCurre() {
		return this.lt.getCurrentTime();
	}

	public Boolean getuseEcon() {
		return useEcon;
	}

	public Double getPrice() {
		return price;
	}

	public Double getJackpot() {
		return Jackpot;
	}

	/**
	 * Falls back to a new stone stack when no item is set, so callers such as setuseEcon never get
	 * null.
	 */
	public ItemStack getItem() {
		if (items == null) {
			return new ItemStack(Material.STONE);
		}
		return items;
	}

	public int getmaxTicketsbyPlayer() {
		return this.maxTicketsbyPlayer;
	}

	public int getmaxTickets() {
		return this.maxTickets;
	}

	public int getminTickets() {
		return this.minTickets;
	}

	public int getminPlayers() {
		return this.minPlayers;
	}

	public int getCurrentTickets() {
		return this.currentTickets;
	}

	/**
	 * Returns the UUID keys of ticket holders as Object[], without their ticket counts.
	 */
	public Object[] getPlayers() {
		return players.keySet().toArray();
	}

	/**
	 * Returns a copy, so callers cannot change the stored sign strings.
	 */
	public ArrayList<String> getSigns() {
		return (ArrayList<String>) this.ssigns.clone();
	}

	public int getAvailableTickets() {
		return this.getmaxTickets() - this.getCurrentTickets();
	}

	public int getMoreAvailableTickets(Player p) {
		return this.maxTicketsbyPlayer - this.getBuyedTickets(p.getUniqueId());
	}

	public Boolean getBroadcastBuy() {
		return this.broadcastBuy;
	}

	public int getBroadcastDraw() {
		return this.broadcastDraw;
	}

	public int getJackpotChance() {
		return this.Jackpot_Chance;
	}

	public Integer getBuyedTickets(UUID uuid) {
		if (this.players.containsKey(uuid)) {
			return players.get(uuid);
		}
		return 0;
	}

	/**
	 * Numeric status code: Opened 0, Inactiv 1, Closed 2.
	 */
	public Integer getStatusInt() {
		switch (this.status) {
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

	/**
	 * Format is "TYPE:amount", e.g. "DIAMOND:5".
	 */
	public String getItemString() {
		final String s = items.getType().toString() + ":" + items.getAmount();
		return s;
	}

	public Integer getTaxMultiplier() {
		return this.taxMultiplier;
	}

	public UUID getTaxHolder() {
		return this.taxHolder;
	}

	/**
	 * Clears all win counts, so players blocked by maxWinsDay can take part again.
	 */
	public void resetWinnings() {
		this.winnings.clear();
	}

}
