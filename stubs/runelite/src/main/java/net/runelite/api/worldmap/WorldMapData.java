// Stands in for the host client's API (net.runelite.api.worldmap): the data of the world map.
package net.runelite.api.worldmap;

public interface WorldMapData {
}
