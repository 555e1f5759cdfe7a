// Stands in for the host client's API (net.runelite.api): an item (id and quantity) of a container.
package net.runelite.api;

/**
 * Without equals, Items with equal id and quantity differ here, unlike RuneLite's value class.
 */
public final class Item {
	private final int id;
	private final int quantity;

	public Item(int id, int quantity) {
		this.id = id;
		this.quantity = quantity;
	}

	public int getId() {
		return id;
	}

	public int getQuantity() {
		return quantity;
	}
}
