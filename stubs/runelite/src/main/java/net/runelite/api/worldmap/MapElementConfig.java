// Stands in for the host client's API (net.runelite.api.worldmap): a world map element's definition.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
	int getCategory();

	SpritePixels getMapIcon(boolean alternate);
}
