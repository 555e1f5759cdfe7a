// Stands in for the host client's API (net.runelite.api): a struct definition of the game.
package net.runelite.api;

public interface StructComposition {
}
