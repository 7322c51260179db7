/*
 * Exercises the general lottery commands from players and the console. These cover the version
 * line, paged help, create, open, draw and close, moving the jackpot and tickets, info, last
 * winners, claim and reload. Before each test a fresh Run starts with Steve as an operator and
 * Alex as a plain player, so permission refusals are checked through Alex. status turns the
 * lottery's status value into text for comparison, for example Opened, Closed or Inactiv.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /lottery, help and about, and the commands that manage lotteries. */
class CommandsTest {
	@TempDir
	File dir;
	Run run;

	@BeforeEach
	void start() throws Exception {
		run = new Run(dir, false);
		run.exec("join Steve op", "join Alex");
	}

	String status(String lottery) throws Exception {
		return Run.call(run.lottery(lottery), "getStatus").toString();
	}

	@Test
	void versionHelpPagesAndAbout() {
		assertTrue(run.exec("Alex: lottery").contains("[Alex] [Lottery] Version 6.0.7 by ExampleAuthor"));
		String one = run.exec("Alex: lottery help"), two = run.exec("Alex: lottery help 2");
		assertTrue(one.contains("(1/2)") && one.contains("/lottery about:") && one.contains("/lottery delete [name]:"), one);
		assertTrue(two.contains("(2/2)") && two.contains("/lottery draw [Lottery]:") && two.contains("/lottery reload:"), two);
		// The output of help page one is eight lines in all.
		assertEquals(8, one.split("\n").length);
		assertTrue(run.exec("Alex: lottery help 3").contains("Page 3 is not a Valid page!"));
		assertTrue(run.exec("Alex: lottery about").contains("[Alex] Version: 6.0.7"));
		assertTrue(run.exec("Alex: lottery nothing").contains("Command doesn't exist."));
	}

	@Test
	void createRefusesATakenNameAndOthersWithoutPermission() throws Exception {
		assertTrue(run.exec("Steve: lottery create Main").contains("The lottery Main was created."));
		assertTrue(run.exec("Steve: lottery create Main").contains("The lottery Main already exists."));
		assertTrue(run.exec("Alex: lottery create Other").contains("You need the permission FamoustLottery.create."));
		// A refused create leaves no lottery behind.
		assertEquals(null, run.lottery("Other"));
		assertTrue(run.exec("Steve: lottery create").contains("Wrong use of /lottery create."));
	}

	@Test
	void openCloseAndDraw() throws Exception {
		run.exec("console: lottery create Main");
		assertTrue(run.exec("console: lottery draw Main").contains("The lottery is not open."));
		assertTrue(run.exec("console: lottery open Main").contains("The lottery Main is open."));
		assertEquals("Opened", status("Main"));
		assertTrue(run.exec("console: lottery open Main").contains("The lottery Main is already open."));
		// Too few players: the draw carries the jackpot over and the lottery waits for its next round.
		run.exec("console: lottery give 1 Alex Main");
		String draw = run.exec("console: lottery draw Main");
		assertTrue(draw.contains("Nobody won. The jackpot of 10.0 goes into the next round."), draw);
		assertTrue(draw.contains("The lottery Main was drawn."));
		// After a draw the lottery is Inactiv rather than Closed, and close still works from that
		// state.
		assertEquals("Inactiv", status("Main"));
		assertTrue(run.exec("console: lottery close Main").contains("The lottery Main is closed."));
		assertEquals("Closed", status("Main"));
	}

	@Test
	void changeGiveAndAddMoveTheJackpotAndTickets() throws Exception {
		run.exec("console: lottery create Main");
		assertTrue(run.exec("console: lottery change 5 Main").contains("The lottery is not open."));
		run.exec("console: lottery open Main");
		// change needs an open lottery; the 5 is added to the jackpot.
		assertTrue(run.exec("console: lottery change 5 Main").contains("The jackpot was changed by 5.0."));
		assertTrue(run.exec("console: lottery give 1 Alex Main").contains("[Alex] [Lottery] You were given 1 tickets."));
		assertEquals(1, run.tickets("Main", "Alex"));
		// The limit of one ticket per player also binds tickets given from the console.
		assertTrue(run.exec("console: lottery give 1 Alex Main").contains("Alex may get only 0 more tickets."));
		assertTrue(run.exec("console: lottery give 1 Nobody Main").contains("That player is not online."));
		run.exec("give Steve GOLD_INGOT 7");
		// Steve's 7 ingots pay for one add of 5 and leave 2, too few for a second add.
		assertTrue(run.exec("Steve: lottery add 5 Main").contains("You added 5.0 to the pot."));
		assertTrue(run.exec("Steve: lottery add 5 Main").contains("You can't pay for that."));
		// 5 from change, 10 from Alex's given ticket and 5 added by Steve make 20.0.
		assertEquals(20.0, Run.call(run.lottery("Main"), "getJackpot"));
		assertEquals(2, run.host.server.getPlayer("Steve").getInventory().getItem(0).getAmount());
	}

	@Test
	void infoLastClaimAndReload() throws Exception {
		run.exec("console: lottery create Main");
		String info = run.exec("Steve: lottery info Main");
		assertTrue(info.contains("Status: closed") && info.contains("Ticket price: 10.0 Your tickets: 0"), info);
		assertTrue(run.exec("Steve: lottery last Nope").contains("The lottery Nope does not exist."));
		assertTrue(run.exec("Steve: lottery last Main").contains("This lottery has no winners yet."));
		assertTrue(run.exec("Steve: lottery claim").contains("You have nothing to claim."));
		assertTrue(run.exec("Alex: lottery reload").contains("You need the permission FamoustLottery.reload."));
		assertTrue(run.exec("Steve: lottery reload").contains("FamoustLottery was reloaded."));
		// Main still exists after the reload, so it can be opened.
		assertTrue(run.exec("Steve: lottery open Main").contains("The lottery Main is open."));
	}
}
