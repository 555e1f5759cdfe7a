// Stands in for the host client's API (net.runelite.api): the applet shell of the game client.
package net.runelite.api;

import java.awt.Canvas;

public interface GameEngine {
	Canvas getCanvas();

	Thread getClientThread();

	boolean isClientThread();

	void resizeCanvas();
}
