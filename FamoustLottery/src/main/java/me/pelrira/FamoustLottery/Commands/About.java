/*
 * Prints a four-line about page to the sender, filling in the version from the plugin description
 * handed to the constructor; any sender may use it, since permission() returns null.
 */
package me.pelrira.FamoustLottery.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class About implements SubCommand {

	private PluginDescriptionFile pdf;
	
	public About(PluginDescriptionFile pdf) {
		this.pdf = pdf;
	}
	
	private final String PDF_ONE = "§e---------- §7FamoustLottery §e----------";
	private final String PDF_TWO = "§eDeveloped by: §7lotterydev";
	private final String PDF_THREE = "§eVersion: §7";
	private final String PDF_FOUR = "§eWebsite: §7http://lottery-plugin.example";
	
	
	/**
	 * Print the about Information
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		cs.sendMessage(PDF_ONE);
		cs.sendMessage(PDF_TWO);
		// The version is read from the description each time the page is shown.
		cs.sendMessage(PDF_THREE + pdf.getVersion());
		cs.sendMessage(PDF_FOUR);
		return true;
	}

	private final String HELP = "&6/lottery about: &7Shows the about page.";
	
	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	@Override
	public String permission() {
		return null;
	}

}
