/*
 * Lists every lottery known to the manager as coloured wool in a 36-slot chest menu, one page at a
 * time. The constructor copies the manager's lotteries into a local list and then prints the
 * requested page. Printing closes the viewer's current inventory, builds a new one titled with the
 * header and page number, and fills it with one item per lottery on that page. The wool colour
 * follows the lottery status, and the lore shows status-dependent figures.
 */
package me.pelrira.FamoustLottery.Inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.Lottery.LotteryManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LotteryMenu {

		/**
		 * Templates that are cloned for each lottery, so per-lottery names and lore never change
		 * these shared stacks.
		 */
		private ItemStack 
		Green_Wool = new ItemStack(35, 1, (short) 5),
		Yellow_Wool = new ItemStack(35, 1, (short) 4),
		Red_Wool = new ItemStack(35, 1, (short) 14),
		
		Green_Glass_Pane = new ItemStack(160, 1, (short) 5),
		Red_Glass_Pane = new ItemStack(160, 1, (short) 14),
		Barrier = new ItemStack(166, 1);
	
		private LotteryManager lm;
		private Player viewer;
		private String header;
		
		private Inventory inv;
		private LinkedList<Lottery> lotterys = new LinkedList<Lottery>();
		/**
		 * A page holds as many lotteries as the inventory has slots (36), so one page fills the
		 * whole menu.
		 */
		private final Integer 
		MAX_INVENTORY_SIZE = 36,
		MAX_LOTTERYS_PER_PAGE = 36,
		MENU_ITEM_GREEN_GLASS_PANE_SLOT = 24,
		MENU_ITEM_RED_GLASS_PANE_SLOT = 20,
		MENU_ITEM_BARRIER_SLOT = 22;
		
		
		private final String 
		MENU_ITEM_GREEN_GLASS_PANE_NAME = "Next",
		MENU_ITEM_RED_GLASS_PANE_NAME = "Back",
		MENU_ITEM_BARRIER_NAME = "Close",
		NO_LOTTERYS = "No Lottery's registerd.";
		
		private Integer currentPage = 1;
		
		/**
		 * Erstellt ein InventarMenu
		 * 
		 * @param lm LotteryManager 
		 * @param viewer Inventarbesitzer
		 * @param header Name des Inventars
		 * @param page welche Seite wird angezeigt
		 */
		public LotteryMenu(LotteryManager lm, Player viewer, String header, Integer page){
		
			this.lm = lm;
			this.viewer = viewer;
			this.header = header;
			this.currentPage = page;
			inv = Bukkit.createInventory(viewer, MAX_INVENTORY_SIZE, header + page);
			
			setMenuNameTags();
			// The local list must be filled before any page is printed, because paging reads only
			// this list.
			insertAllLotterys();
			
			if(this.lotterys.isEmpty()){
				viewer.sendMessage(NO_LOTTERYS);
				return;
			}
			
			printInventoryPage(page);
			
		}
		
		/**
		 * Fügt eine bestimmte Lottery hinzu.
		 * 
		 * @param l Lottery
		 */
		public void insertLottery(Lottery l){
			
			// LinkedList.contains compares with equals, so a lottery already in the list is not
			// added a second time.
			if(!lotterys.contains(l))
				lotterys.add(l);
		}
		
		/**
		 * Fügt alle Lotterys hinzu.
		 */
		public void insertAllLotterys(){
			
			lotterys.clear();
			lotterys.addAll(lm.getLotterys());

			
		}
		
		/**
		 * Druckt die angegebene Seite
		 * 
		 * @param pagen
		 */
		public void printInventoryPage(int pagen){

			// The old inventory is closed first and a new one is created, so the title always
			// shows the requested page number.
			viewer.closeInventory();
			
			//Inventar neu erstellen
			inv = Bukkit.createInventory(viewer, MAX_INVENTORY_SIZE, header + pagen);
			
			HashSet<Lottery> hash = getLotterysbyPage(pagen);
		
			// When the page has no lotteries, for example page 3 with 40 lotteries, the viewer
			// gets a message and no inventory is opened.
			if(hash.isEmpty()){
				viewer.sendMessage(NO_LOTTERYS);
				return;
			}
			
			for(Lottery l : getLotterysbyPage(pagen))
				addLotteryItem(l);
			
			viewer.openInventory(inv);
			viewer.updateInventory();
	
		}
		
		/**
		 * Gibt ein HashSet mit Lotterys aus, die sich auf der angegebenen Seite befinden.
		 * 
		 * @param page
		 * @return HashSet<Lotterys>
		 */
		public HashSet<Lottery> getLotterysbyPage(int page){
			
			// Kept in the order of the list.
			HashSet<Lottery> hash = new LinkedHashSet<Lottery>();
			
			// Page numbers start at 1. Page 2 gives start 36 and end 72, and indices past the list
			// size are skipped, so a last page can be partly filled.
			int start = (page-1) * (MAX_LOTTERYS_PER_PAGE), end = start + MAX_LOTTERYS_PER_PAGE;
			
			for(int i = start; i < end; i++){
				if(lotterys.size() > i)
					if(i < end)
						hash.add(lotterys.get(i) );
			}
			
			return hash;
			
		}
		
		/**
		 * Erstellt ein Inventar Objekt aus einer Lottery
		 * 
		 * @param l
		 */
		public void addLotteryItem(Lottery l){
			
			ItemStack item = null;
			
			// Opened maps to green, Inactiv to yellow and Closed to red.
			switch(l.getStatus()){
			
				case Opened:
						
					item = Green_Wool.clone();
						
					break;
						
				case Inactiv:
						
					item = Yellow_Wool.clone();
						
					break;
						
				case Closed:
						
					item = Red_Wool.clone();
					
					break;
					
				default:
					break;
					
			}
			
			item = printItemMetaonItem(item, l);
		
			inv.addItem(item);
			
		}
		
		/**
		 * Bedruckt einen Artikel
		 * 
		 * @param item
		 * @param l
		 * @return
		 */
		public ItemStack printItemMetaonItem(ItemStack item, Lottery l){
			
			ItemMeta im = item.getItemMeta();
			ArrayList<String> lore = new ArrayList<String>();
			
			// An Opened lottery shows three lore lines: the number of players, the jackpot and
			// getCountCurre. An Inactiv lottery shows only getCountCurre, and any other status
			// gets empty lore.
			switch(l.getStatus()){
			
				case Opened:
						
					lore.add(Integer.toString(l.getPlayers().length));
					lore.add(Double.toString(l.getJackpot()));
					lore.add(Integer.toString(l.getCountCurre()));
						
					break;
						
				case Inactiv:
						
					lore.add(Integer.toString(l.getCountCurre()));
				
					break;
					
				default:
					break;
					
			}
			
			// The display name must equal the lottery name, because the click listener looks the
			// lottery up by the clicked item's display name.
			im.setDisplayName(l.getName());
			im.setLore(lore);
			item.setItemMeta(im);
			
			return item;
			
		}
		
		/**
		 * Benennt die Namen der Menu Artikel
		 * 
		 */
		public void setMenuNameTags(){
			
			// Each pane and the barrier is renamed through a copy of its meta that is written
			// back, because changes to the meta take effect only after setItemMeta.
			ItemMeta greenMeta = Green_Glass_Pane.getItemMeta();
			greenMeta.setDisplayName(MENU_ITEM_GREEN_GLASS_PANE_NAME);
			Green_Glass_Pane.setItemMeta(greenMeta);
			
			ItemMeta redMeta = Red_Glass_Pane.getItemMeta();
			redMeta.setDisplayName(MENU_ITEM_RED_GLASS_PANE_NAME);
			Red_Glass_Pane.setItemMeta(redMeta);
			
			ItemMeta barrierMeta = Barrier.getItemMeta();
			barrierMeta.setDisplayName(MENU_ITEM_BARRIER_NAME);
			Barrier.setItemMeta(barrierMeta);
			
		}
		
		public Integer getCurrentPage(){
			return currentPage;
		}
	
}
