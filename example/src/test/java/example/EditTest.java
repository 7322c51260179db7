/*
 * Drives the edit menus. Items are clicked by their display name, and number prompts are answered
 * in chat. Afterwards the lottery's getters and Lotterys.yml are checked across a restart. A
 * second test shows that an answer given while the lottery is open leaves it unchanged.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /lottery edit, its list and configuration menus, and the settings changed through them. */
class EditTest {
	@TempDir
	File dir;

	/** Clicks the slot of the open inventory whose item has that name. */
	void click(Run run, String item) {
		// Only Steve's open inventory is searched, so every click happens as Steve.
		Inventory inv = run.host.server.getPlayer("Steve").getOpenInventory();
		for (int slot = 0; slot < inv.getSize(); slot++) {
			if (inv.getItem(slot) != null && item.equals(inv.getItem(slot).getItemMeta().getDisplayName())) {
				run.exec("click-slot Steve " + slot);
				return;
			}
		}
		// A menu item that is missing or renamed fails here, naming the menu that was searched.
		throw new AssertionError(item + " is not in " + inv.getName());
	}

	Object get(Run run, String getter) throws Exception {
		return Run.call(run.lottery("Main"), getter);
	}

	@Test
	void settingsChangedInTheMenusOutlastARestart() throws Exception {
		Run run = new Run(dir, true);
		run.exec("join Steve op", "console: lottery create Main", "console: lottery create Spare", "Steve: lottery edit");
		Player steve = run.host.server.getPlayer("Steve");
		assertEquals("Configuration: All Lotterys 1", steve.getOpenInventory().getName());
		click(run, "Main");
		assertEquals("Configuration: Main", steve.getOpenInventory().getName());
		String[][] numbers = { { "Change Price", "2.5" }, { "Change Runtime", "30" }, { "Change Delay", "7" },
				{ "max. TicketsbyP", "4" }, { "max. Tickets", "40" }, { "min. Tickets", "3" }, { "min. Players", "1" },
				{ "Change Jackpotchance", "55" }, { "Broadcast draw", "9" } };
		for (String[] setting : numbers) {
			run.exec("Steve: lottery edit Main");
			click(run, setting[0]);
			// Choosing a number setting closes the menu and waits for a chat answer.
			assertEquals(null, steve.getOpenInventory());
			// The answer is consumed rather than broadcast, so the chat line prints nothing.
			assertTrue(run.exec("chat Steve " + setting[1]).isEmpty());
		}
		// The diamond is held before Change Item is clicked; Lotterys.yml later stores an Item
		// entry for the lottery.
		run.exec("Steve: lottery edit Main", "hold Steve DIAMOND 1");
		click(run, "use Economy");
		click(run, "Broadcast buy");
		click(run, "Change Item");
		// The item is shown, but an economy lottery goes on taking money.
		run.exec("money Steve 10", "console: lottery open Main");
		assertTrue(run.exec("Steve: lottery buy Main").contains("You bought 1 tickets for Main."));
		run.exec("console: lottery close Main");
		// The values are read only after a restart, so each one must have been saved.
		run.restart();
		Object[][] expected = { { "getPrice", 2.5 }, { "getCountAlive", 30 }, { "getCountSleep", 7 }, { "getmaxTicketsbyPlayer", 4 },
				{ "getmaxTickets", 40 }, { "getminTickets", 3 }, { "getminPlayers", 1 }, { "getJackpotChance", 55 },
				{ "getBroadcastDraw", 9 }, { "getuseEcon", true }, { "getBroadcastBuy", false } };
		// The assertion message names the getter whose value differs.
		for (Object[] e : expected) assertEquals(e[1], get(run, (String) e[0]), (String) e[0]);
		assertTrue(run.read("Lotterys.yml").contains("Item: '264:0'"));
		run.exec("join Steve op", "Steve: lottery edit Main");
		click(run, "Change Price");
		// A non-number answer is refused, and the price stays at the saved 2.5.
		assertTrue(run.exec("chat Steve cheap").contains("That is not a valid number."));
		assertEquals(2.5, get(run, "getPrice"));
	}

	@Test
	void anOpenLotteryIsNotChanged() throws Exception {
		Run run = new Run(dir, false);
		run.exec("join Steve op", "console: lottery create Main", "console: lottery open Main", "Steve: lottery edit Main");
		click(run, "Change Price");
		// With the lottery open, the answer goes out as ordinary chat and the price stays at 10.0.
		assertTrue(run.exec("chat Steve 3").contains("<Steve> 3"));
		assertEquals(10.0, get(run, "getPrice"));
		assertTrue(run.exec("Steve: lottery edit Nope").contains("The lottery Nope does not exist."));
		// The menu shows the lottery's item without changing the item that pays for tickets.
		assertTrue(run.exec("give Steve GOLD_INGOT 10", "Steve: lottery buy Main").contains("You bought 1 tickets for Main."));
	}
}
