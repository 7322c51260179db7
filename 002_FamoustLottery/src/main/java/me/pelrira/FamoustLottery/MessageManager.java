/*
 * Builds and sends configured chat messages. Most methods look up text under "messages.<key>" in
 * SettingsManager's message file, substitute "key-value" placeholders through replaceArgs and turn
 * '&' colour codes into '§' codes. The result goes to one sender, to lottery participants, to
 * every player, or to holders of a permission. broadcastLotteryMessage needs the static plugin set
 * by the constructor so that it can schedule its work.
 */
package me.pelrira.FamoustLottery;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MessageManager {
	
	/**
	 * Filled and then cleared inside each replaceArgs call; within one call a repeated key keeps
	 * its last replacement.
	 */
	private HashMap<String,String> argscache = new HashMap<String, String>();
	/**
	 * Static, so every instance uses the plugin passed to the most recently built MessageManager.
	 */
	private static Plugin plugin = null;

	public MessageManager(Plugin mplugin){
		plugin = mplugin;
	}
	
	/**
	 * Prefixes the message with "messages.prefix" and a space; args are applied before colour
	 * codes are converted.
	 */
	public void sendFMessage(String input, CommandSender cs, String... args){
		
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages."+input);
		
		System.out.println("[FamoustLottery - Debug] Message to send: "+input);
		
		if ((args != null) && (args.length != 0)){
			msg = this.replaceArgs(msg, args);
		}

		cs.sendMessage(Prefix + " " + this.replaceColorCodes(msg));
		
	}
	
	/**
	 * Same lookup and substitution as sendFMessage, but without the prefix.
	 */
	public void sendHFMessage(String input, CommandSender cs, String... args){
		
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages."+input);
		
		if ((args != null) && (args.length != 0)){
			msg = this.replaceArgs(msg, args);
		}
		
		cs.sendMessage(this.replaceColorCodes(msg));
		
	}
	
	/**
	 * Here input is literal text, not a message key.
	 */
	public void sendMessage(String input, CommandSender cs){
		
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));

		cs.sendMessage(Prefix + " " + this.replaceColorCodes(input));
		
	}
	

	public void sendHMessage(String input, CommandSender cs){
		cs.sendMessage(this.replaceColorCodes(input));
	}
	
	public void broadcastLotteryMessage(final String lottery, final String input, final Object[] players, final Boolean global, final String... args){
		// runTask puts the lookup and sending on the server's main thread on a later tick, so
		// callers such as the timer don't send chat directly.
		Bukkit.getScheduler().runTask(plugin, new Runnable(){
			
			@Override
			public void run(){
				// The lottery prefix comes from "messages.prefixcustom", with "%lottery" replaced
				// by the lottery's name.
				String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", lottery));
				String msg = SettingsManager.getInstance().getMessageFile().getString("messages."+input);
				
				System.out.println("[FamoustLottery - Debug] Message to send: "+input);
								
				if ((args != null) && (args.length != 0)){
					msg = replaceArgs(msg, args);
				}
				
				// players must hold UUIDs; entries whose player is offline or not found are
				// skipped.
				if(!global){
					
					for(int i = 0; i < players.length; i++){
						Player pl = Bukkit.getPlayer((UUID) players[i]);
						if(pl != null && pl.isOnline()){
							pl.sendMessage(Prefix +" "+replaceColorCodes(msg));
						}
					}
					
				}else{
					
					Bukkit.broadcastMessage(Prefix +" "+replaceColorCodes(msg));
					
				}
			}
		
		});
	}		
	
	public void broadcastFMessage(String input, final String permission, String... args){
		
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages."+input);
		
		if ((args != null) && (args.length != 0)){
			msg = replaceArgs(msg, args);
		}
		
		Object[] p = Bukkit.getOnlinePlayers().toArray();
		
		// Nothing is sent when no player is online.
		if((p == null) || (p.length == 0)){
			return;
		}
		
		for(int i = 0; i < p.length;i++){
			// Operators receive the message even without the permission.
			if(((Player) p[i]).hasPermission(permission) || ((Player) p[i]).isOp()){
				((Player) p[i]).sendMessage(Prefix +" "+replaceColorCodes(msg));
			}
		}
		
	}
	
	/**
	 * Unlike broadcastFMessage, no placeholders are substituted.
	 */
	public void broadcastMessage(String input, final String permission){
		
		String Prefix = replaceColorCodes(SettingsManager.getInstance().getMessageFile().getString("messages.prefix"));
		
		String msg = SettingsManager.getInstance().getMessageFile().getString("messages."+input);
		
		Object[] p = Bukkit.getOnlinePlayers().toArray();
		
		if((p == null) || (p.length == 0)){
			return;
		}
		
		for(int i = 0; i < p.length;i++){
			if(((Player) p[i]).hasPermission(permission) || ((Player) p[i]).isOp()){
				((Player) p[i]).sendMessage(Prefix +" "+replaceColorCodes(msg));
			}
		}
		
	}
	
	// Each arg has the form "placeholder-replacement"
	public String replaceArgs(String msg, String[] args){
		
		String[] parts;
		
		for(String arg : args){
			
			// "%amount-5" gives key "%amount" and replacement "5". Only the first hyphen separates,
			// so "%amount--5" gives "-5" and "%lottery-" an empty replacement.
			parts = arg.split("-", 2);
			
			if(parts[0] == null){
				argscache.put(parts[1], "");
			}else{
				argscache.put(parts[0], parts[1]);
			}
			
		}
		
		// Replacements happen in HashMap iteration order, which is unspecified, so keys that
		// overlap, such as "%a" and "%ab", can interact.
		for(String key : argscache.keySet()){
			try{
			System.out.println("[FamoustLottery - Debug] String to replace: "+key);
			System.out.println("[FamoustLottery - Debug] Replacement: "+argscache.get(key));
			msg = msg.replace(key, argscache.get(key));
			}catch (Exception e){
				FamoustLottery.log.warning("[FamoustLottery] Error replacing args in message:"+msg);
			}
		}
		
		// Clearing here keeps placeholders from one message out of the next call.
		argscache.clear();
		
		return msg;
	}		
	
	public String replaceColorCodes(String s){
		
		if (s == null)
		{
		    return null;
		}
		
		// Only codes 0-9, a-f, k-o and r are converted: "&aHi" becomes "§aHi", while "&zHi" is
		// left unchanged.
		return s.replaceAll("(&([a-fk-or0-9]))","§$2");

	}
}
