/*
 * Turns a player's next chat line into a numeric answer for a pending lottery action, either a
 * ticket purchase or one settings change. A click handler registers the player with an Operator
 * that holds the action and the target lottery. The next chat message from that player is
 * cancelled, parsed as a number and applied. The player is then removed, so each registration is
 * used for one message only.
 */
package me.pelrira.FamoustLottery.Listeners;

import java.util.concurrent.ConcurrentHashMap;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	/**
	 * The action a waiting player has chosen; it decides which lottery value the chat number is
	 * used for.
	 */
	public static enum Operation {
		/**
		 * Tickets kaufen
		 */
		BUY_TICKET,
		/**
		 * Neuen Draw Broadcast Zeitpunkt setzen
		 */
		CONFIG_BROADCAST_DRAW,
		/**
		 * Neuen Delay setzen
		 */
		CONFIG_DELAY,
		/**
		 * jackpot chance setzen
		 */
		CONFIG_JACKPOT_CHANCE,
		/**
		 * Max-Pro-Spieler setzen
		 */
		CONFIG_MAX_TICKETS_BY_PLAYER,
		/**
		 * Max-Tickets setzen
		 */
		CONFIG_MAX_TICKETS,
		/**
		 * Min-Tickets setzen
		 */
		CONFIG_MIN_TICKETS,
		/**
		 * Min-Spieler setzen
		 */
		CONFIG_MIN_PLAYERS,
		/**
		 * Neuen Preis setzen
		 */
		CONFIG_PRICE,
		/**
		 * Neue Laufzeit setzen
		 */
		CONFIG_RUNTIME
	}
	
	// Chat arrives on its own threads while clicks come from the main thread.
	private static ConcurrentHashMap<Player, Operator> plh = new ConcurrentHashMap<Player, Operator>();
	
	@EventHandler
	public void onChat (AsyncPlayerChatEvent e){
		
		Player p = e.getPlayer();
		// Players who are not registered chat as normal, and their messages are left untouched.
		if(plh.containsKey( p) ){
			
			e.setCancelled(true);
			
			// Operatorklasse
			Operator op = plh.get(p);
			// aktuelle Lotterie
			Lottery cur = op.getLottery();
			// Chatnachricht als Text
			String msg = e.getMessage();
			// für normale Operationen
			int i = 0;
			// für Preise
			double d = 0.0;
			
			// Wenn es eine Zahl ist!
			try {
				
				// Text containing a dot is parsed only as a double and leaves i at 0. For example,
				// "2.5" gives d = 2.5 and i = 0, while "3" gives i = 3 and d = 3.0.
				if(msg.contains("."))
					d = Double.parseDouble(msg);
				else {
					i = Integer.parseInt(msg);
					d += i;
				}
				
			} catch(NumberFormatException ex){
				
				// Text that is not a number ends the pending action as well, so the player has to
				// click again to retry.
				MessageManager.getInstance().sendFMessage("errors.noNumber", p);
				removePlayer(p);
				return;
				
			}
			
			switch(op.getOperation()){
			
				case CONFIG_MAX_TICKETS:
					
					cur.setMaxTickets(i);
					break;
					
				case CONFIG_MIN_TICKETS:
					
					cur.setminTickets(i);
					break;
					
				case CONFIG_MAX_TICKETS_BY_PLAYER:
					
					cur.setMaxTicketsbyPlayer(i);
					break;
					
				case CONFIG_RUNTIME:
					
					cur.setCountAlive(i);
					break;
					
				case CONFIG_DELAY:
					
					cur.setCountSleep(i);
					break;
					
				case CONFIG_PRICE:
					
					cur.setPrice(d);
					break;
					
				case CONFIG_MIN_PLAYERS:
					
					cur.setminPlayers(i);
					break;
					
				case CONFIG_JACKPOT_CHANCE:
					
					cur.setJackpotChance(i);
					break;
					
				case CONFIG_BROADCAST_DRAW:
					
					cur.setBroadcastDraw(i);
					break;
					
				case BUY_TICKET:
					
					// Zero or negative counts are refused with the no-number message, and this
					// includes any entry that contained a dot, since i stays 0 for those.
					if(i < 1){
						MessageManager.getInstance().sendFMessage("errors.noNumber", p);
						break;
					}
					
					// addTicketBuy reports the outcome as a State, and each state sends its own
					// message.
					Lottery.State state = cur.addTicketBuy(p, i);
					
					switch(state){
					
						case maxTicketsL:

							MessageManager.getInstance().sendFMessage("errors.maxticketsinlottery", p, 
									"%lottery-" + cur.getName(),
									"%lefttickets-" + cur.getAvailableTickets());
							
							break;
							
						case maxTicketsP:

							MessageManager.getInstance().sendFMessage("errors.maxTickets", p, 
									"%allowedtobuy-" + cur.getMoreAvailableTickets(p) );
							
							break;
							
						case NoMoney:

							MessageManager.getInstance().sendFMessage("errors.nomoney", p);
							
							break;
							
						case Success:

							if( cur.getBroadcastBuy() )
							MessageManager.getInstance().broadcastLotteryMessage( cur.getName() ,"announcments.buy", cur.getPlayers(),
									"%player-" + p.getName(), "%amount-" + i, "%lottery-" + cur.getName());
							
 							// The amount passed to the buy commands is the ticket count times the
 							// price, for example 3 tickets at 2.0 give 6.0.
 							cur.performCommand("commands_on_buy", e.getPlayer(), i * cur.getPrice());

							MessageManager.getInstance().sendFMessage("commands.buy", p, "%amount-" + i,
									"%lottery-" + cur.getName());							
							
							break;
							
						default:
							break;
					
					}
					
					break;
					
				default:
					break;
				
			}
	
			// Reached after every action, successful or not, so one registration handles exactly
			// one chat message.
			removePlayer(p);
			
		}
		
	}
	
	/**
	 * Fügt einen Spieler hinzu, mit der Operation was er machen will
	 * 
	 * @param p
	 * @param operation
	 * @param l
	 */
	public static void addPlayer(Player p, Operation operation, Lottery l){
		
		Operator op = new Operator(p, operation, l);
		// A new registration replaces any earlier pending action of the same player.
		plh.put(p, op);
		
	}
	
	public static void removePlayer(Player p){
		plh.remove(p);
	}
	
}
