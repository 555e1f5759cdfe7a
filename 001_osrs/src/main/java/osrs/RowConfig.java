/*
 * Decodes one row of a database table definition and exposes it through the DBRowConfig interface.
 * decode reads opcodes until it meets 0 and passes each to decodeOpcode. Opcode 3 carries
 * per-column type lists with their row values, and opcode 4 carries the owning table id. Values
 * are stored flat per column and returned whole by getValues. The static cache (capacity 64) and
 * archive fields are only declared here.
 */
package osrs;

import net.runelite.api.dbtable.DBRowConfig;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ve")
public class RowConfig extends RSDualNode implements DBRowConfig {
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "Lmi;"
    )
    public static LruCache configCache = new LruCache(64);
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Lpq;"
    )
    static RSAbstractArchive configArchive;
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
            intValue = 180951745
    )
    public int tableId;
    @ObfuscatedName("ao")
    int[][] columnTypes;
    @ObfuscatedName("az")
    Object[][] columnValues;

    RowConfig() {
        // -1 marks that no opcode 4 has set a table id.
        this.tableId = -1;
    }

    public int getTableID() {
        return this.tableId;
    }

    @ObfuscatedName("wn")
    public Object[] getValues(int column) {
        return this.getValuesAt(column, 1657346556);
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "(II)[Ljava/lang/Object;",
            garbageValue = "1657346556"
    )
    public Object[] getValuesAt(int column, int dummy) {
        // Returns null if no opcode 3 was decoded or the column was never listed. A column at or
        // beyond the first count throws ArrayIndexOutOfBoundsException.
        return this.columnValues == null?null:this.columnValues[column];
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
            signature = "(Lvy;II)V",
            garbageValue = "-2139902597"
    )
    void decodeOpcode(RSBuffer buffer, int opcode, int dummy) {
        if(opcode == 3) {
            int columnCount = RSBuffer.getUnsignedByte(buffer, (byte)-28);
            // Both arrays are sized only by the first opcode 3. Later ones reuse them, so their
            // column ids must fit the first count.
            if(this.columnValues == null) {
                this.columnValues = new Object[columnCount][];
                this.columnTypes = new int[columnCount][];
            }

            // column ids follow until 255 terminates the list
            for(int column = RSBuffer.getUnsignedByte(buffer, (byte)-57); column != 255; column = RSBuffer.getUnsignedByte(buffer, (byte)-20)) {
                // Unlike ArrayConfig, the column byte carries no flag: every listed column is
                // followed by a row count and values.
                int typeCount = RSBuffer.getUnsignedByte(buffer, (byte)-61);
                int[] types = new int[typeCount];

                for(int i = 0; i < typeCount; ++i) {
                    types[i] = buffer.readInt((byte)2);
                }

                Object[][] values = this.columnValues;
                int rowCount = buffer.readInt((byte)2);
                // Values are stored row-major: for example, 3 types and 2 rows give 6 slots, and
                // row 1, type 2 is at 2 + 3 * 1 = 5.
                Object[] rowValues = new Object[types.length * rowCount];

                for(int row = 0; row < rowCount; ++row) {
                    for(int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
                        int index = typeIndex + types.length * row;
                        // The type id picks each value's decoder, so a wrong id misaligns every
                        // read after it.
                        OsInfo valueType = TitleTable.get(types[typeIndex], -1857105598);
                        rowValues[index] = valueType.decode(buffer, (byte)91);
                    }
                }

                values[column] = rowValues;
                this.columnTypes[column] = types;
            }
        } else if(opcode == 4) {
            // Read as unsigned, so the id ranges from 0 to 65535.
            this.tableId = RSBuffer.readUnsignedShort(buffer, -2017998757);
        }

    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
            signature = "(B)V",
            garbageValue = "-91"
    )
    void postDecode(byte dummy) {
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(Lvy;B)V",
            garbageValue = "56"
    )
    void decode(RSBuffer buffer, byte dummy) {
        while(true) {
            int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-77);
            if(opcode == 0) {
                return;
            }

            // Opcodes other than 3 and 4 read no payload, so any data bytes they carry would be
            // read as the next opcodes.
            this.decodeOpcode(buffer, opcode, -2139902597);
        }
    }
}
