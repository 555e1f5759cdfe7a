// Stands in for the host client's API (net.runelite.api): one line of a chat channel.
package net.runelite.api;

public interface MessageNode {
	int getTimestamp();
}
