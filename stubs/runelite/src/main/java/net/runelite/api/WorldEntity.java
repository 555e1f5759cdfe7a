// Stands in for the host client's API (net.runelite.api): an entity that carries a world view of its own.
package net.runelite.api;

public interface WorldEntity {
	WorldView getWorldView();
}
