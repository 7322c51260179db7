/*
 * Turns clicks on lottery signs into lottery actions. A sign counts only when its first line
 * matches the configured first_line text after colour codes are converted, and its second line
 * names a lottery known to FamoustLottery.lm. A sneaking player with modify permission detaches
 * the sign from that lottery. Any other player sees the lottery's status, player count, price and
 * their own ticket count. That player is then handed to ChatListener for a ticket purchase, but
 * only while the lottery is Opened.
 */
package me.pelrira.FamoustLottery.Listeners;

import me.pelrira.FamoustLottery.FamoustLottery;
import me.pelrira.FamoustLottery.Lottery.Lottery;
import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.SettingsManager;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener
{
    @EventHandler
    public void onInteract(PlayerInteractEvent e)
    {
        //Clicks into the air have no block
        if(e.getClickedBlock() == null){
            return;
        }
        if(e.getClickedBlock().getState() instanceof Sign){
            Sign s = (Sign) e.getClickedBlock().getState();
            // Config text uses & colour codes. Each &x, where x is 0-9, a-f, k-o or r, becomes the
            // section sign followed by x, so "&6[Lottery]" becomes "§6[Lottery]". This lets it
            // match the coloured text stored on the sign, with case ignored.
            if(s.getLine(0).equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("first_line").replaceAll("(&([a-fk-or0-9]))", "\u00A7$2"))){
                Lottery l = FamoustLottery.lm.getLottery(s.getLine(1));
                if(l == null){
                    MessageManager.getInstance().sendFMessage("errors.invalidsign", e.getPlayer());
                    return;
                }
                // Sneaking is checked before the lottery status, so a sign can be removed even
                // while its lottery is not Opened.
                if(e.getPlayer().isSneaking()){
                    if(!(e.getPlayer().hasPermission("FamoustLottery.sign.modify."+s.getLine(1)) 
                            || e.getPlayer().hasPermission("FamoustLottery.sign.modify.*") || e.getPlayer().isOp())){
                        MessageManager.getInstance().sendFMessage("errors.nosignpermission", e.getPlayer());
                        return;
                    }
                    l.removeSign(e.getClickedBlock().getLocation());
                    MessageManager.getInstance().sendFMessage("info.removeSign", e.getPlayer());
                    return;
                }
                if(l.getStatus() != Lottery.LStatus.Opened){
                    MessageManager.getInstance().sendFMessage("errors.inactiv", e.getPlayer(), "%lottery-"+l.getName());
                    return;
                }
                MessageManager.getInstance().sendHFMessage("info.header", e.getPlayer(), "%prefixcustom-"
                        +SettingsManager.getInstance().getMessageFile().getString("messages.prefixcustom").replace("%lottery", l.getName()));
                MessageManager.getInstance().sendHFMessage("info.status", e.getPlayer(), "%status-"+SettingsManager.getInstance().getMessageFile()
                        .getString("messages.info.activ"));
                MessageManager.getInstance().sendHFMessage("info.players", e.getPlayer(), "%players-"+l.getPlayers().length);
                MessageManager.getInstance().sendHFMessage("info.tickets", e.getPlayer(), "%price-"+l.getPrice(), 
                        "%amount-"+l.getBuyedTickets(e.getPlayer().getUniqueId()));
                MessageManager.getInstance().sendHFMessage("info.signinteract", e.getPlayer());
                // This is reached only for an Opened lottery, after every info line is sent.
                // ChatListener then holds the player together with this lottery for a BUY_TICKET
                // operation.
                ChatListener.addPlayer(e.getPlayer(), ChatListener.Operation.BUY_TICKET, l);
            }
        }
    }
}
