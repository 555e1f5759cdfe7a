// Stands in for the host client's API (net.runelite.api): a player character.
package net.runelite.api;

public interface Player extends Actor {
}
