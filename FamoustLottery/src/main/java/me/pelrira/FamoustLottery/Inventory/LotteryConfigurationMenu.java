/*
 * Builds and opens an 18-slot chest menu that shows one item for each setting of a single lottery.
 * Each item comes from a configuration-item object created from the lottery, so the icons reflect
 * the lottery's values at the moment the menu is built. The title is the fixed prefix plus the
 * lottery name, and the click listener recovers the lottery from that title. The constructor opens
 * the menu right away, and reload rebuilds it so that changed values appear.
 */
package me.pelrira.FamoustLottery.Inventory;

import me.pelrira.FamoustLottery.ConfigurationItem.BroadcastBuy;
import me.pelrira.FamoustLottery.ConfigurationItem.BroadcastDraw;
import me.pelrira.FamoustLottery.ConfigurationItem.Delay;
import me.pelrira.FamoustLottery.ConfigurationItem.Econ;
import me.pelrira.FamoustLottery.ConfigurationItem.Item;
import me.pelrira.FamoustLottery.ConfigurationItem.JackpotChance;
import me.pelrira.FamoustLottery.ConfigurationItem.MaxTicketsByPlayer;
import me.pelrira.FamoustLottery.ConfigurationItem.MaxTicketsInLottery;
import me.pelrira.FamoustLottery.ConfigurationItem.MinPlayers;
import me.pelrira.FamoustLottery.ConfigurationItem.MinTickets;
import me.pelrira.FamoustLottery.ConfigurationItem.Price;
import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LotteryConfigurationMenu {

	private Player viewer;
	private Lottery lottery;

	private Inventory inv;
	private final Integer INVENTORY_SIZE = 18;
	
	private final String INVENTORY_NAME = "Configuration: ";
	
	
	
	public LotteryConfigurationMenu(Player viewer, Lottery l){
		
		this.viewer = viewer;
		this.lottery = l;
		
		// The title must stay exactly prefix + name, for example "Configuration: Daily"; the click
		// handler strips the prefix to find the lottery again.
		inv = Bukkit.createInventory(viewer, INVENTORY_SIZE, INVENTORY_NAME + l.getName());
		
		insertLotteryConfigurationItems();
		
		viewer.openInventory(inv);
		viewer.updateInventory();
		
	}

	public void insertLotteryConfigurationItems(){
		
		
		//Inventory locations: 
		// ________________________
		// | 0-8 upper row
		// | 9-17 lower row
		//________________________
	
		addItemToInventory(new me.pelrira.FamoustLottery.ConfigurationItem.Runtime(lottery).getItem());
		addItemToInventory(new Delay(lottery).getItem());
		addItemToInventory(new Econ(lottery).getItem());
		addItemToInventory(new Price(lottery).getItem());
		addItemToInventory(new Item(lottery).getItem());
		addItemToInventory(new MaxTicketsByPlayer(lottery).getItem());
		addItemToInventory(new MaxTicketsInLottery(lottery).getItem());
		addItemToInventory(new MinTickets(lottery).getItem());
		addItemToInventory(new MinPlayers(lottery).getItem());
		addItemToInventory(new JackpotChance(lottery).getItem());
		addItemToInventory(new BroadcastBuy(lottery).getItem());
		addItemToInventory(new BroadcastDraw(lottery).getItem());
		
		
	}
	
	/**
	 * 
	 * @param item
	 */
	public void addItemToInventory(ItemStack item){
		inv.addItem(item);
	}
	
	public void reload(){
		viewer.closeInventory();
		// A new inventory with freshly built items is needed because each item captured the
		// lottery's values when it was built.
		inv = Bukkit.createInventory(viewer, INVENTORY_SIZE, INVENTORY_NAME + lottery.getName());
		insertLotteryConfigurationItems();
		viewer.openInventory(inv);
	}
	
	
}
