/*
 * Checks signs whose first line is "[Lottery]", in any case, when their text is written. A player
 * without place permission gets an error and the edit is cancelled. Otherwise the sign's location
 * is registered with the lottery named on its second line.
 */
package me.pelrira.FamoustLottery.Listeners;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener
{
    @EventHandler
    public void onChange(SignChangeEvent e){
        if(e.getLine(0).equalsIgnoreCase("[Lottery]")){
            if(!(e.getPlayer().hasPermission("FamoustLottery.sign.*") || e.getPlayer().hasPermission("FamoustLottery.sign.place"))){
                MessageManager.getInstance().sendFMessage("errors.nosignpermission", e.getPlayer());
                // The sign keeps none of the text, so it never works as a lottery sign.
                e.setCancelled(true);
                return;
            }
            String line1 = e.getLine(1);
            Lottery l = FamoustLottery.lm.getLottery(line1);
            // An unknown name only sends an error and does not cancel the edit. The text stays on
            // the sign, but no lottery records it.
            if(l == null){
                MessageManager.getInstance().sendFMessage("errors.nolottery", e.getPlayer(), "%lottery-"+line1);
                return;
            }
            // Only the block location is stored, and the typed text lines stay as they are.
            l.addSign(e.getBlock().getLocation());
        }
    }
}
