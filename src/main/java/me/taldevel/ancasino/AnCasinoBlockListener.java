package me.taldevel.ancasino;

import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;

public class AnCasinoBlockListener extends BlockListener {
	
    public static AnCasino plugin;

    public AnCasinoBlockListener(final AnCasino instance) {
        plugin = instance;
    }

    // Prevents breaking blocks that belong to a registered slot machine or its controller
    public void onBlockBreak(BlockBreakEvent event) {
		if(plugin.isEnabled()) {
			Block b = event.getBlock();
			// Key matches the "x,y,z" strings stored in each slot's location list and controller,
			// with no world part; a block at 10,64,-3 gives "10,64,-3".
			String xyz = b.getX() + "," + b.getY() + "," + b.getZ();
			ConfigurationSection slots = plugin.slots.getConfigurationSection("slots");
			Set<String> keys = slots.getKeys(false);
			for(String sname : keys) {
				List<String> loc = plugin.slots.getList("slots." + sname + ".location");
				for(String coord : loc) {
					if(coord.equalsIgnoreCase(xyz)) {
						event.setCancelled(true);
						break;
					}
					// This check runs once per location entry, so a slot with an empty location
					// list never protects its controller.
					String controller = plugin.slots.getString("slots." + sname + ".controller");
					if(controller.equalsIgnoreCase(xyz)) {
						event.setCancelled(true);
					}
				}
			}
		}
	}
}
