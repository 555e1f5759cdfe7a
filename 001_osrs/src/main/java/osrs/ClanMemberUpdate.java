/*
 * Decodes one member update from a buffer and writes it onto a member that already sits in a
 * channel's member list, replacing that member's rank, world and name. decode must run before
 * apply, because apply looks the member up by the memberIndex that decode reads, and the
 * constructor leaves that index at -1. Two unrelated static helpers sit here as well: one installs
 * size tables into shared static fields, and one reads a component's hidden flag.
 */
package osrs;

import java.util.Collections;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ga")
public class ClanMemberUpdate extends StateEffect {

	@ObfuscatedName("ah")
	byte rank;

	@ObfuscatedName("ao")
	String name;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 1594708939
	)
	int memberIndex;

	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 789016747
	)
	int world;

	@ObfuscatedSignature(
		signature = "Lgv;"
	)
	final EffectBlock owner;

	@ObfuscatedSignature(
		signature = "(Lgv;)V"
	)
	ClanMemberUpdate(EffectBlock owner) {
		this.owner = owner;
		// memberIndex stays -1 until decode runs.
		this.memberIndex = -1;
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lgk;I)V",
		garbageValue = "-1263140647"
	)
	void apply(InterfaceManager channel, int dummy) {
		// The member must already be at memberIndex; apply only overwrites that member's fields
		// and never adds one.
		TextUtils member = (TextUtils) channel.members.get(this.memberIndex);
		member.rankId = this.rank;
		member.world = this.world;
		member.nameData = new Loader(this.name);
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V",
		garbageValue = "1969161379"
	)
	void decode(RSBuffer buffer, int dummy) {
		// The leading byte, the long before the name and the trailing byte are read only to move
		// the buffer position, so the kept fields line up with the wire order.
		RSBuffer.getUnsignedByte(buffer, (byte) -74);
		this.memberIndex = buffer.getUnsignedShort((byte) 120);
		this.rank = buffer.readByte(-1555812982);
		this.world = buffer.getUnsignedShort((byte) 124);
		buffer.readLong(1116090191);
		this.name = buffer.readString((byte) -46);
		RSBuffer.getUnsignedByte(buffer, (byte) -115);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "([I[II)V",
		garbageValue = "-1302635542"
	)
	public static void initCacheSizes(int[] sizes, int[] counts, int index) {
		if (sizes != null && counts != null) {
			BufferSizes.sizes = sizes;
			// counts is sized from sizes and not from the counts argument, while each tileData row
			// takes counts[index] slots, so counts must be at least as long as sizes.
			CacheVersionTable.counts = new int[sizes.length];
			CrmComponentManager.tileData = new byte[sizes.length][][];

			for (index = 0; index < BufferSizes.sizes.length; ++index) {
				CrmComponentManager.tileData[index] = new byte[counts[index]][];
				BufferPool2.sortedSizes.add(sizes[index]);
			}

			// Sorting leaves the list in ascending order; adding 5000 and then 100 to an empty
			// list gives [100, 5000].
			Collections.sort(BufferPool2.sortedSizes);
		} else {
			// Fallback size steps
			BufferSizes.sizes = null;
			CacheVersionTable.counts = null;
			CrmComponentManager.tileData = null;
			// A null in either array clears all three tables and resets the list to four ascending
			// sizes, so sortedSizes holds entries after this branch.
			BufferPool2.sortedSizes.clear();
			BufferPool2.sortedSizes.add(100);
			BufferPool2.sortedSizes.add(5000);
			BufferPool2.sortedSizes.add(10000);
			BufferPool2.sortedSizes.add(30000);
		}

	}

	@ObfuscatedName("om")
	@ObfuscatedSignature(
		signature = "(Lna;I)Z",
		garbageValue = "-812239853"
	)
	static boolean isHidden(RSInterface component, int dummy) {
		return component.hidden;
	}
}
