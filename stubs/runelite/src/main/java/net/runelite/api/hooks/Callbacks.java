// Stands in for the host client's API (net.runelite.api.hooks): the hooks through which the client tells the host what happens.
package net.runelite.api.hooks;

import java.awt.event.KeyEvent;

public interface Callbacks {
	/** Hands an event (net.runelite.api.events) to the host's subscribers. */
	void post(Object event);

	void keyPressed(KeyEvent event);

	void keyReleased(KeyEvent event);

	void keyTyped(KeyEvent event);

	void error(String message, Throwable reason);

	void drawAboveOverheads();
}
