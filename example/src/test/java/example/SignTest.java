/*
 * Drives the plug-in through Run to test lottery signs: which players may place one, the time left
 * and jackpot a sign shows as seconds pass, a purchase made by clicking a sign and then typing a
 * number in chat, and removal by a sneaking click. Each test starts its own server in a fresh
 * temporary folder.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Lottery signs, a purchase typed in chat after a click, and their removal. */
class SignTest {
	@TempDir
	File dir;

	/**
	 * Joins the four lines of the sign at (x, 64, 0) in "world" with "|"; the cast fails if no
	 * lines were ever set there, since only then does getState give a Sign.
	 */
	String sign(Run run, int x) {
		return String.join("|", ((Sign) run.host.server.getWorld("world").getBlockAt(x, 64, 0).getState()).getLines());
	}

	@Test
	void aSignShowsItsLotteryAndSellsTheTicketsTypedInChat() throws Exception {
		Run run = new Run(dir, false);
		// Run.edit needs the lottery already saved in Lotterys.yml, so both are created before it
		// restarts the server with the new key.
		run.exec("console: lottery create Main", "console: lottery create Spare");
		run.edit("Main", "maxTicketsbyPlayer", 5);
		run.exec("join Steve op", "join Alex", "perm Alex FamoustLottery.buy.Main", "give Alex GOLD_INGOT 30",
				"console: lottery open Main", "console: lottery open Spare", "sign Steve 1 64 0 [Lottery]|Main||",
				"sign Steve 2 64 0 [Lottery]|Spare||", "sign Alex 3 64 0 [Lottery]|Main||", "wait 1");
		// After "wait 1" the third line counts down and the fourth shows the jackpot, still 0
		// because nobody has bought.
		assertEquals("[Lottery]|Main|\u00A7a0:0:59|0 GOLD_INGOT", sign(run, 1));
		assertEquals("[Lottery]|Spare|\u00A7a0:0:59|0 GOLD_INGOT", sign(run, 2));
		// Without the permission the sign keeps no text.
		assertTrue(run.exec("show-sign 3 64 0").contains("| no sign"));
		String info = run.exec("click-block Alex 1 64 0");
		assertTrue(info.contains("[Alex] ---------- [Main] ----------") && info.contains("Ticket price: 10.0 Your tickets: 0"), info);
		// The number typed after the click is taken as a purchase, and the chat line itself is
		// kept from everybody.
		String buy = run.exec("chat Alex 2");
		assertTrue(buy.contains("[Alex] [Lottery] You bought 2 tickets for Main.") && !buy.contains("<Alex>"), buy);
		// Without a click first, the same text is an ordinary chat line.
		assertTrue(run.exec("chat Alex 2").contains("[Alex] <Alex> 2"));
		run.exec("click-block Alex 1 64 0");
		assertTrue(run.exec("chat Alex many").contains("That is not a valid number."));
		run.exec("wait 1");
		// Two tickets at 10.0 each make the jackpot of 20, and one more second has passed.
		assertEquals("[Lottery]|Main|\u00A7a0:0:58|20 GOLD_INGOT", sign(run, 1));
		assertTrue(run.exec("click-block Alex 1 64 0 sneaking").contains("You may not change lottery signs."));
		assertTrue(run.exec("click-block Steve 1 64 0 sneaking").contains("The sign was removed."));
		// Either of the sign permissions lets a player who is no operator place or remove one.
		assertTrue(run.exec("perm Alex FamoustLottery.sign.place", "sign Alex 3 64 0 [Lottery]|Spare||").isEmpty());
		run.exec("wait 1");
		// Steve removed this sign, so it is no longer updated and still reads 0:0:58, while the
		// other two signs have moved on to 0:0:57.
		assertEquals("[Lottery]|Main|\u00A7a0:0:58|20 GOLD_INGOT", sign(run, 1));
		assertTrue(sign(run, 2).contains("0:0:57"));
		assertTrue(sign(run, 3).contains("0:0:57"));
		assertTrue(run.exec("perm Alex FamoustLottery.sign.modify.Spare", "click-block Alex 3 64 0 sneaking").contains("The sign was removed."));
	}

	@Test
	void aSignInAWorldWhoseNameHoldsUnderscoresIsLoaded() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main");
		// The saved key joins the world name and x, y, z with underscores, so the underscore
		// inside "world_nether" must not be read as a separator.
		run.edit("Main", "Signs", Arrays.asList("world_nether_1_64_0"));
		// The block has to be a sign already before the lottery opens; empty lines are enough for
		// the plug-in to fill them in.
		run.host.server.getWorld("world_nether").getBlockAt(1, 64, 0).setSignLines(new String[] { "", "", "", "" });
		run.exec("console: lottery open Main", "wait 1");
		Sign s = (Sign) run.host.server.getWorld("world_nether").getBlockAt(1, 64, 0).getState();
		assertEquals("[Lottery]|Main|\u00A7a0:0:59|0 GOLD_INGOT", String.join("|", s.getLines()));
	}
}
