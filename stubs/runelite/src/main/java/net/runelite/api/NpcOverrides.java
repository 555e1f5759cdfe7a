// Stands in for the host client's API (net.runelite.api): the model overrides of one NPC.
package net.runelite.api;

public interface NpcOverrides {
}
