/*
 * Handles the give subcommand, which grants free tickets to an online player in an opened lottery.
 * Arguments arrive as ticket count, player name and lottery name. The lottery name drives the
 * permission check and the lookup, and only after that is the count parsed and the player
 * resolved. The State returned by the lottery's giveTicket decides which message the sender sees.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Give implements SubCommand {

	/*
	 * /lottery give [n] [player] [Lottery] 
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(args.length!=3){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery give");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		// The lottery name is the third argument. For "give 5 SomePlayer Main", name is Main,
		// tickets is 5 and the target is looked up by SomePlayer.
		String name = args[2];
		if(!cs.hasPermission(permission()+".*")&&!cs.hasPermission(permission()+"."+name)&&!cs.isOp()){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		if(l==null){
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		if(l.getStatus()!=Lottery.LStatus.Opened){
			MessageManager.getInstance().sendFMessage("errors.inactiv", cs);
			return true;
		}
		int tickets = Integer.parseInt(args[0]);
		Player target = Bukkit.getPlayer(args[1]);
		if(target==null){
			MessageManager.getInstance().sendFMessage("errors.notonline", cs);
			return true;
		}
		// Success notifies both the sender and the target. The two limit states report the tickets
		// left, either for the whole lottery or for that player, and any other state makes the
		// method return false.
		Lottery.State s = l.giveTicket(target, tickets);
		if(s == Lottery.State.Success){
			MessageManager.getInstance().sendFMessage("commands.give", cs, "%target-"+target.getName(),"%amount-"+tickets);
			MessageManager.getInstance().sendFMessage("info.giveticket", target, "%amount-"+tickets);
			return true;
		}else if(s == Lottery.State.maxTicketsL){
			MessageManager.getInstance().sendFMessage("errors.maxticketsinlottery", cs, "%lottery-"+name,"%lefttickets-"+l.getAvailableTickets());	
			return true;
		}else if(s == Lottery.State.maxTicketsP){
			MessageManager.getInstance().sendFMessage("errors.maxticketsplayer", cs, "%player-"+target.getName(),"%lefttickets-"+l.getMoreAvailableTickets(target));
			return true;
		}else{
			return false;	
		}
		
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery give [n] [player] [Lottery]: &7Give's a player free ticket's.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.give";
	}

}
