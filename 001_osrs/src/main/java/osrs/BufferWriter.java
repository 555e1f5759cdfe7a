/*
 * Declares one callback shape: write an int value into a given buffer, returning nothing.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vu")
public interface BufferWriter {
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V"
	)
	void writeTo(RSBuffer buffer, int value);
}
