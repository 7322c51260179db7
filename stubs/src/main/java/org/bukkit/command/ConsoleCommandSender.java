// Stand-in for the Bukkit API (the real one cannot be had here): the console, which may do everything.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.deliver("console", message);
	}

	public boolean hasPermission(String node) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
