// Stands in for the host client's API (net.runelite.api.events): event posted when a struct definition was loaded.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public class PostStructComposition {
	private StructComposition structComposition;

	public StructComposition getStructComposition() {
		return structComposition;
	}

	public void setStructComposition(StructComposition structComposition) {
		this.structComposition = structComposition;
	}
}
