/*
 * Defines three constants, LOW, HIGH and MEDIUM, each pairing an id with a value that getValue
 * returns for the IntValued interface. In all three the two numbers are equal: 0, 1 and 2.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vb")
public class PriorityMode implements IntValued {
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static final PriorityMode HIGH = new PriorityMode(1, 1);
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	public static final PriorityMode LOW = new PriorityMode(0, 0);
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lvb;"
	)
	static final PriorityMode MEDIUM = new PriorityMode(2, 2);
	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = -218930385
	)
	final int value;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 166649643
	)
	public final int id;

	/**
	 * The constructor is package-private, so only code in this package can create further modes.
	 */
	PriorityMode(int id, int value) {
		this.id = id;
		this.value = value;
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "118"
	)
	public int getValue(byte dummy) {
		return this.value;
	}
}
