/*
 * Creates a lottery under the single name given. When createLottery returns false, the sender gets
 * an error and a line is written to the console.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Create implements SubCommand {

	/**
	 * Create a new Lottery.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		// Exactly one argument, the new lottery's name, is required.
		if (args.length != 1) {
			MessageManager.getInstance().sendFMessage("errors.command",cs,"%command-/lottery create");
			MessageManager.getInstance().sendFMessage("errors.command_two",cs);
			return true;
		}
		String name = args[0];
		// Only the plain FamoustLottery.create node or operator status is checked, with no
		// per-lottery suffix as in the other commands.
		if (!cs.hasPermission(permission())&& !cs.isOp()) {
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		if (FamoustLottery.lm.createLottery(name)) {
			MessageManager.getInstance().sendFMessage("commands.create", cs,"%lottery-"+name);
			return true;
		} else {
			System.out.println("Lottery existiert  " + name);
			MessageManager.getInstance().sendFMessage("errors.create",cs,"%lottery-"+name);
			return true;
		}
	}

	private final String HELP = "&6/lottery create [name]: &7Creates a new Lottery.";
	
	@Override
	public String help(CommandSender cs) {
		return HELP; 
	}

	private final String PERMISSION = "FamoustLottery.create";
	
	@Override
	public String permission() {
		return PERMISSION;
	}
}
