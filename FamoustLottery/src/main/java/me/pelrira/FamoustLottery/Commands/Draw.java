/*
 * Handles the draw subcommand. It validates the single lottery name, checks permission and looks
 * the lottery up in the shared manager. It then triggers a draw only while the lottery is in the
 * Opened state.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Draw implements SubCommand {

	/*
	 * /lottery draw [Lottery]
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(args.length!=1){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery draw");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		// This is the same three-way check as the other subcommands: the per-lottery node,
		// operator status or the wildcard node. The error message names only the base node.
		if(!cs.hasPermission(permission()+"."+name)&&!cs.isOp()&&!cs.hasPermission(permission()+".*")){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		if(l==null){
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		// Every other status is refused and falls through to the errors.inactiv message.
		if(l.getStatus()==Lottery.LStatus.Opened){
			l.draw();
			MessageManager.getInstance().sendFMessage("commands.draw", cs, "%lottery-"+name);
			return true;
		}
		MessageManager.getInstance().sendFMessage("errors.inactiv", cs);
		return true;
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery draw [Lottery]: &7Draws the lottery.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.draw";
	}
	

}
