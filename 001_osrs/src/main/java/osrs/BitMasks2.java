/*
 * Two masks computed as 2^n − 1: BYTE_MASK is 255 (eight low bits set) and NIBBLE_MASK is 15 (four
 * low bits set).
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("vd")
public class BitMasks2 {
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 1627333669
	)
	static final int BYTE_MASK = (int)(Math.pow(2.0D, 8.0D) - 1.0D);
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 287079563
	)
	static final int NIBBLE_MASK = (int)(Math.pow(2.0D, 4.0D) - 1.0D);
}
