// Stands in for the host client's API (net.runelite.api): the data of one world map area.
package net.runelite.api;

public interface WorldMapData {
	boolean surfaceContainsPosition(int x, int y);
}
