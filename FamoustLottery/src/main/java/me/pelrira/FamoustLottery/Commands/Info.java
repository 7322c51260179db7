/*
 * Handles the info subcommand, which shows a player the state of one lottery as a series of
 * messages. After the player, argument, permission and lookup checks, it branches on the lottery
 * status. Opened shows players, price, the sender's own ticket count, jackpot and the time until
 * the draw. Inactiv shows price and the time until the next round, and any other status is
 * reported as closed with a zero countdown. Status words and time units come from the message file
 * held by SettingsManager.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Info implements SubCommand {
	/*
	 * /lottery info [Lottery]
	 */

	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		// This check comes before the argument count, so console senders are refused even with a
		// valid name. The cast to Player further down relies on it.
		if(!(cs instanceof Player)){
			MessageManager.getInstance().sendFMessage("errors.noplayer", cs);
			return true;
		}
		if(args.length!=1){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery info");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		if(!cs.hasPermission(permission()+"."+name)&&!cs.isOp()&&!cs.hasPermission(permission()+".*")){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		Player p = (Player)cs;
		// The unit labels are filled in per branch below, each with either the singular or the
		// plural key from the messages.info section.
		String hours = "";
		String minutes ="";
		String seconds = "";
		Lottery l = FamoustLottery.lm.getLottery(name);
		if(l==null){
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		if(l.getStatus()==Lottery.LStatus.Opened){
			// The custom prefix template has its %lottery token replaced with the requested name
			// before it is sent as the %prefixcustom value.
			MessageManager.getInstance().sendHFMessage("info.header", p, "%prefixcustom-"+SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", name));
			MessageManager.getInstance().sendHFMessage("info.status", p, "%status-"+SettingsManager.getInstance().getMessageFile().getString("messages.info.activ"));
			MessageManager.getInstance().sendHFMessage("info.players", p, "%players-"+l.getPlayers().length);
			// The ticket count shown is the one bought by this player, looked up by UUID.
			MessageManager.getInstance().sendHFMessage("info.tickets", p, "%price-"+l.getPrice(), "%amount-"+l.getBuyedTickets(p.getUniqueId()));
			MessageManager.getInstance().sendHFMessage("info.jackpot", p, "%jackpot-"+l.getJackpot());
			// getCountCurre() is split as a number of seconds. For 3725: stunden = 1, minuten =
			// (3725 - 3600) / 60 = 2 and sekunden = 3725 - 3600 - 120 = 5.
			int timetobuy = l.getCountCurre();
			int stunden = timetobuy / 3600;
			int minuten = (timetobuy-(stunden*3600)) / 60;
			int sekunden = timetobuy -(stunden*3600)-(minuten*60);
			
			// Only values above 1 take the plural key, so both 0 and 1 use the singular label. The
			// example above gives 1 hour, 2 minutes, 5 seconds.
			if(stunden>1){
				hours=SettingsManager.getInstance().getMessageFile().getString("messages.info.hours");
			}else{
				hours=SettingsManager.getInstance().getMessageFile().getString("messages.info.hour");
			}
			if(minuten>1){
				minutes=SettingsManager.getInstance().getMessageFile().getString("messages.info.minutes");
			}else{
				minutes=SettingsManager.getInstance().getMessageFile().getString("messages.info.minute");
			}
			if(sekunden>1){
				seconds=SettingsManager.getInstance().getMessageFile().getString("messages.info.seconds");
			}else{
				seconds=SettingsManager.getInstance().getMessageFile().getString("messages.info.second");
			}
			MessageManager.getInstance().sendHFMessage("info.nextdraw", p, "%hours-"+stunden+" "+hours, "%minutes-"+minuten+" "+minutes, "%seconds-"+sekunden+" "+seconds);
			MessageManager.getInstance().sendHFMessage("info.help", p);
			return true;
		}else if(l.getStatus()==Lottery.LStatus.Inactiv){
			MessageManager.getInstance().sendHFMessage("info.header", p, "%prefixcustom-"+SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", name));
			MessageManager.getInstance().sendHFMessage("info.status", p, "%status-"+SettingsManager.getInstance().getMessageFile().getString("messages.info.inactiv"));
			MessageManager.getInstance().sendHFMessage("info.tickets", p, "%price-"+l.getPrice(), "%amount-0");
			// This is the same split as in the Opened branch, but it is sent as the time until the
			// next round. The player's ticket count is shown as 0 here.
			int timetillnext = l.getCountCurre();
			int stunden = timetillnext / 3600;
			int minuten = (timetillnext-(stunden*3600)) / 60;
			int sekunden = timetillnext-(stunden*3600)-(minuten*60);
			
			if(stunden>1){
				hours=SettingsManager.getInstance().getMessageFile().getString("messages.info.hours");
			}else{
				hours=SettingsManager.getInstance().getMessageFile().getString("messages.info.hour");
			}
			if(minuten>1){
				minutes=SettingsManager.getInstance().getMessageFile().getString("messages.info.minutes");
			}else{
				minutes=SettingsManager.getInstance().getMessageFile().getString("messages.info.minute");
			}
			if(sekunden>1){
				seconds=SettingsManager.getInstance().getMessageFile().getString("messages.info.seconds");
			}else{
				seconds=SettingsManager.getInstance().getMessageFile().getString("messages.info.second");
			}
			MessageManager.getInstance().sendHFMessage("info.nextround", p, "%hours-"+stunden+" "+hours, "%minutes-"+minuten+" "+minutes, "%seconds-"+sekunden+" "+seconds);
		}else{
			 // For any status other than Opened or Inactiv, the plural labels are used with fixed
			 // zero values and no counter is read.
			 hours = SettingsManager.getInstance().getMessageFile().getString("messages.info.hours");
			 minutes = SettingsManager.getInstance().getMessageFile().getString("messages.info.minutes");
			 seconds = SettingsManager.getInstance().getMessageFile().getString("messages.info.seconds");
			MessageManager.getInstance().sendHFMessage("info.header", p, "%prefixcustom-"+SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", name));
			MessageManager.getInstance().sendHFMessage("info.status", p, "%status-"+SettingsManager.getInstance().getMessageFile().getString("messages.info.closed"));
			MessageManager.getInstance().sendHFMessage("info.tickets", p, "%price-"+l.getPrice(), "%amount-0");
			MessageManager.getInstance().sendHFMessage("info.nextround", p, "%hours-0 "+hours, "%minutes-0 "+minutes, "%seconds-0 "+seconds);
		}
		return true;
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery info [Lottery]: &7Shows the information for the choosen lottery.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.info";
	}

}
