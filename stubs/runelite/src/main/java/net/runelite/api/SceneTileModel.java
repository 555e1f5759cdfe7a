// Stands in for the host client's API (net.runelite.api): the shaped paint of one scene tile.
package net.runelite.api;

public interface SceneTileModel {
}
