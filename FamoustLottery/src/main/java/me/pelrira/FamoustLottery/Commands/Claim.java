/*
 * Gives a player the items from their stored ItemClaim list, one claim at a time, until the list
 * runs out or the inventory fills. A claim that does not fit is cut down to what was left over and
 * kept for a later call.
 */
package me.pelrira.FamoustLottery.Commands;

import java.util.HashMap;
import java.util.List;

import me.pelrira.FamoustLottery.Currency.ItemClaim;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Claim implements SubCommand {

	/**
	 * Claim the items you won in the lottery's.
	 */
	@Override
	public boolean onCommand(CommandSender cs, String[] args) {
		if (!(cs instanceof Player)) {
			MessageManager.getInstance().sendFMessage("errors.noplayer", cs);
			return true;
		}
		Player p = (Player) cs;
		if (ItemClaim.getClaims(p.getUniqueId()) != null) {
			List<ItemClaim> l = ItemClaim.getClaims(p.getUniqueId());
			for (int i = 0; i < l.size(); i++) {
				ItemClaim ic = l.get(i);
				// addItem returns what did not fit, keyed by argument index, so key 0 is this
				// claim's leftover; for example, 64 items with room for 40 leave a claim of 24.
				HashMap<Integer, ItemStack> hm = p.getInventory().addItem(ic.getClaim());
				if (!hm.isEmpty()) {
					ic.setClaim(hm.get(0));
					MessageManager.getInstance().sendFMessage("errors.nospace", cs);
					break;
				}
				// Given in full, the claim is removed; the next claim moves up to index i.
				ItemClaim.removeClaim(p.getUniqueId(), ic);
				i--;
			}
			MessageManager.getInstance().sendFMessage("commands.claim", p);
			return true;
		} else {
			MessageManager.getInstance().sendFMessage("errors.noclaim", p);
			return true;
		}

	}

	private final String HELP = "&6/lottery claim: &7Claims outstanding wins.";
	@Override
	public String help(CommandSender cs) {
		return HELP;
	}

	
	@Override
	public String permission() {
		return null;
	}

}
