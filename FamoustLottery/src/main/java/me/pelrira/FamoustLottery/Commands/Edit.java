/*
 * Handles the edit subcommand for players only, choosing between a paged list of all lotteries and
 * the configuration menu of a single lottery. With no argument, or any count other than one, it
 * opens page 1 of the list. A single numeric argument selects a list page, and any other single
 * argument is taken as a lottery name. Listing needs the wildcard node or operator status, while
 * editing one lottery also accepts its per-lottery node.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Inventory.LotteryConfigurationMenu;
import me.pelrira.FamoustLottery.Inventory.LotteryMenu;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Edit implements SubCommand {

	/*
	 * /lottery edit [Lottery] 
	 */
	private final String MENU_NAME = "Configuration: "+"All Lotterys ";
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(!(cs instanceof Player)){
			MessageManager.getInstance().sendHFMessage("errors.noplayer", cs);
			return true;
		}
		Player p = (Player) cs;
		if(args==null||args.length!=1){
			if(!cs.hasPermission(permission()+".*")&&!cs.isOp()){
				MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
				return true;
			}
			new LotteryMenu(FamoustLottery.lm, p,this.MENU_NAME,1);
			return false;
		}
		int page=1;
		Boolean isNumber = false;
		// Any argument Integer.parseInt accepts counts as a page number. So a lottery whose name
		// is all digits, such as "2", opens page 2 of the list rather than its configuration menu.
		try{
			page=Integer.parseInt(args[0]);
			isNumber=true;
		}catch(Exception e){
			isNumber=false;
		}
		if(isNumber){
			if(!cs.hasPermission(permission()+".*")&&!cs.isOp()){
				MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission()+".*");
				return true;
			}
			new LotteryMenu(FamoustLottery.lm,p,this.MENU_NAME,page);
		}else{
			if(!cs.hasPermission(permission()+"."+args[0])&&!cs.hasPermission(permission()+".*")&&!cs.isOp()){
				MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission()+"."+args[0]);
				return true;
			}
			Lottery l = FamoustLottery.lm.getLottery(args[0]);
			if(l==null){
				MessageManager.getInstance().sendFMessage("errors.nolottery", p, "%lottery-"+args[0]);
				return true;
			}
			new LotteryConfigurationMenu(p, l);
		}
		
		return true;
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery edit [Lottery]: &7Edit's a lottery or opens a List of all lotterys.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.edit";
	}

}
