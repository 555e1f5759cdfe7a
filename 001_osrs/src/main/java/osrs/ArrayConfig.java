/*
 * Decodes a table definition from an opcode stream. decode reads opcode bytes until it meets 0 and
 * hands each one to decodeOpcode, which acts only on opcode 1. Opcode 1 gives each column a list
 * of type ids and, optionally, rows of values, which are decoded through the type objects that
 * TitleTable returns. The static cache (capacity 64) and archive fields are only declared here.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vh")
public class ArrayConfig extends RSDualNode {
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "Lmi;"
    )
    public static LruCache cache = new LruCache(64);
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Lpq;"
    )
    public static RSAbstractArchive archive;
    @ObfuscatedName("ao")
    public Object[][] columnValues;
    @ObfuscatedName("az")
    public int[][] columnTypes;

    ArrayConfig() {
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(Lvy;I)V",
            garbageValue = "215413861"
    )
    void decode(RSBuffer buffer, int dummy) {
        while(true) {
            int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-97);
            // Opcode 0 ends the definition. Any other opcode except 1 reads no payload, so its
            // data bytes would be read as further opcodes.
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, (byte)14);
        }
    }

    @ObfuscatedName("ao")
    void postDecode(byte dummy) {
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(Lvy;IB)V",
            garbageValue = "14"
    )
    void decodeOpcode(RSBuffer buffer, int opcode, byte dummy) {
        if(opcode == 1) {
            int columnCount = RSBuffer.getUnsignedByte(buffer, (byte)-104);
            // The array is sized only by the first opcode 1. A later opcode 1 keeps that size, so
            // its column ids must stay below the first count.
            if(this.columnTypes == null) {
                this.columnTypes = new int[columnCount][];
            }

            // low 7 bits hold the column id, the high bit says whether values follow
            for(int header = RSBuffer.getUnsignedByte(buffer, (byte)-62); header != 255; header = RSBuffer.getUnsignedByte(buffer, (byte)-118)) {
                // For example, header 131 (0x83) means column 3 with values, and 5 means column 5
                // with types only. 255 ends the list, so column 127 cannot be written with its
                // values flag set.
                int column = header & 127;
                boolean hasValues = (header & 128) != 0;
                int[] types = new int[RSBuffer.getUnsignedByte(buffer, (byte)-24)];

                for(int i = 0; i < types.length; ++i) {
                    types[i] = buffer.readInt((byte)2);
                }

                this.columnTypes[column] = types;
                if(hasValues) {
                    if(this.columnValues == null) {
                        // Sized to match columnTypes, so both arrays share one column index range.
                        this.columnValues = new Object[this.columnTypes.length][];
                    }

                    Object[][] values = this.columnValues;
                    int rowCount = buffer.readInt((byte)2);
                    // Values are stored row-major in one flat array: row r, type t sits at t +
                    // types.length * r. For example, 2 types and 3 rows give 6 slots, and row 2,
                    // type 1 is at index 5.
                    Object[] rowValues = new Object[types.length * rowCount];

                    for(int row = 0; row < rowCount; ++row) {
                        for(int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
                            int index = typeIndex + types.length * row;
                            // Each value's type id picks its decoder, so the type list must match
                            // the stream exactly or every later read is misaligned.
                            OsInfo valueType = TitleTable.get(types[typeIndex], -2138135641);
                            rowValues[index] = valueType.decode(buffer, (byte)123);
                        }
                    }

                    values[column] = rowValues;
                }
            }
        }

    }

    @ObfuscatedName("jj")
    public int[][] getColumnTypes() {
        return this.columnTypes;
    }

    @ObfuscatedName("lg")
    public Object[][] getColumnValues() {
        return this.columnValues;
    }

    @ObfuscatedName("sp")
    @ObfuscatedSignature(
            signature = "(Lvh;B)V"
    )
    public static void finishDecode(ArrayConfig config, byte dummy) {
        if (config == null) {
            config.postDecode(dummy);
        }
    }
}
