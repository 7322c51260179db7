/*
 * Checks that a jackpot the winner cannot take at once is kept as a claim. The claim is announced
 * on joining, handed out by the claim command, survives reload and restart, and is given only
 * once. Both tests set the price to 50 and the chance to 100. Two tickets then make a jackpot of
 * 100 ingots, more than the 64 that fit into one free slot.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Items won while offline wait as claims, are announced on join and are given once. */
class ClaimTest {
	@TempDir
	File dir;

	/**
	 * Sums gold ingots over every slot, because a payout can be split across several stacks.
	 */
	int gold(Player p) {
		int n = 0;
		for (ItemStack is : p.getInventory()) if (is != null && is.getType() == Material.GOLD_INGOT) n += is.getAmount();
		return n;
	}

	@Test
	void aWinWhileOfflineIsClaimedOnceAndWhatDoesNotFitStays() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main");
		run.edit("Main", "jackpotChance", 100, "Price", 50.0);
		// Both players quit before the draw, so whoever wins is offline when the jackpot is paid.
		run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 50", "give Alex GOLD_INGOT 50", "console: lottery open Main",
				"Steve: lottery buy Main", "Alex: lottery buy Main", "quit Steve", "quit Alex", "console: lottery draw Main");
		String steve = run.exec("join Steve"), alex = run.exec("join Alex");
		String winner = steve.contains("You have won items.") ? "Steve" : "Alex", loser = winner.equals("Steve") ? "Alex" : "Steve";
		assertTrue((winner.equals("Steve") ? steve : alex).contains("Type /lottery claim to get them."));
		assertFalse((winner.equals("Steve") ? alex : steve).contains("You have won items."));
		// The claims outlast a reload without being doubled.
		run.exec("console: lottery reload");
		Player p = run.host.server.getPlayer(winner);
		// 35 stacks of dirt fill every slot but one, so only 64 of the 100 ingots fit.
		for (int i = 0; i < 35; i++) p.getInventory().addItem(new ItemStack(Material.DIRT, 64));
		assertTrue(run.exec(winner + ": lottery claim").contains("Your inventory is full, the rest stays claimable."));
		assertEquals(64, gold(p));
		p.getInventory().setItem(1, null);
		p.getInventory().setItem(2, null);
		// With two slots free, the remaining 36 ingots fit in the first claim. The second claim
		// must add nothing, so the total stays at 100.
		run.exec(winner + ": lottery claim", winner + ": lottery claim");
		assertEquals(100, gold(p));
		assertTrue(run.exec(loser + ": lottery claim").contains("You have nothing to claim."));
		run.restart();
		// After a restart the emptied claim is not announced again.
		assertFalse(run.exec("join " + winner).contains("You have won items."));
	}

	@Test
	void whatDoesNotFitAnOnlineWinnersInventoryWaitsAsAClaim() throws Exception {
		Run run = new Run(dir, false);
		run.exec("console: lottery create Main");
		run.edit("Main", "jackpotChance", 100, "Price", 50.0);
		// After paying, 35 stacks of dirt leave each player one free slot.
		String draw = run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 50", "give Alex GOLD_INGOT 50", "console: lottery open Main",
				"Steve: lottery buy Main", "Alex: lottery buy Main", "give Steve DIRT 2240", "give Alex DIRT 2240", "console: lottery draw Main");
		// The line Alex receives naming Steve as winner decides which player to check.
		Player p = run.host.server.getPlayer(draw.contains("[Alex] [Main] Steve won") ? "Steve" : "Alex");
		assertEquals(64, gold(p));
		p.getInventory().setItem(1, null);
		run.exec(p.getName() + ": lottery claim");
		assertEquals(100, gold(p));
	}
}
