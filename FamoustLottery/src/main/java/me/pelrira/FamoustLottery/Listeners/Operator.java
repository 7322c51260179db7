package me.pelrira.FamoustLottery.Listeners;

import me.pelrira.FamoustLottery.Lottery.Lottery;

import org.bukkit.entity.Player;

/**
 * Was ein Spieler als nächstes im Chat eingibt: die Operation und die Lotterie, für die sie gilt.
 */
public class Operator {

	private Player player;
	private ChatListener.Operation operation;
	private Lottery lottery;

	public Operator(Player p, ChatListener.Operation operation, Lottery l) {
		this.player = p;
		this.operation = operation;
		this.lottery = l;
	}

	public ChatListener.Operation getOperation() {
		return operation;
	}

	public Lottery getLottery() {
		return lottery;
	}
}
