package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: the daily win limit, and the auto-reset every reset-every seconds that lifts it. */
class ResetTest {
	@TempDir
	File dir;

	@Test
	void aWinnerHeldBackByTheDailyLimitBuysAgainAfterTheReset() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main");
		run.host.stop();
		run.write("config.yml", run.read("config.yml").replace("reset-every: 86400", "reset-every: 30"));
		run.start();
		run.edit("Main", "jackpotChance", 100, "maxWinsADay", 1, "maxTicketsbyPlayer", 5, "Count_Sleep", 1);
		String draw = run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 60", "give Alex GOLD_INGOT 60",
				"console: lottery open Main", "Steve: lottery buy Main", "Alex: lottery buy Main", "console: lottery draw Main", "wait 2");
		String winner = draw.contains("Steve won 20.0") ? "Steve" : "Alex";
		String loser = winner.equals("Steve") ? "Alex" : "Steve";
		assertTrue(run.exec(winner + ": lottery buy Main").contains("Wrong use of /lottery buy."));
		assertTrue(run.exec(loser + ": lottery buy Main").contains("You bought 1 tickets for Main."));
		// Buying for another player and being given tickets are held back too.
		assertTrue(run.exec(winner + ": lottery buy 1 Main " + loser).contains("You can't pay for that."));
		assertTrue(run.exec("console: lottery give 1 " + winner + " Main").isEmpty());
		assertEquals(0, run.tickets("Main", winner));
		run.exec("wait 28");
		assertTrue(run.exec(winner + ": lottery buy Main").contains("You bought 1 tickets for Main."));
	}
}
