/*
 * Adds a signed amount to a named lottery's jackpot. It first checks the argument count and the
 * per-lottery permission, then that the lottery exists and is Opened.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Change implements SubCommand {

	/**
	 * Change the Jackpot by the given amount.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if (args.length != 2) {
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery change");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[1];
		// Accepts FamoustLottery.change.<lottery>, FamoustLottery.change.* or operator status.
		if (!cs.hasPermission(permission() + "." + name) && !cs.isOp()
				&& !cs.hasPermission(permission() + ".*")) {
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-" + permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		// args[0] may be negative or fractional: with a jackpot of 100, "-25" leaves 75 and "2.5"
		// gives 102.5.
		double tochange = Double.parseDouble(args[0]);
 
		if (l == null) {
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		// A lottery that is not Opened keeps its jackpot unchanged.
		if (l.getStatus() != Lottery.LStatus.Opened) {
			MessageManager.getInstance().sendFMessage("errors.inactiv", cs);
			return true;
		}
		l.setJackpot(l.getJackpot() + tochange);
		// The reply shows the amount applied, not the new jackpot total.
		MessageManager.getInstance().sendFMessage("commands.change", cs, "%money-" + tochange);
		return true;
	}

	private final String HELP = "&6/lottery change [n] [Lottery]: &7Changes the Jackpot by the given amount.";

	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	private final String PERMISSION = "FamoustLottery.change";
	@Override
	public String permission() {
		return PERMISSION;
	}

}
