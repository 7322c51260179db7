/*
 * Handles ticket buying in three forms chosen by the argument count. One argument buys a single
 * ticket in that lottery, two buy args[0] tickets in lottery args[1], and three are handed whole
 * to BuyOther to buy for another player. The one- and two-argument paths run the same checks in
 * the same order: player sender, permission, lottery exists, lottery Opened, then addTicketBuy,
 * whose State picks the reply. On success the buy may be broadcast to the lottery's players, the
 * lottery's commands_on_buy runs with the total cost, and the buyer is told.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Buy implements SubCommand {

	/**
	 * Holds the lottery name of the current call; each branch overwrites it before use, so it
	 * carries nothing between calls.
	 */
	private String name = null;

	/**
	 * Buy one or the number of tickets you wish to buy for you or another player.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {

		Lottery l = null;
		if (!(cs instanceof Player)) {
			MessageManager.getInstance().sendFMessage("errors.noplayer", cs);
			return true;
		}

		Player p = (Player) cs;
		if (args.length == 1) {
			name = args[0];
			// Allowed with FamoustLottery.buy.<lottery>, FamoustLottery.buy.* or operator status.
			if (!p.hasPermission(permission() + "." + name) && !p.hasPermission(permission() + ".*") && !p.isOp()) {
				MessageManager.getInstance().sendFMessage("errors.nopermission", p, "%permission-" + permission());
				return true;
			}
			if (FamoustLottery.lm.getLottery(name) == null) {
				MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-" + name);
				return true;
			}
			l = FamoustLottery.lm.getLottery(name);
			if (l.getStatus() != Lottery.LStatus.Opened) {
				MessageManager.getInstance().sendFMessage("errors.inactiv", p);
				return true;
			}

			int tickets = 1;
			Lottery.State s = l.addTicketBuy(p, tickets);
			switch (s) {
			case NoMoney:
				MessageManager.getInstance().sendFMessage("errors.nomoney", p);
				return true;
			case maxTicketsL:
				// maxTicketsL reports how many tickets the lottery still has; maxTicketsP reports
				// how many more this player may buy.
				MessageManager.getInstance().sendFMessage("errors.maxticketsinlottery", p, "%lottery-" + name,
						"%lefttickets-" + l.getAvailableTickets());
				return true;
			case maxTicketsP:
				MessageManager.getInstance().sendFMessage("errors.maxTickets", p,
						"%allowedtobuy-" + l.getMoreAvailableTickets(p));
				return true;
			case Success:
				if (l.getBroadcastBuy())
					MessageManager.getInstance().broadcastLotteryMessage(l.getName(), "announcments.buy",
							l.getPlayers(), "%player-" + p.getName(), "%amount-" + tickets, "%lottery-" + name);
				// The cost passed is the ticket count times the price, for example 1 * 10 = 10 at
				// price 10.
				l.performCommand("commands_on_buy", p, tickets * l.getPrice());
				MessageManager.getInstance().sendFMessage("commands.buy", p, "%amount-" + tickets, "%lottery-" + name);
				return true;
			// Any other State leaves the switch without a reply and ends at the usage message
			// below, since neither later argument-count branch matches.
			default:
				break;
			}
		}
		if (args.length == 2) {
			name = args[1];
			if (!p.hasPermission(permission() + "." + name) && !p.hasPermission(permission() + ".*") && !p.isOp()) {
				MessageManager.getInstance().sendFMessage("errors.nopermission", p, "%permission-" + permission());
				return true;
			}
			if (FamoustLottery.lm.getLottery(name) == null) {
				MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-" + name);
				return true;
			}
			l = FamoustLottery.lm.getLottery(name);

			if (l.getStatus() != Lottery.LStatus.Opened) {
				MessageManager.getInstance().sendFMessage("errors.inactiv", p);
				return true;
			}
			// args[0] is the ticket count; a count of zero or less gets the usage message instead
			// of a purchase.
			int tickets = Integer.parseInt(args[0]);
			if (tickets <= 0) {
				MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery buy");
				MessageManager.getInstance().sendFMessage("errors.command_two", cs);
				return true;
			}
			Lottery.State s = l.addTicketBuy(p, tickets);
			switch (s) {
			case NoMoney:
				MessageManager.getInstance().sendFMessage("errors.nomoney", p);
				return true;
			case maxTicketsL:
				MessageManager.getInstance().sendFMessage("errors.maxticketsinlottery", p, "%lottery-" + name,
						"%lefttickets-" + l.getAvailableTickets());
				return true;
			case maxTicketsP:
				MessageManager.getInstance().sendFMessage("errors.maxTickets", p,
						"%allowedtobuy-" + l.getMoreAvailableTickets(p));
				return true;
			case Success:
				if (l.getBroadcastBuy())
					MessageManager.getInstance().broadcastLotteryMessage(l.getName(), "announcments.buy",
							l.getPlayers(), "%player-" + p.getName(), "%amount-" + tickets, "%lottery-" + name);
				// For example, 3 tickets at price 10 pass 30 as the cost.
				l.performCommand("commands_on_buy", p, tickets * l.getPrice());
				MessageManager.getInstance().sendFMessage("commands.buy", p, "%amount-" + tickets, "%lottery-" + name);
				return true;
			default:
				break;

			}
		}

		if (args.length == 3) {
			// A new BuyOther receives the unchanged args, so args[0] is the count, args[1] the
			// lottery and args[2] the target player.
			BuyOther buyother = new BuyOther();
			buyother.onCommand(cs, args);
			return true;
		}

		// Reached for zero or more than three arguments, or when an unhandled State fell through.
		MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery buy");
		MessageManager.getInstance().sendFMessage("errors.command_two", cs);
		return true;
	}

	private final String MESSAGE_HELP = "&6/lottery buy <n> [Lottery] <player>: &7Buy one or the number of tickets you wish to buy for you or another player.";

	@Override
	public String help(CommandSender cs) {
		return MESSAGE_HELP;
	}

	private final String PERMISSION = "FamoustLottery.buy";

	@Override
	public String permission() {
		return PERMISSION;
	}
}
