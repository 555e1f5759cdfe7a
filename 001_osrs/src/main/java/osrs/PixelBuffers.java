/*
 * Declares only static state: two int arrays (pixelBuffer and zBuffer), the clip values clipX and
 * clipY, and tileCount. It has no methods, so all access is by direct field use.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("vc")
public class PixelBuffers {
	@ObfuscatedName("ad")
	public static int[] pixelBuffer;
	@ObfuscatedName("ag")
	@ObfuscatedGetter(
		intValue = -960221315
	)
	static int clipX;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 632319681
	)
	public static int clipY;
	@ObfuscatedName("an")
	public static int[] zBuffer;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = -1406881477
	)
	static int tileCount;
}
