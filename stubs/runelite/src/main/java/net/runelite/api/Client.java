// Stands in for the host client's API (net.runelite.api): the game client as the host sees it.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

public interface Client {
	/** The host's hooks the client calls (events, keys, errors). */
	Callbacks getCallbacks();

	/** World x of the loaded scene's first tile. */
	int getBaseX();

	/** World y of the loaded scene's first tile. */
	int getBaseY();
}
