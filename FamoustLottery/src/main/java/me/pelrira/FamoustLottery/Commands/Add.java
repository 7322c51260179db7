/*
 * Moves money from a player's balance into a named lottery's pot. It checks the argument count,
 * the sender type and the permission, looks up the lottery and parses the amount, then maps the
 * State returned by addMoneyToPot to one reply message.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Add implements SubCommand {

	/**
	 * Adds money into the pot from your personal bank.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if (args.length != 2) {
			return false;
		}
		if (!(cs instanceof Player)) {
			MessageManager.getInstance().sendFMessage("errors.noplayer", cs);
			return true;
		}
		// Passes with FamoustLottery.add.* or FamoustLottery.add.<lottery>, or for an operator.
		if (!cs.hasPermission(permission() + ".*") && !cs.hasPermission(permission() + "." + args[1]) && !cs.isOp()) {
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-" + this.permission());
			return true;
		}
		Player p = (Player) cs;
		Lottery l = FamoustLottery.lm.getLottery(args[1]);
		if (l == null) {
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-" + args[1]);
			return true;
		}
		Double d = 0D;
		try {
			// An amount with a dot is parsed as a double, otherwise as an integer and then
			// widened. For example "5" gives 5.0 and "2.5" gives 2.5, while text that parses as
			// neither makes the method return false.
			if (args[0].contains(".")) {
				d = Double.parseDouble(args[0]);
			}
			else {
				d += Integer.parseInt(args[0]);
			}
		} catch (Exception e) {
			return false;
		}
		// Rejects "1.0e400", which parses to infinity, as well as zero and negative amounts.
		if (d.isNaN() || d.isInfinite() || d <= 0) {
			return false;
		}
		Lottery.State s = l.addMoneyToPot(p, d);
		switch (s) {
		case NoMoney:
			MessageManager.getInstance().sendFMessage("errors.nomoney", p);
			break;
		case Inactiv:
			MessageManager.getInstance().sendFMessage("errors.inactiv", cs);
			break;
		case Success:
			MessageManager.getInstance().sendFMessage("commands.add", p, "%amount-" + d);
			break;
		default:
			break;
		
		}
		
		return true;
	}

	private final String HELP = "&6/lottery add <n> <Lottery>: &7Add's money from you Balance to the pot.";
	
	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	private final String PERMISSION = "FamoustLottery.add";
	
	@Override
	public String permission() {
		return PERMISSION;
	}

}
