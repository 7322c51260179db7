/*
 * Buys tickets in a lottery for another online player; Buy calls it with args of count, lottery
 * and target name. After the permission and lottery checks it parses the count and resolves the
 * target with Bukkit.getPlayer. It then calls addTicketBuyfromOther with the buyer and the target,
 * and the returned State chooses the replies.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuyOther implements SubCommand {

	/**
	 * Buy tickets for another player.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		String name = args[1];
		// Checks FamoustLottery.buy.other.<lottery>, FamoustLottery.buy.other.* or operator
		// status.
		if (!cs.hasPermission(permission() + "." + name) && !cs.hasPermission(permission() + ".*") && !cs.isOp()) {
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-" + permission());
			return true;
		}

		if (FamoustLottery.lm.getLottery(name) == null) {
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-" + name);
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		Player p = (Player) cs;
		int tickets = Integer.parseInt(args[0]);
		if (tickets <= 0) {
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery buy");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}

		// Bukkit.getPlayer returns null when no online player matches the name, which ends the
		// command with errors.notonline.
		Player target = Bukkit.getPlayer(args[2]);
	
		if (target == null) {
				MessageManager.getInstance().sendFMessage("errors.notonline", cs);
				return true;
			}
			Lottery.State s = l.addTicketBuyfromOther(p, target, tickets);
			// On success both sides are told: the buyer gets commands.buyother and the target gets
			// info.gotticket naming the buyer.
			if (s == Lottery.State.Success) {
				if(l.getBroadcastBuy())
					MessageManager.getInstance().broadcastLotteryMessage(name, "announcments.buyother", l.getPlayers(),"%player-"+p.getName(),"%amount-"+tickets,"%target-"+target.getName());

				l.performCommand("commands_on_buy", p, tickets * l.getPrice());
				MessageManager.getInstance().sendFMessage("commands.buyother", p, "%amount-" + tickets, "%target-"+target.getName());
				MessageManager.getInstance().sendFMessage("info.gotticket", target, "%amount-"+tickets,"%sender-"+p.getName());
				return true;
			} else if (s == Lottery.State.maxTicketsL) {
				MessageManager.getInstance().sendFMessage("errors.maxticketsinlottery", p, "%lottery-" + name,
						"%lefttickets-" + l.getAvailableTickets());
				return true;
			} else if (s == Lottery.State.maxTicketsP) {
				// The remaining allowance reported here is the target's, not the buyer's.
				MessageManager.getInstance().sendFMessage("errors.maxticketsplayer", p,
						"%player-" + target.getName(), "%lefttickets-" + l.getMoreAvailableTickets(target));
				return true;
			} else {
				// Every State other than the three handled above, Inactiv included, ends here with
				// errors.nomoney.
				MessageManager.getInstance().sendFMessage("errors.nomoney",p);
			}
			return true;
		}	
		
	private final String HELP = "&6/lottery buy <n> <player>: &7Buy one or the number of tickets you wish to buy for you or another player.";
	
	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	
	private final String PERMISSION = "FamoustLottery.buy.other";
	
	@Override
	public String permission() {
		return PERMISSION;
	}
	
}
