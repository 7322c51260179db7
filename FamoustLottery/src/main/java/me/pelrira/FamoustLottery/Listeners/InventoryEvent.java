/*
 * Handles clicks in the two lottery menus, matching them by inventory title. In the list menu,
 * clicking a lottery item opens that lottery's configuration menu. In a configuration menu,
 * clicking a setting either flips a flag at once, stores the held item, or registers the player
 * with ChatListener so that their next chat line sets a number. Settings change only while the
 * lottery is Inactiv or Closed.
 */
package me.pelrira.FamoustLottery.Listeners;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Inventory.LotteryConfigurationMenu;
import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryEvent implements Listener  {

	// Namen der Inventare & Items
	private final String LOTTERY_MENU_CONFIGURATION = "Configuration: All Lotterys ";
	/**
	 * This prefix is also contained in the list-menu title, so the list-menu check must run first
	 * and return.
	 */
	private final String CONFIGURATION_MENU = "Configuration: ";
	private final String NEXT = "Next";
	private final String BACK = "Back";
	private final String BROADCAST_BUY = "Broadcast buy";
	private final String BROADCAST_DRAW = "Broadcast draw";
	private final String DELAY = "Change Delay";
	private final String ECONOMY = "use Economy";
	private final String ITEM = "Change Item";
	private final String JACKPOT_CHANCE = "Change Jackpotchance";
	private final String MAX_TICKETS_BY_PLAYER = "max. TicketsbyP";
	private final String MAX_TICKETS = "max. Tickets";
	private final String MIN_PLAYERS = "min. Players";
	private final String MIN_TICKETS = "min. Tickets";
	private final String PRICE = "Change Price";
	private final String RUNTIME = "Change Runtime";
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryClick(InventoryClickEvent e){

		if(e.getInventory().getName().contains(LOTTERY_MENU_CONFIGURATION)){
			
			e.setCancelled(true);
			
			// An empty slot or an item without a lottery's name opens nothing.
			if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
				return;
			
			// The item's display name is used as the lottery name, matching how the list menu
			// names its items. An unknown name opens nothing.
			Lottery clicked = FamoustLottery.lm.getLottery( e.getCurrentItem().getItemMeta().getDisplayName() );
			if(clicked == null)
				return;
			
			new LotteryConfigurationMenu((Player) e.getWhoClicked(), clicked );
			
			return;
			
		} 
		
		if(		
				e.getInventory().getName().contains(CONFIGURATION_MENU)
				&& e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()
				&& e.getCurrentItem().getItemMeta().hasDisplayName() ) {
		
			// The lottery name is whatever remains of the title after the prefix is removed, for
			// example "Configuration: Daily" gives "Daily". The name must therefore match the one
			// used to build the menu exactly.
			Lottery current = FamoustLottery.lm.getLottery ( e.getInventory().getName().replace(CONFIGURATION_MENU, "") );
			
			// Each side of the condition checks for null first, so a title that names no lottery
			// skips the whole block.
			if( 
					current != null && current.getStatus().equals(Lottery.LStatus.Inactiv)			
					|| current != null && current.getStatus().equals(Lottery.LStatus.Closed) 
			) {
				
				Boolean closeInv = false;
				
				// The click is matched against the constant names above by exact string
				// comparison. A name that matches none of them changes nothing, but the click is
				// still cancelled.
				switch ( e.getCurrentItem().getItemMeta().getDisplayName() ) {
				
					case MAX_TICKETS:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_MAX_TICKETS, current);
						closeInv = true;
						
						break;
						
					case MIN_TICKETS: 
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_MIN_TICKETS, current);
						closeInv = true;
						
						break;
						
					case MIN_PLAYERS:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_MIN_PLAYERS, current);
						closeInv = true;
						
						break;
						
					case JACKPOT_CHANCE: 
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_JACKPOT_CHANCE, current);
						closeInv = true;
						
						break;
						
					case MAX_TICKETS_BY_PLAYER: 
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_MAX_TICKETS_BY_PLAYER, current);
						closeInv = true;
						
						break;
						
					case BROADCAST_BUY:
						
						// The broadcast and economy toggles take effect at once and do not close
						// the menu.
						if(current.getBroadcastBuy())
							current.setBroadcastBuy(false);
						else
							current.setBroadcastBuy(true);
						
						break;
					
					case BROADCAST_DRAW:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_BROADCAST_DRAW, current);
						
						closeInv = true;
						
						break;
					
					case RUNTIME:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_RUNTIME, current);
						closeInv = true;
						
						break;
						
					case DELAY:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_DELAY, current);
						closeInv = true;
						
						break;
						
					case ECONOMY:
						
						if(current.getuseEcon())
							current.setuseEcon(false);
						else
							current.setuseEcon(true);
						
						break;
						
					case PRICE:
						
						ChatListener.addPlayer( (Player) e.getWhoClicked() , ChatListener.Operation.CONFIG_PRICE, current);
						closeInv = true;
						
						break;
						
					case ITEM:
						
						Player p = (Player) e.getWhoClicked();
						// The item the player holds in hand becomes the lottery's item, and the
						// inventory stays open.
						ItemStack item = p.getItemInHand();
						
						current.setItem(item);
						
						break;
						
				}	
				
				e.setCancelled(true);
				
				// The inventory is closed only for the chat-driven settings, so the player can
				// type the number in chat.
				if(closeInv)
				e.getWhoClicked().closeInventory(); 
				
			}
			
		}
		
	}

}
