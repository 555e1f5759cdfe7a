// Stands in for the host client's API (net.runelite.api): an animated scene object.
package net.runelite.api;

public interface DynamicObject {
	int getAnimFrame();

	Animation getAnimation();

	int getAnimCycle();

	Model getModelZbuf();
}
