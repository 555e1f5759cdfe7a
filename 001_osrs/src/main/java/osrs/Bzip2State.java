/*
 * Holds the working state of one bzip2 decompression: bit and position counters, the tables of
 * symbols in use, Huffman tables for up to six groups over a 258-symbol alphabet, selector and
 * move-to-front data, and the block and output buffers. It has no methods. All values are filled
 * and read by decoding code elsewhere, and the fixed array sizes set the limits that code must
 * stay within.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("va")
public final class Bzip2State {
    /**
     * Static, so one table is shared by every instance.
     */
    @ObfuscatedName("ab")
    static int[] crcTable;
    @ObfuscatedName("aa")
    @ObfuscatedGetter(
            intValue = -1474045503
    )
    int bitCount;
    @ObfuscatedName("ac")
    byte[] inputBuffer;
    /**
     * A bzip2 stream switches Huffman tables every 50 symbols.
     */
    @ObfuscatedName("ad")
    final int groupSize = 50;
    @ObfuscatedName("ae")
    byte[] blockData;
    @ObfuscatedName("af")
    byte randomised;
    @ObfuscatedName("ag")
    @ObfuscatedGetter(
            intValue = 676582951
    )
    int inUseCount;
    /**
     * The 256 byte values are tracked as 16 ranges of 16, matching the lengths of inUseGroup and
     * inUseGroups.
     */
    @ObfuscatedName("ah")
    final int inUseRanges = 16;
    @ObfuscatedName("ai")
    @ObfuscatedGetter(
            intValue = 1295603033
    )
    int blockLength;
    @ObfuscatedName("aj")
    @ObfuscatedGetter(
            intValue = -294999815
    )
    int origPtr;
    @ObfuscatedName("ak")
    @ObfuscatedGetter(
            intValue = -1176679573
    )
    int tPos;
    @ObfuscatedName("al")
    @ObfuscatedGetter(
            intValue = -1903625127
    )
    int nSelectors;
    @ObfuscatedName("am")
    @ObfuscatedGetter(
            intValue = 490755121
    )
    int selectorCount;
    /**
     * Equals the lengths of bwtBlock and blockOut.
     */
    @ObfuscatedName("an")
    final int blockCapacity = 18002;
    /**
     * The maximum number of Huffman tables. It is the first dimension of codeLengths, limitTable,
     * baseTable and lengthTable, and the length of tableBase.
     */
    @ObfuscatedName("ao")
    final int tableCount = 6;
    /**
     * One slot per byte value plus one, so that entry i + 1 can hold a running count up to byte i.
     */
    @ObfuscatedName("ap")
    int[] cftab = new int[257];
    @ObfuscatedName("aq")
    @ObfuscatedGetter(
            intValue = -693670423
    )
    int blockIndex;
    @ObfuscatedName("ar")
    int[] mtfBase = new int[256];
    @ObfuscatedName("as")
    @ObfuscatedGetter(
            intValue = -1139853263
    )
    int blockCrc;
    @ObfuscatedName("at")
    @ObfuscatedGetter(
            intValue = -1025267483
    )
    int stateOutCh;
    @ObfuscatedName("au")
    @ObfuscatedGetter(
            intValue = -1074383035
    )
    int outputCount = 0;
    @ObfuscatedName("av")
    @ObfuscatedGetter(
            intValue = 445359827
    )
    int runLength;
    @ObfuscatedName("aw")
    @ObfuscatedGetter(
            intValue = -1870435271
    )
    int groupPos;
    @ObfuscatedName("ax")
    @ObfuscatedGetter(
            intValue = -668067143
    )
    int combinedCrc = 0;
    /**
     * Equals the length of outBuffer.
     */
    @ObfuscatedName("ay")
    final int outputBufferSize = 4096;
    /**
     * The 256 byte values plus two extra symbols. It is the second dimension of every per-table
     * array.
     */
    @ObfuscatedName("az")
    final int alphaSize = 258;
    @ObfuscatedName("bb")
    byte[] outBuffer = new byte[4096];
    @ObfuscatedName("bd")
    byte[] bwtBlock = new byte[18002];
    @ObfuscatedName("bf")
    int[][] codeLengths = new int[6][258];
    @ObfuscatedName("bh")
    boolean[] inUseGroup = new boolean[16];
    @ObfuscatedName("bi")
    byte[] blockOut = new byte[18002];
    @ObfuscatedName("bm")
    int[] tableBase = new int[6];
    @ObfuscatedName("bp")
    @ObfuscatedGetter(
            intValue = 2065114951
    )
    int groupPos2;
    @ObfuscatedName("bt")
    int[][] limitTable = new int[6][258];
    @ObfuscatedName("bu")
    boolean[] inUse = new boolean[256];
    @ObfuscatedName("bw")
    byte[] seqToUnseqMap = new byte[256];
    @ObfuscatedName("bx")
    int[] inUseGroups = new int[16];
    @ObfuscatedName("by")
    int[][] baseTable = new int[6][258];
    @ObfuscatedName("bz")
    byte[][] lengthTable = new byte[6][258];

    Bzip2State() {
    }
}
