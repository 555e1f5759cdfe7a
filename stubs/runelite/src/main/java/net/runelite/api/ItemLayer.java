// Stands in for the host client's API (net.runelite.api): the pile of items lying on a tile.
package net.runelite.api;

public interface ItemLayer {
}
