// Stands in for the host client's API (net.runelite.api): a spot animation drawn in the scene.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject {
	int getZ();

	int getAnimationFrame();

	int getLevel();

	void setFinished(boolean finished);

	boolean finished();

	LocalPoint getLocation();

	int getStartCycle();

	Animation getAnimation();

	int getId();
}
