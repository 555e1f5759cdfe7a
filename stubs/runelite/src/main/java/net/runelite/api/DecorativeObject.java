// Stands in for the host client's API (net.runelite.api): a wall decoration of a tile.
package net.runelite.api;

import java.awt.Shape;

public interface DecorativeObject extends TileObject {
	int getXOffset();

	int getYOffset();

	Shape getConvexHull2();

	Renderable getRenderable2();
}
