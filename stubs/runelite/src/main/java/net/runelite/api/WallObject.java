// Stands in for the host client's API (net.runelite.api): a wall of a tile.
package net.runelite.api;

public interface WallObject {
}
