/*
 * Dispatches the /lottery command. The constructor fills a name-to-SubCommand map and a list of
 * names for the help pages. onCommand then routes each call to one of three things: a version
 * line, the paged help, or the matching SubCommand with the subcommand name stripped from the
 * arguments. Lookup is case-insensitive because every map key is lower case and the typed name is
 * lower-cased before the lookup. Exceptions thrown by a subcommand are caught, printed and
 * reported to the sender, not passed on to Bukkit.
 */
package me.pelrira.FamoustLottery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import me.pelrira.FamoustLottery.Commands.About;
import me.pelrira.FamoustLottery.Commands.Add;
import me.pelrira.FamoustLottery.Commands.Buy;
import me.pelrira.FamoustLottery.Commands.Change;
import me.pelrira.FamoustLottery.Commands.Claim;
import me.pelrira.FamoustLottery.Commands.Close;
import me.pelrira.FamoustLottery.Commands.Create;
import me.pelrira.FamoustLottery.Commands.Delete;
import me.pelrira.FamoustLottery.Commands.Draw;
import me.pelrira.FamoustLottery.Commands.Edit;
import me.pelrira.FamoustLottery.Commands.Give;
import me.pelrira.FamoustLottery.Commands.Info;
import me.pelrira.FamoustLottery.Commands.Last;
import me.pelrira.FamoustLottery.Commands.Open;
import me.pelrira.FamoustLottery.Commands.Reload;
import me.pelrira.FamoustLottery.Commands.SubCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class CommandManager implements CommandExecutor {

	private Plugin plugin;
	private MessageManager msgmgr = MessageManager.getInstance();
	
	/**
	 * Keys are the lower-case subcommand names; loadCommands fills it once with 15 entries.
	 */
	private HashMap<String, SubCommand> commands;
	/**
	 * Every name here must be a key of commands, since help looks each one up and calls help on
	 * the result.
	 */
	private ArrayList<String> helpinfo;
	
	private final String COMMAND_ABOUT = "about";
	private final String COMMAND_ADD = "add";
	private final String COMMAND_BUY = "buy";
	private final String COMMAND_CHANGE = "change";
	private final String COMMAND_CLAIM = "claim";
	private final String COMMAND_CLOSE = "close";
	private final String COMMAND_CREATE = "create";
	private final String COMMAND_DELETE = "delete";
	private final String COMMAND_DRAW = "draw";
	private final String COMMAND_EDIT = "edit";
	private final String COMMAND_GIVE = "give";
	private final String COMMAND_HELP = "help";
	private final String COMMAND_INFO = "info";
	private final String COMMAND_LAST = "last";
	private final String COMMAND_MAIN = "lottery";
	private final String COMMAND_OPEN = "open";
	private final String COMMAND_RELOAD = "reload";
	
	private final String MESSAGE_CONFIG = "&4The config file is out of date. Please tell an administrator to reset the config.";
	private final String MESSAGE_COMMAND = "Command doesn't exist.";
	private final String MESSAGE_INFO = "Type /lottery help for command information.";
	private final String MESSAGE_PARSEINT = "Failed to parseInt.";
	private final String MESSAGE_HELP = "Failed to show help.";
	
	/**
	 * Added to the command count before dividing by ELEMENTS_HELP when help computes the page
	 * count.
	 */
	private final Integer ELEMENTS_HELPNEEDING = 1;
	/**
	 * Number of help lines shown per page.
	 */
	private final Integer ELEMENTS_HELP = 7;
	
	public CommandManager(Plugin pl) {
		this.plugin = pl;
		commands = new HashMap<String, SubCommand>();
		helpinfo = new ArrayList<String>();
		loadCommands();
		loadHelp();
	}
	
	/**
	 * Calling this again replaces each entry with a new instance under the same key, because
	 * HashMap.put overwrites.
	 */
	public void loadCommands() {
		commands.put(COMMAND_ABOUT, new About(plugin.getDescription()));
		commands.put(COMMAND_ADD, new Add());
		commands.put(COMMAND_BUY, new Buy());
		commands.put(COMMAND_CHANGE, new Change());
		commands.put(COMMAND_CLAIM, new Claim());
		commands.put(COMMAND_CLOSE, new Close());
		commands.put(COMMAND_CREATE, new Create());
		commands.put(COMMAND_DELETE, new Delete());
		commands.put(COMMAND_DRAW, new Draw());
		commands.put(COMMAND_EDIT, new Edit());
		commands.put(COMMAND_GIVE, new Give());
		commands.put(COMMAND_INFO, new Info());
		commands.put(COMMAND_LAST, new Last());
		commands.put(COMMAND_OPEN, new Open());
		commands.put(COMMAND_RELOAD, new Reload(plugin));
	}
	
	/**
	 * Calling this again appends every name a second time, so each would then be listed twice by
	 * help.
	 */
	public void loadHelp() {
		helpinfo.add(COMMAND_INFO);
		helpinfo.add(COMMAND_BUY);
		helpinfo.add(COMMAND_LAST);
		helpinfo.add(COMMAND_ABOUT);
		helpinfo.add(COMMAND_CLAIM);
		helpinfo.add(COMMAND_CREATE);
		helpinfo.add(COMMAND_DELETE);
		helpinfo.add(COMMAND_CLOSE);
		helpinfo.add(COMMAND_OPEN);
		helpinfo.add(COMMAND_CHANGE);
		helpinfo.add(COMMAND_EDIT);
		helpinfo.add(COMMAND_GIVE);
		helpinfo.add(COMMAND_DRAW);
		helpinfo.add(COMMAND_RELOAD);
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; problems are reported
	 * through MessageManager instead.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		PluginDescriptionFile pdfFile = this.plugin.getDescription();
		if (cmd.getName().equalsIgnoreCase(COMMAND_MAIN)) {
			// An outdated config only adds a warning line; the command still runs.
			if (FamoustLottery.getConfigUptoDate() == false) msgmgr.sendMessage(MESSAGE_CONFIG, cs);
			if (args == null || args.length < 1) {
				msgmgr.sendMessage("&eVersion " + pdfFile.getVersion() + " by ExampleAuthor", cs);
				return true;
			}
			// Help command.
			if (args[0].equalsIgnoreCase(COMMAND_HELP)) {
				if (args.length == 1) {
					help(cs, 1);
					return true;
				} else {
					// A non-numeric page is logged on the server, and the sender is told it is no
					// valid page.
					try {
						help(cs, Integer.parseInt(args[1]));
					} catch (Exception e) {
						FamoustLottery.log.warning(MESSAGE_PARSEINT);
						msgmgr.sendMessage("&4Page " + args[1] + " is not a Valid page!", cs);
					}
					return true;	
				}
			}
			// Subcommands that aren't help:
			String sub = args[0].toLowerCase();
			// Strips the subcommand name so the SubCommand sees only its own arguments, e.g.
			// "/lottery buy Main 3" gives sub "buy" and args ["Main", "3"].
			Vector<String> l = new Vector<String>();
			l.addAll(Arrays.asList(args));
			l.remove(0);
			args = l.toArray(new String[0]);
			if (commands.containsKey(sub)) {
				try {
					// The boolean returned by the SubCommand is ignored.
					commands.get(sub).onCommand(cs, args);
				} catch (Exception e) {
					e.printStackTrace();
					// The argument "%command-/lottery buy" makes replaceArgs put "/lottery buy" in
					// place of %command in the errors.command message.
					msgmgr.sendFMessage("errors.command", cs, "%command-/lottery " + sub);
					msgmgr.sendMessage(MESSAGE_INFO, cs);
					return true;
				}
			} else {
				msgmgr.sendMessage(MESSAGE_COMMAND, cs);
				msgmgr.sendMessage(MESSAGE_INFO, cs);
				return true;
			}
		}
		return true;
	}
	
	/**
	 * Shows a list of all main commands.
	 * 
	 * @param cs Command executor
	 * @param page Page to display.
	 */
	public void help(CommandSender cs, int page) {
		// With 15 registered commands this is (15 + 1) / 7 = 2 in integer division, before
		// Math.round sees it, so pages 1 and 2 exist and any higher page is refused.
		int seiten = Math.round((commands.values().size() + ELEMENTS_HELPNEEDING) / ELEMENTS_HELP);
		if (seiten < page) {
			msgmgr.sendMessage("&4Page " + page + " is not a Valid page!", cs);
			return;
		}
		cs.sendMessage("§6---------- §eFamoustLottery ("+page+"/"+seiten+")"+"§6----------");
		// Sorting gives a fixed alphabetical order across pages, so page 1 shows about through
		// delete and page 2 draw through reload.
		Collections.sort(helpinfo);
		int c = 0;
		int start;
		if (page == 1) start = 0;
		else start = (page -1) * ELEMENTS_HELP;
		int end = start + ELEMENTS_HELP;
		try {
			// Walks the whole list and prints only the names whose index lies in [start, end).
			for(String command : helpinfo) {
				if (c < end) {
					if (c >= start) msgmgr.sendHMessage(commands.get(command).help(cs), cs);
				}
				c++;
			}
		} catch (Exception e) {
			FamoustLottery.log.warning(MESSAGE_HELP);
		}
	}
	
}
