// Stands in for the host client's API (net.runelite.api): an item lying on a tile.
package net.runelite.api;

public interface TileItem {
	int getId();

	int getQuantity();

	int getVisibleTime();

	int getOwnership();

	int getDespawnTime();

	boolean isPrivate();

	void onSpawn();
}
