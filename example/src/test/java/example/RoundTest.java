/*
 * Follows lotteries through their timer. Main draws a winner after its ten-second run. Spare, with
 * a negative chance, carries its jackpot over. Both then sleep and reopen. Another test shows that
 * a draw weighs tickets rather than players. A third shows that an economy lottery still pays its
 * winner when the ticket limit is above the tickets sold.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The timer counts down, announces, draws or carries the jackpot over, sleeps and reopens. */
class RoundTest {
	@TempDir
	File dir;

	@Test
	void aRoundIsDrawnPaidAndOpensAgainBesideOneThatCarriesOver() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main", "console: lottery create Spare");
		run.edit("Main", "Count_Alive", 10, "Count_Sleep", 3, "broadcastDraw", 4, "jackpotChance", 100,
				"commands_on_win", Arrays.asList("give %player diamond %amount_integer"));
		// A chance below 0 always carries the jackpot over.
		run.edit("Spare", "Count_Alive", 10, "Count_Sleep", 3, "jackpotChance", -1);
		run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 20", "give Alex GOLD_INGOT 20",
				"console: lottery open Main", "console: lottery open Spare", "Steve: lottery buy Main", "Alex: lottery buy Main",
				"Steve: lottery buy Spare", "Alex: lottery buy Spare");
		// With broadcastDraw at 4, the draw is announced with four of the ten seconds left, while
		// Main stays open.
		String countdown = run.exec("wait 7");
		assertTrue(countdown.contains("[Alex] [Main] The draw is in 0 hour 0 minute 4 seconds."), countdown);
		assertEquals("Opened", Run.call(run.lottery("Main"), "getStatus").toString());
		// Four more seconds pass the ten-second mark, so both lotteries draw.
		String draw = run.exec("wait 4");
		String winner = draw.contains("[Alex] [Main] Steve won 20.0 GOLD_INGOT with 1 tickets!") ? "Steve" : "Alex";
		assertTrue(draw.contains("[Steve] [Main] " + winner + " won 20.0 GOLD_INGOT with 1 tickets!"), draw);
		// The on-win command runs as the console with the winner's name and the whole amount
		// filled in. The host server does not know give, so the filled text shows in the error.
		assertTrue(draw.contains("[console] Unknown command: /give " + winner + " diamond 20"), draw);
		assertTrue(draw.contains("[Steve] [Spare] Nobody won. The jackpot of 20.0 goes into the next round."), draw);
		// Each player spent their 20 ingots on tickets, so the 20 won sit alone in slot 0.
		assertEquals(20, run.host.server.getPlayer(winner).getInventory().getItem(0).getAmount());
		assertTrue(run.exec("Steve: lottery last Main").contains("[Steve] " + winner + ": 20.0"));
		for (String lottery : new String[] { "Main", "Spare" }) {
			assertEquals("Inactiv", Run.call(run.lottery(lottery), "getStatus").toString());
			assertEquals(0, run.tickets(lottery, "Steve"));
		}
		assertEquals(0.0, Run.call(run.lottery("Main"), "getJackpot"));
		assertEquals(20.0, Run.call(run.lottery("Spare"), "getJackpot"));
		// Four seconds outlast the three-second sleep, so both lotteries reopen.
		run.exec("wait 4");
		assertEquals("Opened", Run.call(run.lottery("Main"), "getStatus").toString());
		assertEquals("Opened", Run.call(run.lottery("Spare"), "getStatus").toString());
		// The players of the finished rounds are not read back at the next start.
		run.restart();
		run.exec("join Steve");
		assertEquals(0, run.tickets("Spare", "Steve"));
	}

	@Test
	void eachTicketIsOneChanceToWin() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main");
		run.edit("Main", "jackpotChance", 100, "maxTicketsbyPlayer", 39);
		run.exec("join Steve", "join Alex");
		// Steve holds 1 of the 40 tickets of each round: he wins about one round in 40, not one in 2.
		int steve = 0;
		for (int round = 0; round < 40; round++) {
			if (run.exec("console: lottery open Main", "console: lottery give 1 Steve Main", "console: lottery give 39 Alex Main",
					"console: lottery draw Main").contains("[Alex] [Main] Steve won")) steve++;
		}
		// An even chance per player would give Steve about 20 wins in 40 rounds, while one chance
		// per ticket gives about one, so a bound of 10 tells the two apart.
		assertTrue(steve <= 10, steve + " of 40 rounds");
	}

	@Test
	void aTicketLimitAboveTheDrawPoolStillPaysAWinnerThroughTheEconomy() throws Exception {
		Run run = new Run(dir, true);
		run.exec("console: lottery create Cash");
		// The limit of 50 tickets stands far above the two tickets actually sold.
		run.edit("Cash", "useEcon", true, "maxTicketsinLottery", 50, "jackpotChance", 100);
		run.exec("join Steve op", "join Alex op", "money Steve 10", "money Alex 10", "console: lottery open Cash",
				"Steve: lottery buy Cash", "Alex: lottery buy Cash");
		String draw = run.exec("console: lottery draw Cash");
		assertTrue(draw.contains(" won 20.0 Dollars with 1 tickets!"), draw);
		// Both players paid 10, so the sum is 20.0 only if the whole pot reached a winner.
		assertEquals(20.0, run.host.economy.getBalance(run.host.server.getPlayer("Steve"))
				+ run.host.economy.getBalance(run.host.server.getPlayer("Alex")));
	}
}
