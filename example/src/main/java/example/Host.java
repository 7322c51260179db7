/*
 * Lets the plug-in run without a real server, driven by one line of text per action. The
 * constructor first installs a Server on Bukkit. With vault it then adds a stub Vault plug-in
 * backed by an in-memory economy, and only then loads and enables the jar. exec turns each line
 * into a command dispatch, a change to a player, or an event fired through the plug-in manager. It
 * writes its own notes, each starting with "| ", to the stream it also hands to the Server. main
 * feeds standard input to exec until the input ends or a stop line arrives.
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The example host: does the server's part for the plug-in. It loads the plug-in jar through its plugin.yml,
 * enables it with its data folder (plugins/FamoustLottery), then takes one action of a player, the console or
 * time a line, and prints every message that anybody receives.
 *
 * Usage: java -jar example/target/host.jar [--vault] [plug-in jar]
 */
public class Host {
	public final Server server;
	public final Plugin plugin;
	public final MemoryEconomy economy;
	private final PrintStream out;

	/** With vault, a "Vault" plug-in is present and an in-memory economy is its provider. */
	public Host(File jar, File pluginsFolder, boolean vault, PrintStream out) throws Exception {
		this.out = out;
		server = new Server(pluginsFolder, out);
		// Installed before any plug-in exists, so static Bukkit calls made while the jar loads and
		// enables reach this server.
		Bukkit.setServer(server);
		economy = vault ? new MemoryEconomy() : null;
		if (vault) {
			JavaPlugin vaultPlugin = new JavaPlugin() {
			};
			// The stub gets only a name and a version. It and the Economy provider are registered
			// before the jar loads, so the jar finds both when it enables.
			vaultPlugin.initialize(server, new PluginDescriptionFile("Vault", "1.0", null), null, null);
			server.getPluginManager().addPlugin(vaultPlugin);
			server.getServicesManager().register(Economy.class, economy);
		}
		plugin = server.getPluginManager().loadPlugin(jar);
		server.getPluginManager().enablePlugin(plugin);
	}

	/** Carries out one line; false once the host has stopped. */
	public boolean exec(String line) {
		// The words come from splitting the trimmed line on runs of spaces. An empty or blank line
		// yields one empty word and is skipped, like a comment.
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty() || w[0].startsWith("#")) return true;
		if (w[0].endsWith(":")) {
			// A first word ending in a colon names the sender. For "Steve: /lottery buy 1 Main",
			// who is "Steve" and the command is "lottery buy 1 Main": the text after the first
			// colon, with one leading slash dropped.
			String command = line.substring(line.indexOf(':') + 1).trim().replaceFirst("^/", "");
			String who = w[0].substring(0, w[0].length() - 1);
			if (who.equals("console")) server.dispatchCommand(server.getConsoleSender(), command);
			else if (player(who) != null) server.dispatchCommand(player(who), command);
			return true;
		}
		switch (w[0]) {
		case "join":
			// A third word of op makes the player an operator; any other word, or none, leaves
			// them without it.
			server.join(w[1]).setOp(w.length > 2 && w[2].equals("op"));
			break;
		case "quit":
			if (player(w[1]) != null) server.quit(player(w[1]));
			break;
		case "perm":
			if (player(w[1]) != null) player(w[1]).addPermission(w[2]);
			break;
		case "give":
			// give adds the stack wherever it fits, while hold overwrites slot 0 whatever it held.
			if (player(w[1]) != null) player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
			break;
		case "hold":
			if (player(w[1]) != null) player(w[1]).getInventory().setItem(0, new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
			break;
		case "money":
			if (player(w[1]) != null && economy != null) economy.depositPlayer(player(w[1]), Double.parseDouble(w[2]));
			break;
		case "chat":
			// The message is everything after the first occurrence of the name, so "chat Steve
			// 2.5" sends "2.5" and spaces inside the message are kept.
			if (player(w[1]) != null) server.chat(player(w[1]), line.trim().substring(line.trim().indexOf(w[1]) + w[1].length()).trim());
			break;
		case "sign":
			if (player(w[1]) != null) {
				// The limit 6 keeps the sign text whole as the sixth part even if it contains
				// spaces. The -1 keeps empty trailing lines, and copyOf pads or cuts the result to
				// four. "[Lottery]|Main||" gives [Lottery], Main and two empty lines.
				String[] lines = Arrays.copyOf(line.trim().split(" +", 6)[5].split("\\|", -1), 4);
				// copyOf pads with null, so the event receives empty strings instead.
				for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
				SignChangeEvent e = new SignChangeEvent(block(w, 2), player(w[1]), lines);
				server.getPluginManager().callEvent(e);
				// The lines are written only if no listener cancelled, and they are read back from
				// the event, so a listener's edits show on the sign.
				if (!e.isCancelled()) block(w, 2).setSignLines(e.getLines());
			}
			break;
		case "click-block":
			if (player(w[1]) != null) {
				// The optional sixth word sneaking holds for this one event only; it is cleared
				// afterwards, so later clicks start unsneaking.
				player(w[1]).setSneaking(w.length > 5 && w[5].equals("sneaking"));
				server.getPluginManager().callEvent(new PlayerInteractEvent(player(w[1]), block(w, 2)));
				player(w[1]).setSneaking(false);
			}
			break;
		case "click-slot":
			if (player(w[1]) != null && player(w[1]).getOpenInventory() != null) {
				server.getPluginManager().callEvent(new InventoryClickEvent(player(w[1]), player(w[1]).getOpenInventory(), Integer.parseInt(w[2])));
			} else out.println("| no inventory is open before " + w[1]);
			break;
		case "show":
			if (player(w[1]) != null) {
				show("inventory", player(w[1]).getInventory());
				if (player(w[1]).getOpenInventory() != null) show("open", player(w[1]).getOpenInventory());
				if (economy != null) out.println("| balance " + economy.getBalance(player(w[1])));
			}
			break;
		case "show-sign":
			BlockState state = block(w, 1).getState();
			// Each section sign is removed together with the character after it, so colour codes
			// stay out of the printed lines.
			out.println(state instanceof Sign ? "| sign " + String.join(" | ", ((Sign) state).getLines()).replaceAll("\u00A7.", "") : "| no sign");
			break;
		case "wait":
			// Seconds become scheduler ticks at 20 a second, so wait 1.5 runs 30 ticks. A fraction
			// of a tick rounds up, since the loop runs while t is below the product.
			for (int t = 0; t < Double.parseDouble(w[1]) * 20; t++) server.getScheduler().tick();
			break;
		case "stop":
			stop();
			// Returning false ends main. Because stop has already run here, main does not disable
			// the plug-in a second time.
			return false;
		default:
			out.println("| unknown action: " + line);
		}
		return true;
	}

	/** Disables the plug-in, which saves everything. */
	public void stop() {
		server.getPluginManager().disablePlugin(plugin);
	}

	/**
	 * Prints a note and returns null when the name is not online. Every caller in exec checks for
	 * null before using the player.
	 */
	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) out.println("| " + name + " is not online");
		return p;
	}

	/**
	 * Reads three coordinates starting at word from, in the world named world. A missing or
	 * non-numeric word throws.
	 */
	private Block block(String[] w, int from) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	/**
	 * Prints the inventory's name, then only its non-empty slots with their index, with colour
	 * codes removed.
	 */
	private void show(String what, Inventory inv) {
		out.println("| " + what + " \"" + inv.getName() + "\"");
		for (int slot = 0; slot < inv.getSize(); slot++) {
			if (inv.getItem(slot) != null) out.println("|   " + slot + ": " + inv.getItem(slot).toString().replaceAll("\u00A7.", ""));
		}
	}

	public static void main(String[] args) throws Exception {
		// Log lines show only the level and the message.
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		boolean vault = Arrays.asList(args).contains("--vault");
		String jar = "FamoustLottery/target/FamoustLottery.jar";
		// Every argument not starting with -- replaces the default jar, so the last such argument
		// wins.
		for (String a : args) if (!a.startsWith("--")) jar = a;
		Host host = new Host(new File(jar), new File("plugins"), vault, System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!host.exec(line)) return;
		}
		// When the input ends, the plug-in is disabled just as the stop action does.
		host.stop();
	}
}
