// Stands in for the host client's API (net.runelite.api): the scene (the loaded tiles around the player).
package net.runelite.api;

public interface Scene {
	/** World x of the scene's first tile. */
	int getBaseX();

	/** World y of the scene's first tile. */
	int getBaseY();

	/** Id of the world view holding this scene. */
	int getWorldViewId();
}
