/*
 * Counts down a lottery's timer by one step on each run call and acts when the count reaches zero.
 * While the lottery is open, reaching zero triggers the draw. At the lottery's broadcast point it
 * announces the remaining time and plays a reminder sound. When the lottery is not open, reaching
 * zero calls startCounter instead. setCurrentTime lets callers reset the count.
 */
package me.pelrira.FamoustLottery.Lottery;

import java.util.UUID;

import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.Util.TimeFormater;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LotteryTimer implements Runnable{

	private Integer counter;
	private Lottery l;
	private MessageManager msgm = null;
	
	public LotteryTimer(int time, Lottery l, MessageManager msgm) {
		
		this.counter = time;
		this.l = l;	
		this.msgm = msgm;
	}
		
	
	@Override
	public void run(){
		
		if(this.l.getStatus().equals(Lottery.LStatus.Opened)){
			
			// In this branch the counter is not decremented, so it stays at 0 after the draw call.
			if(this.counter == 0){
				
				this.l.draw();
			
			}else{
		
				if(this.counter == this.l.getBroadcastDraw()){
					
					// Splits the remaining seconds into hours, minutes and seconds, e.g. 3725
					// gives 1, 2 and 5.
					int hours = this.counter / 60 / 60;
					int mins = this.counter / 60 % 60;
					int secs = this.counter - hours*60*60 - mins*60;	
					TimeFormater tf = new TimeFormater(hours, mins, secs);
					
					// The placeholder argument uses the "key-value" form that
					// MessageManager.replaceArgs splits at the first hyphen.
					this.msgm.broadcastLotteryMessage(this.l.getName(), "announcments.incomingdraw", this.l.getPlayers(), this.l.getGlobalMessages(), "%timetilldraw-" + tf.string());

					if(this.l.getRemindingSound() != null){
					
						// With global messages every online player hears the sound; otherwise only
						// participants who are online hear it.
						if(this.l.getGlobalMessages()){
								
							for(Player p : Bukkit.getOnlinePlayers()){
								p.playSound(p.getLocation(), l.getRemindingSound(), 20, 20);
							}
								
						}else{
								
							for(Object p : this.l.getPlayers()){
								
								// participants are stored as UUIDs
								Player pl = Bukkit.getPlayer((UUID) p);
								if(pl != null){
									pl.playSound(pl.getLocation(), l.getRemindingSound(), 20, 20);
								}
									
							}
													
						}
					}
				}

				this.counter--;					
				this.l.updateSigns();
				
			}
			
		}else{
			
			// When the lottery is not open, the same countdown leads to startCounter rather than a
			// draw.
			if(this.counter == 0){
				this.l.startCounter();
			}
			
			this.counter--;					
			this.l.updateSigns();
			
		}
		
	}
	
	public void setCurrentTime(int time){
		this.counter = time;
	}
	
	public Integer getCurrentTime(){
		return this.counter;
	}
	
}
