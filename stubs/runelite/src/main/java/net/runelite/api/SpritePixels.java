// Stands in for the host client's API (net.runelite.api): a sprite (an image of the game).
package net.runelite.api;

public interface SpritePixels {
}
