// Stands in for the host client's API (net.runelite.api.events): event posted when an item definition was loaded.
package net.runelite.api.events;

import net.runelite.api.ItemComposition;

public class PostItemComposition {
	private final ItemComposition itemComposition;

	public PostItemComposition(ItemComposition itemComposition) {
		this.itemComposition = itemComposition;
	}

	public ItemComposition getItemComposition() {
		return itemComposition;
	}
}
