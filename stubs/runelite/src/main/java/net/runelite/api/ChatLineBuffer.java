// Stands in for the host client's API (net.runelite.api): the lines of one chat channel.
package net.runelite.api;

public interface ChatLineBuffer {
	MessageNode[] getLines();

	int getLength();

	void removeMessageNode(MessageNode node);
}
