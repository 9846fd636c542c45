package me.taldevel.ancasino;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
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
				// A slot whose base is not punched yet has no location list
				if(loc != null) {
					for(String coord : loc) {
						if(coord.equalsIgnoreCase(xyz)) {
							event.setCancelled(true);
							break;
						}
					}
				}
				String controller = plugin.slots.getString("slots." + sname + ".controller");
				if(xyz.equalsIgnoreCase(controller)) {
					event.setCancelled(true);
				}
			}
		}
	}

	// The first punch after an add sets the slot's base, the next one its controller
	public void onBlockDamage(BlockDamageEvent event) {
		if(plugin.isEnabled()) {
			Block b = event.getBlock();
			String xyz = b.getX() + "," + b.getY() + "," + b.getZ();
			String pname = event.getPlayer().getName();
			if(plugin.isCreatingSlots.contains(pname)) {
				String sname = takeSlot(plugin.isCreatingSlots, pname);
				plugin.slots.set("slots." + sname + ".location", Arrays.asList(xyz));
				plugin.isPlacingController.add(pname);
				plugin.isPlacingController.add(sname);
				plugin.sendPlayerMessage(event.getPlayer(), "Punch a block to serve as the controller");
			}
			else if(plugin.isPlacingController.contains(pname)) {
				String sname = takeSlot(plugin.isPlacingController, pname);
				plugin.slots.set("slots." + sname + ".controller", xyz);
				plugin.saveSlots();
				plugin.sendPlayerMessage(event.getPlayer(), "Controller set.");
			}
		}
	}

	// Takes the player's pair (player name, then slot name) off the list and gives the slot name
	static String takeSlot(List<String> pending, String pname) {
		int i = pending.indexOf(pname);
		pending.remove(i);
		return pending.remove(i);
	}
}
