/*
 * Runs commands from the console, from a plain player and from an operator, including a sign click
 * followed by a chat answer. It checks that the replies read in full and that no percent sign is
 * left, so every placeholder was filled.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every caller fills the placeholders of messages.yml, and every error names a key that exists. */
class MessagesTest {
	@TempDir
	File dir;

	@Test
	void placeholdersAreFilledWhoeverSendsTheMessage() throws Exception {
		Run run = new Run(dir, false);
		run.exec("join Steve op", "join Alex", "console: lottery create Main", "console: lottery open Main", "give Steve GOLD_INGOT 10",
				"sign Steve 0 64 0 [Lottery]|Main||", "wait 1");
		String out = run.exec("console: lottery delete Nope", "Alex: lottery close Main", "Steve: lottery buy 1 Nope Alex",
				"Steve: lottery info Nope", "Steve: lottery info Main", "click-block Steve 0 64 0", "chat Steve 1", "click-block Steve 0 64 0", "chat Steve 1");
		assertTrue(out.contains("[console] [Lottery] The lottery Nope could not be deleted."), out);
		assertTrue(out.contains("[Alex] [Lottery] You need the permission FamoustLottery.close."), out);
		assertTrue(out.contains("[Steve] [Lottery] The lottery Nope does not exist.\n[Steve] [Lottery] The lottery Nope does not exist."), out);
		assertTrue(out.contains("[Steve] ---------- [Main] ----------\n[Steve] Status: open"), out);
		assertTrue(out.contains("[Steve] [Main] Steve bought 1 tickets for Main.\n[Steve] [Lottery] You bought 1 tickets for Main."), out);
		assertTrue(out.contains("[Steve] [Lottery] You may buy only 0 more tickets."), out);
		assertFalse(out.contains("%"), out);
	}
}
