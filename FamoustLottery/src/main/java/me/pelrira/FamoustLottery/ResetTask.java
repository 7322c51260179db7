package me.pelrira.FamoustLottery;

import me.pelrira.FamoustLottery.Lottery.Lottery;

/**
 * Runs every reset-every seconds and resets the daily win counts of every lottery.
 */
public class ResetTask implements Runnable {

	@Override
	public void run() {
		for (Lottery l : FamoustLottery.lm.getLotterys()) {
			l.resetWinnings();
		}
	}
}
