/*
 * Handles the open subcommand, which switches one named lottery into the Opened state. After the
 * argument, permission and lookup checks, it restarts the lottery's counter in the Opened state
 * when the lottery is not already opened. Otherwise it reports that the lottery is active.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;

public class Open implements SubCommand {

	/*
	 * /lottery open
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(args.length!=1){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery open");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		if(!cs.hasPermission(permission()+"."+name)&&!cs.hasPermission(permission()+".*")&&!cs.isOp()){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		if(l==null){
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		if(l.getStatus()!=Lottery.LStatus.Opened){
			// The current counter is stopped first, then a new one is started in the Opened status
			// with getCountAlive() as its value. A lottery that is already opened never reaches
			// this restart.
			l.stopCounter();
			l.startCounter(Lottery.LStatus.Opened, l.getCountAlive());
			MessageManager.getInstance().sendFMessage("commands.open", cs, "%lottery-"+name);
			return true;	
		}else{
			MessageManager.getInstance().sendFMessage("errors.activ", cs, "%lottery-"+name);
			return true;
		}
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery open: &7Opens the lottery.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.open";
	}

}
