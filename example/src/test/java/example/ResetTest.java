package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The daily win limit, and the auto-reset every reset-every seconds that lifts it. */
class ResetTest {
	@TempDir
	File dir;

	/** Starts with that reset-every; Steve and Alex play a round of Main, which allows one win a day. Gives the winner. */
	String win(Run run, int resetEvery) throws Exception {
		run.exec("console: lottery create Main");
		run.host.stop();
		run.write("config.yml", run.read("config.yml").replace("reset-every: 86400", "reset-every: " + resetEvery));
		run.start();
		run.edit("Main", "jackpotChance", 100, "maxWinsADay", 1, "maxTicketsbyPlayer", 5, "Count_Sleep", 1);
		String draw = run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 60", "give Alex GOLD_INGOT 60",
				"console: lottery open Main", "Steve: lottery buy Main", "Alex: lottery buy Main", "console: lottery draw Main", "wait 2");
		return draw.contains("Steve won 20.0") ? "Steve" : "Alex";
	}

	@Test
	void aWinnerHeldBackByTheDailyLimitBuysAgainAfterTheReset() throws Exception {
		Run run = new Run(dir, false);
		String winner = win(run, 30);
		String loser = winner.equals("Steve") ? "Alex" : "Steve";
		assertTrue(run.exec(winner + ": lottery buy Main").contains("Wrong use of /lottery buy."));
		assertTrue(run.exec(loser + ": lottery buy Main").contains("You bought 1 tickets for Main."));
		// Tickets bought for the winner and given to them are held back too; the winner may still pay for others.
		assertTrue(run.exec(loser + ": lottery buy 1 Main " + winner).contains("You can't pay for that."));
		assertTrue(run.exec("console: lottery give 1 " + winner + " Main").isEmpty());
		assertEquals(0, run.tickets("Main", winner));
		assertTrue(run.exec(winner + ": lottery buy 1 Main " + loser).contains("You bought 1 tickets for " + loser + "."));
		run.exec("wait 28");
		assertTrue(run.exec(winner + ": lottery buy Main").contains("You bought 1 tickets for Main."));
	}

	@Test
	void aResetEveryOfZeroNeverLiftsTheLimit() throws Exception {
		Run run = new Run(dir, false);
		String winner = win(run, 0);
		assertTrue(run.exec("wait 5", winner + ": lottery buy Main").contains("Wrong use of /lottery buy."));
	}
}
