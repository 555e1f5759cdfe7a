/*
 * Groups four public object arrays with three helper objects that the constructor creates at once,
 * so those three are never null right after construction. It also offers a static rounding helper.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nk")
public class ObjectBuffer {
	@ObfuscatedName("ad")
	public Object[] values;
	@ObfuscatedName("ae")
	public Object[] keys;
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lnl;"
	)
	IntTriplet sizeInfo;
	@ObfuscatedName("an")
	public Object[] frames;
	@ObfuscatedName("ao")
	public Object[] locals;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lnn;"
	)
	public ObjectPool2 pool;
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lbh;"
	)
	ObjectIndex index;

	ObjectBuffer() {
		this.sizeInfo = new IntTriplet();
		this.pool = new ObjectPool2();
		this.index = new ObjectIndex();
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(II)I",
		garbageValue = "-1716627366"
	)
	public static int nextPowerOfTwo(int value, int garbageValue) {
		// Decrementing first keeps an exact power of two unchanged: 64 becomes 63, is smeared to
		// 63 and returns 64, while 37 becomes 36 (100100 in binary), is smeared to 111111 = 63 and
		// returns 64.
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		// After these shifts every bit below the highest set bit is 1. An input of 0 or any
		// negative input smears to -1 and returns 0, and inputs above 2^30 overflow to
		// Integer.MIN_VALUE.
		value |= value >>> 16;
		return value + 1;
	}
}
