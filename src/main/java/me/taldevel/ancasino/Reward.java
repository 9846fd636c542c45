/*
 * Bundles one reward's outcome: whether it is a win, its name, its action strings, message, money
 * amount and the player it goes to, all held in public fields that the constructor fills.
 */
package me.taldevel.ancasino;

import java.util.List;

import org.bukkit.entity.Player;

public class Reward {
	public Boolean win;
	public List<String> action;
	public String message;
	public Double money;
	public String name;
	public Player player;
	
	public Reward(Boolean win, String name, List<String> action, String message, Double money, Player player) {
		this.win = win;
		this.name = name;
		this.action = action;
		this.message = message;
		this.money = money;
		this.player = player;
	}

	
}
