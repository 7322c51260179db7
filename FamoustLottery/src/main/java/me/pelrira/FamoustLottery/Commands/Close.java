/*
 * Closes a named lottery. After the argument, permission and existence checks it draws if the
 * lottery is still Opened, then stops the countdown, marks it Closed and resets the current count
 * to zero.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Close implements SubCommand {

	/**
	 * Stops the countdown and sets the Status to close, also draws.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if (args.length != 1) {
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery close");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		// Accepts FamoustLottery.close.<lottery>, FamoustLottery.close.* or operator status.
		if (!cs.hasPermission(permission() + "." + name) && !cs.isOp()
				&& !cs.hasPermission(permission() + ".*")) {
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-" + permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		if (l == null) {
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-" + name);
			return true;
		}
		// Only an Opened lottery is drawn, so closing one that is already Closed skips the draw
		// but still runs the reset steps below.
		if (l.getStatus() == Lottery.LStatus.Opened) {
			l.draw();
		}
		l.stopCounter();
		l.setStatus(Lottery.LStatus.Closed);
		l.setCountCurre(0);
		MessageManager.getInstance().sendFMessage("commands.close", cs, "%lottery-" + name);
		return true;
	}

	private final String HELP = "&6/lottery close [Lottery]: &7Closes the lottery.";
	
	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	private final String PERMISSION = "FamoustLottery.close";
	
	@Override
	public String permission() {
		return PERMISSION;
	}

}
