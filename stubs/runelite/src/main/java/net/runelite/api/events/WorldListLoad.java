// Stands in for the host client's API (net.runelite.api.events): event posted when the world list was loaded.
package net.runelite.api.events;

import net.runelite.api.World;

public class WorldListLoad {
	private final World[] worlds;

	public WorldListLoad(World[] worlds) {
		this.worlds = worlds;
	}

	public World[] getWorlds() {
		return worlds;
	}
}
