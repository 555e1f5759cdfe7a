// Stands in for the host client's API (net.runelite.api): one tile of the scene.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile {
	GameObject[] getGameObjects();

	Tile getBridge();

	Point getSceneLocation();

	List<TileItem> getGroundItems();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	int getPlane();

	int getRenderLevel();

	SceneTileModel getSceneTileModel();

	DecorativeObject getDecorativeObject();

	GroundObject getGroundObject();

	SceneTilePaint getSceneTilePaint();

	WallObject getWallObject();

	void setGroundObject(GroundObject groundObject);

	ItemLayer getItemLayer();
}
