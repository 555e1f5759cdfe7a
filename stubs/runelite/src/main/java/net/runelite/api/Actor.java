// Stands in for the host client's API (net.runelite.api): a character of the scene (an NPC or a player).
package net.runelite.api;

public interface Actor {
}
