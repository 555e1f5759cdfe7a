/*
 * Provides four shared constants holding 0, 2, -1 and 1 through the IntValued interface. Each
 * instance's value is fixed at construction and never changes.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oz")
public class TriStateValue implements IntValued {
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Loz;"
	)
	static final TriStateValue ZERO = new TriStateValue(0);
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Loz;"
	)
	static final TriStateValue TWO = new TriStateValue(2);
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Loz;"
	)
	static final TriStateValue MINUS_ONE = new TriStateValue(-1);
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Loz;"
	)
	static final TriStateValue ONE = new TriStateValue(1);
	@ObfuscatedName("cg")
	@ObfuscatedSignature(
		signature = "Luo;"
	)
	static LookupTable lookupTable;
	@ObfuscatedName("ug")
	@ObfuscatedGetter(
		intValue = -286042239
	)
	static int counter;
	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = 1596427081
	)
	final int value;

	/**
	 * The constructor is package-private, so code in the same package can still create further
	 * instances beside the four constants.
	 */
	TriStateValue(int value) {
		this.value = value;
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "118"
	)
	public int getValue(byte garbageValue) {
		// Returns the stored value; the byte argument is not read.
		return this.value;
	}

}
