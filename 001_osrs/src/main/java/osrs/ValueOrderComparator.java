/*
 * Orders Node entries by their own compareWith, ascending or descending as chosen at construction.
 * Descending swaps the arguments instead of negating the result. compare casts both arguments to
 * Node.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vz")
public class ValueOrderComparator implements Comparator {
	@ObfuscatedName("ay")
	final boolean ascending;

	public ValueOrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lso;Lso;I)I",
		garbageValue = "-1279298974"
	)
	int compareValues(Node first, Node second, int garbage) {
		return this.ascending ? first.compareWith(second, 1790084905) : second.compareWith(first, 2058200457);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareValues((Node)first, (Node)second, -1279298974);
	}
}
