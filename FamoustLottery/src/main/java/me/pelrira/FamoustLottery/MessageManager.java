package me.pelrira.FamoustLottery;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Singleton. Message texts are read from SettingsManager's message file under "messages.", so
 * SettingsManager.setup must run first.
 */
public class MessageManager {

	/**
	 * Shared by every replaceArgs call and emptied at its end, so no mapping carries over to the
	 * next message.
	 */
	private HashMap<String, String> argscache = new HashMap<String, String>();
	private static MessageManager instance = new MessageManager();
	
	public static MessageManager getInstance() {
		return instance;
	}

	/**
	 * Send a formatted message to the CommandSender.
	 * 
	 * @param input The message key
	 * @param cs The CommandSender
	 * @param args The format arguments
	 */
	public void sendFMessage(String input, CommandSender cs, String... args) {
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages." + input);
		if (args != null && args.length != 0) msg = replaceArgs(msg, args);
		cs.sendMessage(Prefix + " " + replaceColorCodes(msg));
	}
	
	/**
	 * Send a formatted help message to the player (without a prefix).
	 * 
	 * @param input The message key
	 * @param cs The CommandSender
	 * @param args The format arguments
	 */
	public void sendHFMessage(String input, CommandSender cs, String...args) {
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages." + input);
		if (args != null && args.length != 0) msg = replaceArgs(msg, args);
		cs.sendMessage(replaceColorCodes(msg));
	}
	
	/**
	 * Send a message to the CommandSender with the configured prefix.
	 * 
	 * @param input The message text
	 * @param cs The CommandSender
	 */
	public void sendMessage(String input, CommandSender cs) {
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		cs.sendMessage(Prefix + " " + replaceColorCodes(input));
	}
	
	/**
	 * Send a message to the CommandSender without a Prefix.
	 * 
	 * @param input The message text
	 * @param cs The CommandSender
	 */
	public void sendHMessage(String input, CommandSender cs) {
		cs.sendMessage(replaceColorCodes(input));
	}
	
	/**
	 * Send a message to the provided players.
	 * 
	 * @param input The message key
	 * @param lottery The lottery
	 * @param players The players to send the message to
	 * @param args The format arguments
	 */
	public void broadcastLotteryMessage(String lottery, String input, Object[] players, String...args) {
		// %lottery in messages.prefixcustom is replaced by the lottery name. Every element of
		// players must be a UUID, or the cast throws.
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", lottery));
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages." + input);
		if (args != null && args.length != 0) msg = replaceArgs(msg, args);
		for (int i = 0; i < players.length; i++) {
			Player pl = Bukkit.getPlayer((UUID) players[i]);
			// Unknown or offline players are skipped silently.
			if (pl != null && pl.isOnline()) pl.sendMessage(Prefix + " " + replaceColorCodes(msg));
		}
	}
	
	/**
	 * Send a fmessage to the players.
	 * 
	 * @param input The message key.
	 * @param permission The permission to check for.
	 * @param args The format arguments.
	 */
	public void broadcastFMessage(String input, String permission, String...args) {
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages." + input);
		if (args != null && args.length != 0) msg = replaceArgs(msg, args);
		Object[] p = Bukkit.getOnlinePlayers().toArray();
		for (int i = 0; i < p.length; i++) {
			// Operators receive the message even without the permission.
			if (((Player) p[i]).hasPermission(permission) || ((Player) p[i]).isOp()) { 
				((Player) p[i]).sendMessage(Prefix + " " + replaceColorCodes(msg));
			}
		}
	}
	
	/**
	 * Send a message to the players with the permission.
	 * 
	 * @param input The message key
	 * @param permission The permission to check for
	 */
	public void broadcastMessage(String input, String permission) {
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages." + input);
		Object[] p = Bukkit.getOnlinePlayers().toArray();
		for (int i = 0; i < p.length; i++) {
			if (((Player) p[i]).hasPermission(permission) || ((Player) p[i]).isOp()) { 
				((Player) p[i]).sendMessage(Prefix + " " + replaceColorCodes(msg));
			}
		}
	}
	
	/**
	 * Replaces the args %xy-text to the actual text.
	 * Example: %name-text
	 * 
	 * @param msg Message
	 * @param args Array of args
	 * @return The message with the args replaced.
	 */
	public String replaceArgs(String msg, String[] args) {
		for (String arg : args) {
			// "%name-Steve" maps key "%name" to "Steve". Only the first "-" separates, so a value
			// may hold "-" itself or be empty; an arg without "-" throws.
			String[] s = arg.split("-", 2);
			if (s[0] == null) argscache.put(s[1], "");
			else argscache.put(s[0], s[1]);
		}
		// Keys are replaced literally in HashMap order. If one key is a prefix of another, e.g.
		// "%name" and "%names", the result depends on that order.
		for (String key: argscache.keySet()) {
			try {
				msg = msg.replace(key, argscache.get(key));
			} catch(Exception e) {
				// With a null msg, each key logs this warning and null is returned.
				FamoustLottery.log.warning("[FamoustLottery] Error replacing args in message:"+msg);
			}
		}
		argscache.clear();
		return msg;
	}
	
	/**
	 * Replaces Colorcode keys with chatcolors.
	 * 
	 * Regular Expression used: (&([a-fk-or0-9]))
	 * 
	 * @param s String to color
	 * @return The String with colors!
	 */
	public String replaceColorCodes(String s) {
		// Null passes through, so a missing message key does not throw here.
		if (s ==  null) return null;
		// "&4Page" becomes "§4Page". Only lowercase codes match, so "&A" stays as typed.
		return s.replaceAll("(&([a-fk-or0-9]))", "§$2");
	}
	
}
