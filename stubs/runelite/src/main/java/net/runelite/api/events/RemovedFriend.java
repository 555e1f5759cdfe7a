// Stands in for the host client's API (net.runelite.api.events): event posted when a user was removed from the friend or ignore list.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public class RemovedFriend {
	private final Nameable nameable;

	public RemovedFriend(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
