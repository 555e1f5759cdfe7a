// Stands in for the host client's API (net.runelite.api): a ground decoration of a tile.
package net.runelite.api;

public interface GroundObject {
}
