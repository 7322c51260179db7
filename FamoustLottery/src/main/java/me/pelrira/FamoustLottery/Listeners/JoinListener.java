/*
 * On each player join, looks up that player's pending item claims by UUID and sends the
 * "info.claim" message only when there is at least one claim.
 */
package me.pelrira.FamoustLottery.Listeners;

import java.util.List;

import me.pelrira.FamoustLottery.Currency.ItemClaim;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        List<ItemClaim> claims = ItemClaim.getClaims(e.getPlayer().getUniqueId());
        // A null list and an empty list both mean there is nothing to claim.
        if(claims == null || claims.isEmpty()){
            return;
        }
        MessageManager.getInstance().sendFMessage("info.claim", e.getPlayer());
    }
}
