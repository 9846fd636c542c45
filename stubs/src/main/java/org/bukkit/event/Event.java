// Stand-in for the old Bukkit Event, with its Type and Priority.
package org.bukkit.event;

public abstract class Event {
	public enum Type { BLOCK_BREAK, BLOCK_DAMAGE }

	public enum Priority { Normal }

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
