// Stands in for the host client's API (net.runelite.api): an axis-aligned bounding box of a model.
package net.runelite.api;

public interface AABB {
	int getCenterX();

	int getCenterY();

	int getCenterZ();

	int getExtremeX();

	int getExtremeY();

	int getExtremeZ();
}
