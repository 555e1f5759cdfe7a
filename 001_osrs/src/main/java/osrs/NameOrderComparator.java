/*
 * Orders Node entries by the Loader returned from each getName, ascending or descending as chosen
 * at construction. Descending swaps the operands rather than negating the result, so entries with
 * null normalized names come first instead of last.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vs")
public class NameOrderComparator implements Comparator {
	@ObfuscatedName("ay")
	final boolean ascending;

	public NameOrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lso;Lso;I)I",
		garbageValue = "1635422235"
	)
	int compareEntries(Node first, Node second, int garbage) {
		return this.ascending ? first.getName(1524810676).compareNormalized(second.getName(-375174079), 1701389885) : second.getName(897641609).compareNormalized(first.getName(105532586), 354127739);
	}

	@Override
	public int compare(Object first, Object second) {
		// Casts both arguments to Node, so other element types throw ClassCastException.
		return this.compareEntries((Node)first, (Node)second, 1635422235);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}
}
