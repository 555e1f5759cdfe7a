// Stands in for the host client's API (net.runelite.api.worldmap): one loaded region of the world map.
package net.runelite.api.worldmap;

public interface WorldMapRegion {
}
