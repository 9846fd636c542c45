// Stand-in for the old Bukkit BlockListener: one method for each block event.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
	public void onBlockBreak(BlockBreakEvent event) {
	}

	public void onBlockDamage(BlockDamageEvent event) {
	}
}
