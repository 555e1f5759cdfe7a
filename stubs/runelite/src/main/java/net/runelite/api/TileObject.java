// Stands in for the host client's API (net.runelite.api): an object placed on a tile.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject {
	Point getCanvasLocation(int zOffset);

	long getHash();

	int getX();

	LocalPoint getLocalLocation();

	int getY();

	int getPlane();

	int getZ();

	Point getMinimapLocation();

	WorldView getWorldView();

	Shape getConvexHull();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);

	int getConfig();

	int getId();

	Point getCanvasLocation();

	Renderable getRenderable();

	Polygon getCanvasTilePoly();

	Shape getClickbox();

	WorldPoint getWorldLocation();
}
