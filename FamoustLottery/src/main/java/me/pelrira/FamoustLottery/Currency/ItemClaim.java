/*
 * Holds, for each player UUID, a list of item stacks owed to that player, in one static map that
 * every instance shares, and stores that map through the claims file of SettingsManager. Building
 * an ItemClaim adds it to the map, so loadClaims rebuilds the map just by building claims.
 * saveClaims writes each owner's list as "<typeId>_<amount>" strings under the UUID key, and
 * loadClaims clears the map before reading them back. Only type id and amount are written.
 */
package me.pelrira.FamoustLottery.Currency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.inventory.ItemStack;

public class ItemClaim {
	/**
	 * Keyed by owner UUID; each list keeps claims in the order they were added.
	 */
	private static HashMap<UUID, List<ItemClaim>> claims = new HashMap<UUID, List<ItemClaim>>();
	
	private UUID ClaimOwner;
	private ItemStack Claim;
	public ItemClaim(UUID claimowner, ItemStack claim) {
		ClaimOwner = claimowner;
		Claim = claim;
		
		// Creating a claim is enough to register it, so callers never call addClaim themselves.
		addClaim(claimowner, this);
	}
	public UUID getClaimOwner() {
		return ClaimOwner;
	}
	public ItemStack getClaim() {
		return Claim;
	}
	public void setClaimOwner(UUID uuid) {
		ClaimOwner = uuid;
	}
	public void setClaim(ItemStack is) {
		Claim = is;
	}
	/**
	 * The first claim for an owner creates the list; later ones are appended, and the same claim
	 * can be added twice.
	 */
	public static void addClaim(UUID claimowner, ItemClaim claim) {
		if (claims.containsKey(claimowner)) {
			List<ItemClaim> cm = claims.get(claimowner);
			cm.add(claim);
			claims.put(claimowner, cm);
		} else {
			List<ItemClaim> cm = new ArrayList<ItemClaim>();
			cm.add(claim);
			claims.put(claimowner, cm);
		}
	}
	/**
	 * ItemClaim does not override equals, so only this exact instance is removed; an owner whose
	 * list becomes empty stays in the map.
	 */
	public static void removeClaim(UUID claimowner, ItemClaim claim) {
		if (claims.containsKey(claimowner)) {
			List<ItemClaim> cm = claims.get(claimowner);
			cm.remove(claim);
			claims.put(claimowner, cm);
		}
	}
	/**
	 * Returns the live list from the map, or null, not an empty list, when the owner has no entry.
	 */
	public static List<ItemClaim> getClaims(UUID claimowner) {
		if (claims.containsKey(claimowner)) {
			return claims.get(claimowner);
		}
		return null;
	}
	public static void saveClaims() {
		// When the map is empty nothing is written and the file is not saved.
		if (!claims.isEmpty()) {
			for (UUID uuid : claims.keySet()) {
				List<ItemClaim> l = claims.get(uuid);
				List<String> ls = new ArrayList<String>();
				for (ItemClaim ic : l) {
					// For example, a stack of 64 items of type id 4 becomes "4_64".
					StringBuilder sb = new StringBuilder(Integer.toString(ic.getClaim().getTypeId()));
					sb.append("_");
					sb.append(Integer.toString(ic.getClaim().getAmount()));
					ls.add(sb.toString());
				}
				SettingsManager.getInstance().getClaims().set(uuid.toString(), ls);
			}
			SettingsManager.getInstance().saveClaims();
		}
	}
	/**
	 * Replaces the claims in memory with those of the file, so a reload does not duplicate them.
	 */
	public static void loadClaims() {
		claims.clear();
		for (String uuid : SettingsManager.getInstance().getClaims().getKeys(false)) {
			List<String> ls = SettingsManager.getInstance().getClaims().getStringList(uuid);
			for (String ics : ls) {
				// stored as "<typeId>_<amount>"
				String[] split = ics.split("_");
				// The constructor adds the claim to the map.
				new ItemClaim(UUID.fromString(uuid), new ItemStack(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
			}
		}
	}
}
