/*
 * Checks buying tickets with the lottery buy command. Tickets are paid in gold ingots, in a stack
 * chosen through the edit menu, for another player under the buy.other permission, and through the
 * in-memory economy once Lotterys.yml is switched to it. Each test builds a fresh Run in its own
 * temporary folder. Results are read from command output, inventories, the economy balance and the
 * lottery's ticket counts.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Buying tickets for oneself and for another player, in items and through the economy. */
class BuyTest {
	@TempDir
	File dir;

	@Test
	void ticketsArePaidInTheLotterysItem() throws Exception {
		Run run = new Run(dir, false);
		run.exec("join Steve", "join Alex", "perm Steve FamoustLottery.buy.*", "perm Alex FamoustLottery.buy.Main",
				"give Steve GOLD_INGOT 25", "console: lottery create Main");
		assertTrue(run.exec("Steve: lottery buy Main").contains("The lottery is not open."));
		run.exec("console: lottery open Main");
		// At the default price of 10, Steve's 25 ingots drop to 15 after one ticket, and the
		// jackpot becomes 10.0.
		String buy = run.exec("Steve: lottery buy 1 Main");
		assertTrue(buy.contains("Steve bought 1 tickets for Main."), buy);
		assertTrue(buy.contains("[Steve] [Lottery] You bought 1 tickets for Main."), buy);
		assertEquals(15, run.host.server.getPlayer("Steve").getInventory().getItem(0).getAmount());
		// One ticket already reaches the per-player limit, so even a plain buy is refused.
		assertTrue(run.exec("Steve: lottery buy Main").contains("You may buy only 0 more tickets."));
		// Alex holds the permission for Main but has no ingots.
		assertTrue(run.exec("Alex: lottery buy Main").contains("You can't pay for that."));
		assertTrue(run.exec("Alex: lottery buy Other").contains("You need the permission FamoustLottery.buy."));
		// A count of zero is rejected as wrong use rather than treated as a purchase of nothing.
		assertTrue(run.exec("Steve: lottery buy 0 Main").contains("Wrong use of /lottery buy."));
		assertEquals(1, run.tickets("Main", "Steve"));
		assertEquals(0, run.tickets("Main", "Alex"));
		assertEquals(10.0, Run.call(run.lottery("Main"), "getJackpot"));
	}

	@Test
	void aTicketCostsTheWholeStackSetAsTheLotterysItem() throws Exception {
		Run run = new Run(dir, false);
		run.exec("join Steve op", "join Alex op", "hold Steve DIAMOND 2", "give Alex DIAMOND 15", "console: lottery create Main",
				"Steve: lottery edit Main", "click-slot Steve 4", "console: lottery open Main");
		// A ticket at 10.0 costs ten stacks of two diamonds.
		assertTrue(run.exec("Alex: lottery buy Main").contains("You can't pay for that."));
		assertEquals(15, run.host.server.getPlayer("Alex").getInventory().getItem(0).getAmount());
		// The extra 5 make exactly 20 diamonds, ten stacks of two, so slot 0 ends up empty.
		assertTrue(run.exec("give Alex DIAMOND 5", "Alex: lottery buy Main").contains("You bought 1 tickets for Main."));
		assertEquals(null, run.host.server.getPlayer("Alex").getInventory().getItem(0));
	}

	@Test
	void ticketsBoughtForAnotherPlayerAreTheirs() throws Exception {
		Run run = new Run(dir, false);
		run.exec("join Steve", "join Alex", "give Steve GOLD_INGOT 10", "console: lottery create Main", "console: lottery open Main");
		// Buying for someone else needs its own permission, even when Steve holds enough ingots.
		assertTrue(run.exec("Steve: lottery buy 1 Main Alex").contains("You need the permission FamoustLottery.buy.other."));
		run.exec("perm Steve FamoustLottery.buy.other.Main");
		String buy = run.exec("Steve: lottery buy 1 Main Alex");
		assertTrue(buy.contains("[Steve] [Lottery] You bought 1 tickets for Alex."), buy);
		assertTrue(buy.contains("[Alex] [Lottery] Steve bought you 1 tickets."), buy);
		assertEquals(1, run.tickets("Main", "Alex"));
		assertEquals(0, run.tickets("Main", "Steve"));
		// The buyer pays: Steve's ten ingots are gone, while the ticket counts for Alex.
		assertEquals(null, run.host.server.getPlayer("Steve").getInventory().getItem(0));
		assertTrue(run.exec("Steve: lottery buy 1 Main Nobody").contains("That player is not online."));
	}

	@Test
	void ticketsArePaidThroughTheEconomy() throws Exception {
		Run run = new Run(dir, true);
		run.exec("console: lottery create Main");
		run.host.stop();
		// The file is rewritten while the plug-in is disabled, so the next start reads economy
		// payment and a limit of 5.
		run.write("Lotterys.yml", run.read("Lotterys.yml").replace("useEcon: false", "useEcon: true").replace("maxTicketsbyPlayer: 1", "maxTicketsbyPlayer: 5"));
		run.start();
		run.exec("join Steve op", "money Steve 35", "console: lottery open Main");
		// 35 pays for three tickets at 10 and leaves 5. That is too little for a fourth ticket,
		// even though the limit of 5 would allow one.
		String buy = run.exec("Steve: lottery buy 3 Main", "Steve: lottery buy 1 Main");
		assertTrue(buy.contains("You bought 3 tickets for Main.") && buy.contains("You can't pay for that."), buy);
		assertEquals(5.0, run.host.economy.getBalance(run.host.server.getPlayer("Steve")));
		assertEquals(3, run.tickets("Main", "Steve"));
	}
}
