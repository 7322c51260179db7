/*
 * Handles the last subcommand, which lists a lottery's recorded winners to the sender. After the
 * usual argument, permission and lookup checks, it reads the list from getLastWinners() and prints
 * one line per entry. Each stored UUID is resolved to a player name through Bukkit's
 * offline-player lookup.
 */
package me.pelrira.FamoustLottery.Commands;

import java.util.LinkedList;
import java.util.UUID;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Last implements SubCommand {

	/*
	 * /lottery last [Lottery]
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if(args.length!=1){
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery last");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
			return true;
		}
		String name = args[0];
		if(!cs.hasPermission(permission()+"."+name)&&!cs.isOp()&&!cs.hasPermission(permission()+".*")){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		Lottery l = FamoustLottery.lm.getLottery(name);
		if(l==null){
			MessageManager.getInstance().sendFMessage("errors.nolottery", cs, "%lottery-"+name);
			return true;
		}
		LinkedList<String> last_winners = l.getLastWinners();
		// An empty list gets its own error message instead of a header with no lines under it.
		if(last_winners.isEmpty()){
			MessageManager.getInstance().sendFMessage("errors.lastwinners", cs);
			return true;
		}
		MessageManager.getInstance().sendHFMessage("commands.last", cs);
		for(String s:last_winners){
			// Each entry must start with a UUID string before its first underscore. The part after
			// that underscore, up to any next one, is printed beside the resolved name, so an
			// entry ending in _250 shows as "Name: 250".
			String[] split = s.split("_");
			UUID id = UUID.fromString(split[0]);
			OfflinePlayer ofp = Bukkit.getOfflinePlayer(id);
			String oname = ofp.getName().toString();
			MessageManager.getInstance().sendHMessage("&6"+oname+": "+split[1], cs);
			
		}
		return true;
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery last [Lottery]: &7Views the last 10 winners.";
	}

	@Override
	public String permission() {
		return "FamoustLottery.last";
	}

}
