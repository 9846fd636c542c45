// Stand-in for Bukkit's BlockBreakEvent: a player breaks a block, unless a listener cancels it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	private final Block block;
	private boolean cancelled;

	public BlockBreakEvent(Block block) {
		super(Type.BLOCK_BREAK);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
