/*
 * Represents a shape as one horizontal span per row, with a start column and a width stored in
 * parallel arrays indexed by row. contains and isInSpan test a point against the span of its row.
 * The origin values are stored and returned but play no part in the test.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nf")
public class ScanlineMask extends RSDualNode {
	@ObfuscatedName("kd")
	@ObfuscatedSignature(
		signature = "Lvf;"
	)
	static RSSpritePixels cachedSprite;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = -1656732957
	)
	public final int originY;
	@ObfuscatedName("ao")
	public final int[] starts;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 1573085963
	)
	public final int originX;
	@ObfuscatedName("az")
	public final int[] spans;

	/**
	 * The arrays are kept by reference, not copied, so starts and spans must have matching
	 * lengths, and later changes by the caller show through; the last argument is ignored.
	 */
	ScanlineMask(int originX, int originY, int[] spans, int[] starts, int unusedValue) {
		this.originX = originX;
		this.originY = originY;
		this.spans = spans;
		this.starts = starts;
	}

	@ObfuscatedName("ad")
	public boolean contains(int x, int y) {
		return this.isInSpan(x, y, (byte)63);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IIB)Z",
		garbageValue = "63"
	)
	public boolean isInSpan(int x, int y, byte garbageValue) {
		// starts.length bounds the row, so any row outside it is outside the mask.
		if (y >= 0 && y < this.starts.length) {
			int start = this.starts[y];
			// The span includes both ends: with starts[2] = 4 and spans[2] = 3, row 2 contains x
			// values 4 through 7.
			if (x >= start && x <= start + this.spans[y]) {
				return true;
			}
		}

		return false;
	}

	@ObfuscatedName("ig")
	public int[] getStarts() {
		// Returns the internal array itself, so writes to it change the mask.
		return this.starts;
	}

	@ObfuscatedName("ir")
	public int getOriginX() {
		return this.originX;
	}

	@ObfuscatedName("jv")
	public int getOriginY() {
		return this.originY;
	}

	@ObfuscatedName("rk")
	public int[] getSpans() {
		return this.spans;
	}
}
