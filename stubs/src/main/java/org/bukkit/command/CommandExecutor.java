// Stand-in for the Bukkit API (the real one cannot be had here): runs a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
