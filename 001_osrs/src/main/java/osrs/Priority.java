/*
 * Four fixed Priority instances with ids 0 to 3, each paired with a weight. getValue returns the
 * weight, not the id, so any ordering done through IntValued follows the weights 2, 10, 1 and 3.
 * LEVEL_1 weighs the most and LEVEL_2 the least. The constructor is package-private, so these four
 * are the only instances made in this file.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tl")
public class Priority implements IntValued {

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Ltl;"
	)
	static final Priority LEVEL_0;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Ltl;"
	)
	static final Priority LEVEL_1;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Ltl;"
	)
	static final Priority LEVEL_2;

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Ltl;"
	)
	static final Priority LEVEL_3;

	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = 1936807073
	)
	final int weight;

	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = 1090014637
	)
	final int id;

	static {
		LEVEL_0 = new Priority(0, 2);
		LEVEL_1 = new Priority(1, 10);
		LEVEL_2 = new Priority(2, 1);
		LEVEL_3 = new Priority(3, 3);
	}

	Priority(int id, int weight) {
		this.id = id;
		this.weight = weight;
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "118"
	)
	public int getValue(byte dummy) {
		return this.weight;
	}
}
