// Stands in for the host client's API (net.runelite.api): an inventory-like container of items.
package net.runelite.api;

public interface ItemContainer extends Node {
	int count();

	int find(int itemId);

	int count(int itemId);

	boolean contains(int itemId);

	Item[] getItems();

	int size();

	Item getItem(int slot);

	int getId();
}
