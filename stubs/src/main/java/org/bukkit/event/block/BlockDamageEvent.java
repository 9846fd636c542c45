// Stand-in for Bukkit's BlockDamageEvent: a player starts hitting a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockDamageEvent extends Event {
	private final Block block;
	private final Player player;

	public BlockDamageEvent(Block block, Player player) {
		super(Type.BLOCK_DAMAGE);
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}
}
