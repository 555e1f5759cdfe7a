/*
 * Cache entry built from an id whose process override has an empty body, so it reads nothing from
 * the buffer and changes no state.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("to")
public class PayloadHandler extends CacheEntryBase {

	public PayloadHandler(int id) {
		super(id);
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;IB)V",
		garbageValue = "66"
	)
	void process(RSBuffer buffer, int length, byte dummy) {
	}
}
