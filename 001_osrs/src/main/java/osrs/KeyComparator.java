/*
 * Orders SortableEntry objects by their key field, smallest first. compare casts its arguments and
 * routes them through the static compareEntries. The class also carries a static resetState that
 * resets a shared executor and zeroes timing arrays and a pending tick count held in
 * CollisionFlags; that method touches no comparator state.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("py")
final class KeyComparator implements Comparator {
	KeyComparator() {
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lpj;Lpj;I)I")
	int compareByKey(SortableEntry first, SortableEntry second, int dummy) {
		// An explicit three-way test rather than subtraction keeps the result at -1, 0 or 1
		// whatever the key range.
		return first.key < second.key ? -1 : (second.key == first.key ? 0 : 1);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@Override
	public int compare(Object first, Object second) {
		// Arguments that are not SortableEntry make the casts throw ClassCastException.
		return compareEntries(this, (SortableEntry) first, (SortableEntry) second, 1702190653);
	}

	@ObfuscatedName("bb")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "40")
	protected static final void resetState(byte dummy) {
		// Runs before the timing arrays are cleared.
		RestThreadFactory.sharedExecutor.resetAll(1922091569);
		int i;
		// Both timestamp arrays are cleared over exactly 32 slots, so each needs at least that
		// length.
		for (i = 0; i < 32; ++i) {
			CollisionFlags.paintTimestamps[i] = 0L;
		}

		for (i = 0; i < 32; ++i) {
			CollisionFlags.frameTimestamps[i] = 0L;
		}

		CollisionFlags.pendingTicks = 0;
	}

	@ObfuscatedName("vy")
	@ObfuscatedSignature(signature = "(Lpy;Lpj;Lpj;I)I")
	public static int compareEntries(KeyComparator comparator, SortableEntry first, SortableEntry second, int dummy) {
		if (comparator == null) {
			return comparator.compareByKey(first, first, dummy);
		} else {
			// Same ordering as compareByKey, computed inline.
			return first.key < second.key ? -1 : (second.key == first.key ? 0 : 1);
		}
	}
}
