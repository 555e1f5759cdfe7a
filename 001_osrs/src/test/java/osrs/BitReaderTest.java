/*
 * Checks that BitReader, starting at byte 1, returns single bits and runs that cross byte
 * boundaries, taking each byte's low bits first and placing a later byte's bits above an earlier
 * one's.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BitReaderTest {
    @Test
    void readsBitsLeastSignificantFirst() {
        BitReader reader = new BitReader();
        // Start offset 1 skips 0x7f, so the first bit read is bit 0 of 0xb5.
        reader.setBuffer(new byte[]{(byte) 0x7f, (byte) 0xb5, (byte) 0xa6, 0x3c}, 1, (byte) 124);
        // 0xb5 = 1011 0101
        assertEquals(1, reader.readBit(0));
        assertEquals(0, reader.readBit(0));
        assertEquals(0b101, reader.readBits(3, (byte) 0));
        // bits 5-7 of 0xb5 (101), then the low 5 bits of 0xa6 (00110)
        assertEquals(0b00110101, reader.readBits(8, (byte) 0));
        // bits 5-7 of 0xa6 (101) and all of 0x3c
        assertEquals(0x3c << 3 | 0b101, reader.readBits(11, (byte) 0));
    }
}
