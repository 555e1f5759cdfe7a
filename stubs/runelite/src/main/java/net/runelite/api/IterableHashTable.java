// Stands in for the host client's API (net.runelite.api): the client's node hash table.
package net.runelite.api;

public interface IterableHashTable {
	Node get(long key);

	void put(Node node, long key);
}
