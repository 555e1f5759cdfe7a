// Stands in for the host client's API (net.runelite.api): the game client as the host sees it (the
// handle the host's helpers such as Perspective and WorldPoint take).
package net.runelite.api;

public interface Client {
	/** World x of the loaded scene's first tile. */
	int getBaseX();

	/** World y of the loaded scene's first tile. */
	int getBaseY();
}
