/*
 * One entry type in a LayoutGroup batch. decode reads a key, a value and a bit range from the
 * buffer, and apply passes all four to MapLookup.setBitsOn for the target when the batch is
 * replayed.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("fy")
public class UpdateEntryInts extends ChatMessenger {

	@ObfuscatedName("kl")
	@ObfuscatedSignature(
		signature = "[Lvi;"
	)
	static SyncStateType[] syncStateTypes;

	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 131804473
	)
	int endBit;

	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = -1315825767
	)
	int key;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = -1080477081
	)
	int startBit;

	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = -321006807
	)
	int value;

	@ObfuscatedSignature(
		signature = "Lfv;"
	)
	final LayoutGroup group;

	@ObfuscatedSignature(
		signature = "(Lfv;)V"
	)
	UpdateEntryInts(LayoutGroup group) {
		this.group = group;
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lgq;B)V",
		garbageValue = "0"
	)
	void apply(MapLookup target, byte dummy) {
		// Arguments go in the order key, value, startBit, endBit; if decode has not run, all four
		// are zero.
		MapLookup.setBitsOn(target, this.key, this.value, this.startBit, this.endBit, (byte) 17);
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V",
		garbageValue = "-1355269794"
	)
	void decode(RSBuffer buffer, int dummy) {
		// Two ints and then two unsigned bytes, so startBit and endBit fall in 0..255; this order
		// must match the writer or every later entry in the batch is misaligned.
		this.key = buffer.getInt((short) -24714);
		this.value = buffer.getInt((short) -24843);
		this.startBit = RSBuffer.getUnsignedByte(buffer, (byte) -19);
		this.endBit = RSBuffer.getUnsignedByte(buffer, (byte) -88);
	}
}
