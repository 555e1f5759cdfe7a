// Stands in for the host client's API (net.runelite.api.events): event posted when the quantity of an item on a tile changed.
package net.runelite.api.events;

import net.runelite.api.Tile;
import net.runelite.api.TileItem;

public class ItemQuantityChanged {
	private final TileItem item;
	private final Tile tile;
	private final int oldQuantity;
	private final int newQuantity;

	public ItemQuantityChanged(TileItem item, Tile tile, int oldQuantity, int newQuantity) {
		this.item = item;
		this.tile = tile;
		this.oldQuantity = oldQuantity;
		this.newQuantity = newQuantity;
	}

	public TileItem getItem() {
		return item;
	}

	public Tile getTile() {
		return tile;
	}

	public int getOldQuantity() {
		return oldQuantity;
	}

	public int getNewQuantity() {
		return newQuantity;
	}
}
