/*
 * Advances one lottery's countdown by one step per run. While the lottery is opened, it draws at
 * zero and announces the remaining time when the counter equals the broadcast setting. In any
 * other state, zero calls startCounter.
 */
package me.pelrira.FamoustLottery.Lottery;

import me.pelrira.FamoustLottery.MessageManager;
import me.pelrira.FamoustLottery.Util.TimeFormater;

public class LotteryTimer implements Runnable {

	private Integer counter;
	private Lottery l;

	public LotteryTimer(int time, Lottery l){
		this.counter = time;
		this.l = l;
	}
	
	@Override
	public void run() {
		if(l.getStatus().equals(Lottery.LStatus.Opened)){
			// The drawing run does not decrement or update signs.
			if(counter == 0)l.draw();
			else{
				if(counter == l.getBroadcastDraw()){
					// For example, counter 3725 gives 1 hour, 2 minutes and 5 seconds.
					int hours = counter/60/60;
					int mins = counter/60%60;
					int secs = counter-(hours*60*60)-(mins*60);
					TimeFormater tf = new TimeFormater(hours,mins,secs);
					MessageManager.getInstance().broadcastLotteryMessage(l.getName(), "announcments.incomingdraw", l.getPlayers(), "%timetilldraw-"+tf.string());
				}
				counter--;
				l.updateSigns();
			}
		}else{
			if(counter == 0)l.startCounter();
			counter--;
			l.updateSigns();
		}
		
		
	}
	
	public void setCurrentTime(int time){
		counter = time;
	}
	
	public Integer getCurrentTime(){
		return counter;
	}
	

}
