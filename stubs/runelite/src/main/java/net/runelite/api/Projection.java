// Stands in for the host client's API (net.runelite.api): a projection of scene coordinates onto the screen.
package net.runelite.api;

public interface Projection {
}
