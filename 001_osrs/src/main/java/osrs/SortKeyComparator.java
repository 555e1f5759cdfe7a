/*
 * Compares entries by ascending sortKey. The class also holds two static helpers. One decodes a
 * script from a byte array. The other returns the default codec list.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pb")
final class SortKeyComparator implements Comparator {
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lpj;Lpj;I)I",
		garbageValue = "-379028214"
	)
	int compareKeys(SortableEntry left, SortableEntry right, int garbageValue) {
		// Uses < and == instead of subtraction, so very large or very negative keys cannot wrap.
		// Equal keys give 0.
		return left.sortKey < right.sortKey ? -1 : (right.sortKey == left.sortKey ? 0 : 1);
	}

	@Override
	public int compare(Object left, Object right) {
		return this.compareKeys((SortableEntry)left, (SortableEntry)right, -379028214);
	}

	@Override
	public boolean equals(Object other) {
		// Equality stays identity from Object.
		return super.equals(other);
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "([BB)Ldm;",
		garbageValue = "67"
	)
	static Script parseDefinition(byte[] data, byte garbageValue) {
		Script script = new Script();
		RSBuffer buffer = new RSBuffer(data);
		// the last two bytes hold the length of the switch table section
		buffer.offset = buffer.array.length - 2;
		// Layout from the end: a 2-byte switch length, then the switch section, then a 12-byte
		// header (an int count and four shorts). The name and instructions sit before that header.
		// For example, with 100 bytes and switchLength 10, the header starts at 76 and
		// instructions end there.
		int switchLength = buffer.getUnsignedShort((byte) 127);
		int instructionsEnd = buffer.array.length - 2 - switchLength - 12;
		buffer.offset = instructionsEnd;
		int instructionCount = buffer.getInt((short) -453);
		script.stringArgCount = buffer.getUnsignedShort((byte) 61);
		script.intArgCount = buffer.getUnsignedShort((byte) 7);
		script.stringLocalCount = buffer.getUnsignedShort((byte) 103);
		script.intLocalCount = buffer.getUnsignedShort((byte) 43);
		int switchCount = RSBuffer.getUnsignedByte(buffer, (byte) -81);
		if(switchCount > 0) {
			script.frames = script.newFrameArray(switchCount, -1004050298);

			for(int frameIndex = 0; frameIndex < switchCount; ++frameIndex) {
				int entryCount = buffer.getUnsignedShort((byte) 94);
				// An empty table still gets a bucket count of 1 rather than 0.
				LruCache2 table = new LruCache2(entryCount > 0 ? ObjectBuffer.nextPowerOfTwo(entryCount, -1942430958) : 1);
				script.frames[frameIndex] = table;

				while(entryCount-- > 0) {
					int key = buffer.getInt((short) -23236);
					int value = buffer.getInt((short) -7536);
					table.insertNodeAtBucket(new ParamIntEntry(value), key);
				}
			}
		}

		// Rewinds to the start, where the optional name precedes the instructions.
		buffer.offset = 0;
		script.scriptName = buffer.getOptionalString((byte) 1);
		// The arrays are sized from the header count. The loop stops at instructionsEnd, so the
		// count must match the opcodes actually stored there.
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];

		int instructionIndex = 0;
		while(buffer.offset < instructionsEnd) {
			int opcode = buffer.getUnsignedShort((byte) 27);
			// opcode 3 carries a string; other low opcodes except 21, 38 and 39 an int, the rest a byte
			if(opcode == 3) {
				script.stringOperands[instructionIndex] = buffer.getString((byte) -70);
			} else if(opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
				script.intOperands[instructionIndex] = buffer.getInt((short) -13126);
			} else {
				script.intOperands[instructionIndex] = RSBuffer.getUnsignedByte(buffer, (byte) -41);
			}
			// Each opcode shares its index with the operand read for it.
			script.instructions[instructionIndex++] = opcode;
		}

		return script;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)[Lae;",
		garbageValue = "-787562554"
	)
	public static Codec[] defaultCodecs(int garbageValue) {
		return new Codec[]{Codec.defaultCodec};
	}
}
