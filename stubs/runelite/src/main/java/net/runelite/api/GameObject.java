// Stands in for the host client's API (net.runelite.api): a large object of a tile (may span several).
package net.runelite.api;

public interface GameObject extends TileObject {
	int getModelOrientation();

	Point getSceneMinLocation();

	Point getSceneMaxLocation();

	int sizeX();

	int sizeY();

	int getOrientation();
}
