// Stands in for the host client's API (net.runelite.api.events): event posted when an object definition was loaded.
package net.runelite.api.events;

import net.runelite.api.ObjectComposition;

public class PostObjectComposition {
	private final ObjectComposition objectComposition;

	public PostObjectComposition(ObjectComposition objectComposition) {
		this.objectComposition = objectComposition;
	}

	public ObjectComposition getObjectComposition() {
		return objectComposition;
	}
}
