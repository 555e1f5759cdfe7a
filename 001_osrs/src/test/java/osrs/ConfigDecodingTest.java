/*
 * Feeds hand-built byte streams to several config decoders and checks the decoded fields. The
 * streams are built with DefinitionDecodeTest.Bytes as opcode bytes followed by their values,
 * ended by opcode 0 where the decoder reads opcodes. ClientPreferences is also encoded again and
 * compared byte for byte with its input.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import osrs.DefinitionDecodeTest.Bytes;

class ConfigDecodingTest {
    @Test
    void mapElementDef() {
        MapElementDef def = new MapElementDef(4);
        // Opcode 1 gives spriteId 5, opcode 3 the label Bank, opcode 11 puts Use in options slot
        // 1, and opcodes 17 and 19 give the name Booth and category 300.
        MapElementDef.decodeInto(def, new Bytes().b(1).s(5).b(2).s(7).b(3).t("Bank").b(4).i(3).b(6, 2).b(7, 2).b(11).t("Use")
                // two x, y points, a skipped int, one table int, a flag byte per point
                .b(15, 2).s(10, 20, -5, 40).i(0).b(1).i(99).b(1, 2)
                .b(17).t("Booth").b(19).s(300).b(29, 1).b(30, 0).b(0).buffer(), 0);
        assertEquals(5, def.spriteId);
        assertEquals(7, def.altSpriteId * 1717119769);
        assertEquals("Bank", def.label);
        assertEquals(3, def.scale);
        assertEquals(2, def.layer);
        assertFalse(def.showBorder);
        assertTrue(def.showIcon);
        // Only slot 1 was written, so the other four option slots stay null.
        assertArrayEquals(new String[] {null, "Use", null, null, null}, def.options);
        assertArrayEquals(new int[] {10, 20, -5, 40}, def.bounds);
        assertArrayEquals(new int[] {99}, def.boundsTable);
        assertArrayEquals(new byte[] {1, 2}, def.flags);
        assertEquals("Booth", def.name);
        assertEquals(300, def.category);
        assertEquals(DisplayMode.SECONDARY, def.shape);
        assertEquals(EnumType.KIND_2, def.mapIconType);
    }

    @Test
    void arrayConfig() {
        ArrayConfig config = new ArrayConfig();
        // column 1 with int and string values in two rows, column 0 typed (long) without values
        config.decode(new Bytes().b(1, 3).b(128 | 1, 2).i(0).i(2).i(2).i(7).t("a").i(8).t("b")
                .b(0, 1).i(1).b(255).b(0).buffer(), 0);
        // Opcode 1 with count 3 sizes three columns; column 0 gets type {1}, column 1 types {0,
        // 2}, and the unused third column stays null.
        assertArrayEquals(new int[][] {{1}, {0, 2}, null}, config.getColumnTypes());
        // Values are stored flat, one per type per row: int then string for each of the two rows.
        assertArrayEquals(new Object[] {7, "a", 8, "b"}, config.getColumnValues()[1]);
        // Column 0 declared a type but no values, so its value list stays null.
        assertNull(config.getColumnValues()[0]);
    }

    @Test
    void rowConfig() {
        RowConfig row = new RowConfig();
        row.decode(new Bytes().b(4).s(12).b(3, 2).b(1, 1).i(1).i(1).i(1).i(5).b(255).b(0).buffer(), (byte)0);
        assertEquals(12, row.getTableID());
        // A type-1 value is a long read as two ints, high first: (1 << 32) + 5 = 4294967301.
        assertArrayEquals(new Object[] {(1L << 32) + 5}, row.getValues(1));
        assertArrayEquals(new int[] {1}, row.columnTypes[1]);
        assertNull(row.getValues(0));
    }

    @Test
    void worldMapAreaData() {
        WorldMapAreaData area = new WorldMapAreaData();
        // The position packs plane, x and y into one int as plane << 28 | x << 14 | y, here 1,
        // 3200 and 3300.
        area.readFrom(new Bytes().t("Main").t("Alt").i(1 << 28 | 3200 << 14 | 3300).i(4).i(0xFF00FF).b(0, 1, 0, 1)
                // one area element: planes, then chunk and origin rectangles of 8-unit blocks
                .b(1).b(0, 1).s(50).b(0, 7).s(51).b(0, 7).s(40).b(0, 7).s(41).b(0, 7).buffer(), 9, 0);
        assertEquals("Main", area.getName(0));
        assertEquals("Alt", WorldMapAreaData.getAltNameOf(area, 0));
        assertArrayEquals(new int[] {1, 3200, 3300}, new int[] {area.position.plane, area.position.x, area.position.y});
        assertEquals(4, area.scale);
        assertEquals(0xFF00FF, area.getColor(0));
        assertTrue(area.isHidden(0));
        assertEquals(9, area.areaId);
        assertEquals(0, area.getPlane(0));
        assertEquals(1, area.elements.size());
        assertArrayEquals(new int[] {40, 40, 41, 41}, new int[] {area.getMinX(0), area.getMaxX((byte)0), area.getMinY(0), area.getMaxY((byte)0)});
        // The point (2565, 2629) lies in block (40, 41) of 64-unit blocks, which is inside the
        // element's bounds.
        assertTrue(area.containsPosition(40 * 64 + 5, 41 * 64 + 5, (byte)0));
        WorldCoord at = area.findPositionAt(40 * 64 + 5, 41 * 64 + 5, (short)0);
        WorldCoord copy = WorldMapAreaData.copyOf(area, (short)0);
        // The lookup moves the point from block (40, 41) to block (50, 51), keeping the offset of
        // 5: 50 * 64 + 5 = 3205 and 51 * 64 + 5 = 3269. copyOf returns the area's own position.
        assertArrayEquals(new int[] {0, 3205, 3269, 1, 3200, 3300}, new int[] {at.plane, at.x, at.y, copy.plane, copy.x, copy.y});
    }

    @Test
    void clientPreferences() {
        // The stream starts with version 11; the raw bytes are taken from out so that the encoded
        // output can be compared with them.
        byte[] saved = new Bytes().b(11, 1, 1, 3, 1).i(111).i(222).t("bob").b(1, 50, 100, 90, 80, 70, 1).i(512).b(30).out.toByteArray();
        ClientPreferences prefs = new ClientPreferences(new RSBuffer(saved));
        assertTrue(prefs.roofsHidden && prefs.effectsEnabled && prefs.hideUsername && prefs.ambientMuted);
        assertEquals(3, prefs.screenMode);
        assertEquals(222, prefs.recentUsers.get(111));
        assertEquals("bob", prefs.getUsername(0));
        assertEquals(0.5, prefs.getMusicVolumeFraction((byte)0));
        assertArrayEquals(new int[] {100, 90, 80, 70, 512, 30}, new int[] {prefs.getMusicVolume(), prefs.getSoundEffectVolume(),
                prefs.getAreaSoundEffectVolume(), prefs.getEffectVolume(0), prefs.getZoomLevel(0), prefs.historyLimit});
        // saving writes the same version-11 bytes back
        RSBuffer encoded = prefs.encodeSettings(0);
        // Only the bytes up to encoded.offset were written; the rest of the backing array is spare
        // capacity.
        assertArrayEquals(saved, Arrays.copyOf(encoded.array, encoded.offset));
    }
}
