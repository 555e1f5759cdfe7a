/*
 * Creates four stateless instances once when the class loads; with no fields and inherited equals,
 * they can only be told apart by reference. lookupTable is a shared static array that this class
 * never assigns.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("po")
public class ConstantsHolder2 {

	@ObfuscatedName("ae")
	public static int[] lookupTable;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Lpo;")
	static final ConstantsHolder2 modeOne;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "Lpo;")
	static final ConstantsHolder2 modeTwo;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lpo;")
	static final ConstantsHolder2 modeThree;

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "Lpo;")
	static final ConstantsHolder2 modeFour;

	static {
		modeOne = new ConstantsHolder2();
		modeTwo = new ConstantsHolder2();
		modeThree = new ConstantsHolder2();
		modeFour = new ConstantsHolder2();
	}

	ConstantsHolder2() {}
}
