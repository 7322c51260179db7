// Stand-in for the Bukkit API (the real one cannot be had here): who runs a command and reads the answers.
package org.bukkit.command;

public interface CommandSender {
	public void sendMessage(String message);

	public boolean hasPermission(String node);

	public boolean isOp();

	public String getName();
}
