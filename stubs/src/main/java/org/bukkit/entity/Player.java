// Stand-in for Bukkit's Player: a name and an operator flag; messages go to the console.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private boolean op;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// A stand-in player is given no permission nodes; an operator holds every node.
	public boolean hasPermission(String node) {
		return op;
	}
}
