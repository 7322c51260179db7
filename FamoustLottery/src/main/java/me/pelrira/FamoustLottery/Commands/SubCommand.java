package me.pelrira.FamoustLottery.Commands;

import org.bukkit.command.CommandSender;

/**
 * A /lottery sub-command. CommandManager hands it the arguments after the sub-command's name.
 */
public interface SubCommand {

	/**
	 * Runs the command.
	 * 
	 * @param cs Command executor
	 * @param args The arguments after the sub-command's name
	 */
	public boolean onCommand(CommandSender cs, String[] args);

	/**
	 * @return The help line, with & colour codes
	 */
	public String help(CommandSender cs);

	/**
	 * @return The permission node, or null when the command needs none
	 */
	public String permission();
}
