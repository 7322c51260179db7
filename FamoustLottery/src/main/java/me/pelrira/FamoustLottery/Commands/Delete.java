/*
 * Handles the delete subcommand. It checks for exactly one lottery name and for the sender's right
 * to act on it, then asks the shared lottery manager to delete that lottery. The boolean returned
 * chooses between the success and failure messages.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Delete implements SubCommand {

	/*
	 * /lottery delete [Lottery] 
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(args.length!=1){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery delete");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		// Access is granted by the per-lottery node (FamoustLottery.delete.Main for a lottery
		// named Main), by the wildcard node or by operator status.
		if(!cs.hasPermission(permission()+"."+name)&&!cs.hasPermission(permission()+".*")&&!cs.isOp()){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		if(FamoustLottery.lm.deleteLottery(name)){
			MessageManager.getInstance().sendFMessage("commands.delete", cs, "%lottery-"+name);
			return true;
		}else
		{
			MessageManager.getInstance().sendFMessage("errors.delete", cs, "%lottery-"+name);
			return true;
		}
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery delete [name]: &7Deletes the choosen lottery.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.delete";
	}

}
