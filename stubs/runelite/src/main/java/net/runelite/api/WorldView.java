// Stands in for the host client's API (net.runelite.api): one world view (the top-level world or one carried by an entity).
package net.runelite.api;

public interface WorldView {
	int getId();
}
