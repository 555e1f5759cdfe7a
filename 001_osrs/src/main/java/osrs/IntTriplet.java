/*
 * Carries three public integers named width, height and depth, and offers a static helper that
 * queues a sequence's extra animation id on the client once that animation's data reports load
 * status 2.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nl")
public class IntTriplet {
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 1120993141
	)
	public int width;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 887651347
	)
	public int height;
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 1023470549
	)
	public int depth;

	IntTriplet() {
	}

	@ObfuscatedName("ok")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "492656019"
	)
	static void addMayaAnimIfReady(int sequenceId, int garbageValue) {
		// The lookup result is used without a null check, so sequenceId must name an existing
		// sequence.
		RSSequenceDefinition sequence = AnimationLoader.getSequenceDefinition(sequenceId, 315689270);
		// The same derived id, mayaAnimId times a constant, is used both for the load-status check
		// and as the queued value; a sequence without that animation, or one whose status is not
		// 2, adds nothing.
		if (sequence.hasMayaAnim(-2040858407) && StateEffect.getLoadStatus(sequence.mayaAnimId * 60028421, (byte)1) == 2) {
			client.pendingMayaAnims.add(sequence.mayaAnimId * 60028421);
		}

	}
}
