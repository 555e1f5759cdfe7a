// Stands in for the host client's API (net.runelite.api): one texture of the game.
package net.runelite.api;

public interface Texture {
}
