// Stands in for the host client's API (net.runelite.api): the world map view.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapRenderer;

public interface RenderOverview {
	float getWorldMapZoom();

	void setWorldMapPositionTarget(WorldPoint point);

	Point getWorldMapPosition();

	WorldMapData getWorldMapData();

	WorldMapRenderer getWorldMapRenderer();

	void initializeWorldMap(net.runelite.api.worldmap.WorldMapData data);
}
