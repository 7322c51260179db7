/*
 * Tests the plug-in's start and stop through Run: the data files written on enable, the tickets,
 * status, jackpot and countdown a restart reads back, an outdated config that is replaced, the
 * update check when its server cannot be reached or the check is turned off, and a deletion that
 * must last. Each test runs in its own temporary folder.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable and disable, the files of the data folder, and what a second start finds. */
class StartTest {
	@TempDir
	File dir;

	@Test
	void enableWritesTheFilesAndASecondStartFindsTheSavedLotteries() throws Exception {
		Run run = new Run(dir, false);
		for (String f : new String[] { "config.yml", "messages.yml", "Lotterys.yml", "Claims.yml" }) {
			assertTrue(run.file(f).exists(), f);
		}
		assertTrue(run.read("messages.yml").contains("nolottery: '&4The lottery %lottery does not exist.'"));
		run.exec("join Steve", "perm Steve FamoustLottery.buy.*", "give Steve GOLD_INGOT 20", "console: lottery create Main", "console: lottery create Spare",
				"console: lottery open Main", "Steve: lottery buy Main");
		// The restart stops the host, and the plug-in saves; a new host then loads the same
		// folder.
		run.restart();
		run.exec("join Steve");
		assertEquals(1, run.tickets("Main", "Steve"));
		assertEquals("Opened", Run.call(run.lottery("Main"), "getStatus").toString());
		assertEquals("Closed", Run.call(run.lottery("Spare"), "getStatus").toString());
		// The jackpot of 10.0 is the one ticket Steve bought with his 20 gold ingots.
		assertEquals(10.0, Run.call(run.lottery("Main"), "getJackpot"));
		// The counter goes on from where it was saved.
		String info = run.exec("wait 2", "perm Steve FamoustLottery.info.Main", "Steve: lottery info Main");
		assertTrue(info.contains("0 hour 0 minute 58 seconds"), info);
	}

	@Test
	void anOutdatedConfigIsReplacedAndReported() throws Exception {
		Run run = new Run(dir, false);
		// The server is stopped before the file is written, so the next start reads it just as
		// written.
		run.host.stop();
		run.write("config.yml", "version: \"6.0.5\"\nreset-every: 5\n");
		run.start();
		assertTrue(run.read("config.yml").contains("6.0.7"));
		assertFalse(run.read("config.yml").contains("6.0.5"));
		// The report comes with the next command; after one more restart the replaced file is
		// current and nothing is reported.
		assertTrue(run.exec("console: lottery").contains("The config file is out of date"));
		run.restart();
		assertFalse(run.exec("console: lottery").contains("out of date"));
	}

	@Test
	void anItemLotteryStillTakesThePlayersItemsAfterARestart() throws Exception {
		Run run = new Run(dir, false);
		// The lottery is created before the restart, so its item price has to be read back from
		// the saved file for the purchase to take ingots.
		run.exec("console: lottery create Main");
		run.restart();
		String buy = run.exec("join Steve op", "give Steve GOLD_INGOT 10", "console: lottery open Main", "Steve: lottery buy Main");
		assertTrue(buy.contains("You bought 1 tickets for Main."), buy);
	}

	@Test
	void theUpdateCheckFailsQuietlyWhenItsServerCannotBeReached() throws Exception {
		List<String> log = new ArrayList<String>();
		// Gathers the messages of the "Minecraft" logger, the one Server logs to, so the update
		// check's lines can be asserted.
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			Run run = new Run(dir, false);
			// One second lets the scheduled update check run.
			run.exec("wait 1");
			assertTrue(log.contains("[FamoustLottery]There was an issue attempting to check for the latest version."), log.toString());
			assertTrue(log.contains("[FamoustLottery]No new version available"), log.toString());
			// The failed check must not stop the plug-in from taking commands.
			assertTrue(run.exec("console: lottery create Main").contains("The lottery Main was created."));
			run.host.stop();
			run.write("config.yml", run.read("config.yml").replace("update-check: true", "update-check: false"));
			log.clear();
			run.start();
			run.exec("wait 1");
			assertTrue(log.contains("[FamoustLottery]Update-Check is disabled. No new Updates can be found!"), log.toString());
			assertFalse(log.contains("[FamoustLottery]Checking for Updates ... "), log.toString());
		} finally {
			// The logger is shared by every test, so the handler is always taken off again.
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
	}

	@Test
	void deletingALotteryOutlastsARestart() throws Exception {
		Run run = new Run(dir, false);
		assertTrue(run.exec("console: lottery create Main", "console: lottery delete Main").contains("The lottery Main was deleted."));
		run.restart();
		assertEquals(null, run.lottery("Main"));
	}
}
