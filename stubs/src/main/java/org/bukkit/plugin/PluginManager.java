// Stand-in for the old Bukkit PluginManager: listeners registered by event type.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Event.Type> types = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * Priority and plugin are ignored and listeners run in registration order, whereas Bukkit
	 * calls listeners in priority order.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		types.add(type);
		listeners.add(listener);
	}

	// A listener's exception is logged and the next listener still runs.
	public void callEvent(Event event) {
		for (int i = 0; i < listeners.size(); i++) {
			if (types.get(i) != event.getType()) {
				continue;
			}
			try {
				if (event instanceof BlockBreakEvent) {
					((BlockListener) listeners.get(i)).onBlockBreak((BlockBreakEvent) event);
				} else {
					((BlockListener) listeners.get(i)).onBlockDamage((BlockDamageEvent) event);
				}
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + event.getType(), e);
			}
		}
	}
}
