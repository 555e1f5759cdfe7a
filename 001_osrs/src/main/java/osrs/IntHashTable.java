/*
 * Maps int keys back to their index in the constructor's array, using open addressing with linear
 * probing. Key and index sit in adjacent cells of one flat int array. The table is filled once in
 * the constructor and only read afterwards.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("wt")
public class IntHashTable {
	@ObfuscatedName("ay")
	int[] table;

	public IntHashTable(int[] keys) {
		// Open-addressing table of (key, index) pairs; capacity is the next power of two above 1.5x the key count.
		int capacity;
		// For 10 keys the limit is 15, so the loop stops at capacity 16, the first power of two
		// above it.
		for (capacity = 1; capacity <= (keys.length >> 1) + keys.length; capacity <<= 1) {
		}

		this.table = new int[capacity + capacity];

		int i;
		for (i = 0; i < capacity + capacity; ++i) {
			// -1 in an index cell marks an empty slot.
			this.table[i] = -1;
		}

		for (i = 0; i < keys.length; ++i) {
			int slot;
			// Probes linearly from key & (capacity - 1), wrapping at the end; duplicate keys take
			// separate slots, and lookup finds the one placed first.
			for (slot = keys[i] & capacity - 1; this.table[slot + slot + 1] != -1; slot = slot + 1 & capacity - 1) {
			}

			this.table[slot + slot] = keys[i];
			this.table[slot + slot + 1] = i;
		}

	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(II)I",
		garbageValue = "-1042276888"
	)
	public int findValue(int key, int garbage) {
		int mask = (this.table.length >> 1) - 1;

		int slot;
		// A probe ends at the first empty slot, so a missing key returns -1.
		for (slot = key & mask; this.table[slot + slot + 1] != -1; slot = slot + 1 & mask) {
			if (this.table[slot + slot] == key) {
				return this.table[slot + slot + 1];
			}
		}

		return -1;
	}
}
