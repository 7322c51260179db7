/*
 * Handles the reload subcommand. It calls SettingsManager's reload methods for config, messages
 * and lotteries, then disables and re-enables the plugin instance given to the constructor.
 */
package me.pelrira.FamoustLottery.Commands;

import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Reload implements SubCommand {
	
	/**
	 * The field is static, so the last constructed Reload sets the plugin that every instance
	 * restarts.
	 */
	private static Plugin plugin;
	public Reload(Plugin plugin){
		Reload.plugin=plugin;
	}
	/*
	 * /lottery reload
	 */

	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		// Only the exact reload node or operator status is accepted, with no per-lottery or
		// wildcard form. Permission is checked before the argument count.
		if(!cs.hasPermission(this.permission())&&!cs.isOp()){
			MessageManager.getInstance().sendFMessage("errors.nopermission", cs, "%permission-"+permission());
			return true;
		}
		if(args.length == 0)
		{
			SettingsManager.getInstance().reloadConfig();
			SettingsManager.getInstance().reloadMessages();
			SettingsManager.getInstance().reloadLotterys();
			Bukkit.getPluginManager().disablePlugin(plugin);
			Bukkit.getPluginManager().enablePlugin(plugin);
			MessageManager.getInstance().sendFMessage("commands.reload", cs);
		} else {
			MessageManager.getInstance().sendFMessage("errors.command", cs, "%command-/lottery reload");
			MessageManager.getInstance().sendFMessage("errors.command_two", cs);
		}
		return true;
	}

	@Override
	public String help(CommandSender cs) {
		return "&6/lottery reload: &7Reloads the plugin";
	}

	@Override
	public String permission() {
		return "FamoustLottery.reload";
	}

}
