// Stands in for the host client's API (net.runelite.api.worldmap): the loaded world map regions.
package net.runelite.api.worldmap;

public interface WorldMapRenderer {
	boolean isLoaded();

	WorldMapRegion[][] getMapRegions();
}
