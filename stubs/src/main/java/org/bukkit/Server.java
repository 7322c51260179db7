// Stand-in for the Bukkit server (the real one cannot be had here): players, worlds, plug-in commands, the
// scheduler and the services, and one output that prints every message anybody receives.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Logger logger = Logger.getLogger("Minecraft");
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public Server(File pluginsFolder, PrintStream out) {
		this.out = out;
		this.pluginManager = new PluginManager(this, pluginsFolder);
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Prints what a player or the console receives, colour codes taken out. */
	public void deliver(String receiver, String message) {
		out.println("[" + receiver + "] " + String.valueOf(message).replaceAll("\u00A7.", ""));
	}

	public void registerCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs a command line (without the slash) for the sender, as its executor sees it. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		PluginCommand command = commands.get(parts[0].toLowerCase());
		if (command == null || command.getExecutor() == null || !command.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command: /" + commandLine.trim());
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public Collection<Player> getOnlinePlayers() {
		ArrayList<Player> online = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (p.isOnline()) online.add(p);
		}
		return online;
	}

	public Player getPlayer(UUID id) {
		Player p = players.get(id);
		return p != null && p.isOnline() ? p : null;
	}

	public Player getPlayer(String name) {
		for (Player p : getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	/** A player seen on this server, or one with no name that never was. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = players.get(id);
		return p != null ? p : new Player(this, null, id);
	}

	/** A player joins; the UUID comes from the name, as on a server in offline mode. */
	public Player join(String name) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		Player p = players.get(id);
		if (p == null) {
			p = new Player(this, name, id);
			players.put(id, p);
		}
		p.setOnline(true);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void quit(Player p) {
		p.closeInventory();
		p.setOnline(false);
	}

	/** A player chats: the listeners first, then everybody online reads it unless it was cancelled. */
	public void chat(Player p, String message) {
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, message);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return;
		for (Player receiver : getOnlinePlayers()) {
			receiver.sendMessage("<" + p.getName() + "> " + message);
		}
	}
}
