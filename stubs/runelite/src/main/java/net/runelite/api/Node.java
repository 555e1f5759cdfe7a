// Stands in for the host client's API (net.runelite.api): a linked node of the client's hash tables and deques.
package net.runelite.api;

public interface Node {
	Node getNext();

	Node getPrevious();

	long getHash();
}
