/*
 * Pairs a float array with an integer index, both fixed by the constructor, and keeps one static
 * archive reference shared by the class that nothing here assigns.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qd")
public class FloatData {
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	static RSAbstractArchive archive;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = -1961812473)
	int index;
	@ObfuscatedName("ay")
	float[] values;

	FloatData(float[] values, int index) {
		this.values = values;
		this.index = index;
	}
}
