/*
 * Declares a single callback that receives an id and a value.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ni")
public interface UpdateListener {
	@ObfuscatedName("hw")
	@ObfuscatedSignature(
		signature = "(IIB)V",
		garbageValue = "-81"
	)
	void onUpdate(int id, int value, byte garbageValue);
}
