/*
 * Defines Bytes, which builds big-endian test streams, and uses it to decode NPC, object, sequence
 * and overlay definitions. Each stream is opcode bytes followed by their values and ended by
 * opcode 0. The tests then check names, models, recolours, variable links, params and frame data.
 * ConfigDecodingTest uses Bytes as well.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.junit.jupiter.api.Test;

class DefinitionDecodeTest {
    // bytes written big-endian: b(1 byte), s(2 bytes), m(3 bytes), i(4 bytes), t(string, 0-ended)
    static final class Bytes {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /**
         * ByteArrayOutputStream.write keeps only the low 8 bits, so b(-5) writes 0xFB and larger
         * ints wrap.
         */
        Bytes b(int... values) {
            for (int value : values) {
                out.write(value);
            }
            return this;
        }

        Bytes s(int... values) {
            for (int value : values) {
                // High byte first: s(300) writes 0x01 0x2C, and s(65535) writes 0xFF 0xFF, which
                // the decoders tested here read as -1.
                b(value >> 8, value);
            }
            return this;
        }

        Bytes m(int value) {
            return b(value >> 16, value >> 8, value);
        }

        Bytes i(int value) {
            // The unsigned shift keeps the high half of negative ints whole, so i(-8) writes FF FF
            // FF F8.
            return s(value >>> 16, value);
        }

        Bytes t(String text) {
            // windows-1252 stores the euro sign as a single byte, and the NPC test expects the
            // decoder to read it back as the same character.
            out.writeBytes(text.getBytes(Charset.forName("windows-1252")));
            // A zero byte ends the string.
            return b(0);
        }

        RSBuffer buffer() {
            return new RSBuffer(out.toByteArray());
        }
    }

    @Test
    void npcDefinition() {
        NpcDefinition npc = new NpcDefinition();
        // Opcode 1 lists two models, 100 and 200; opcode 12 sets size 2; opcode 30 fills action
        // slot 0, and opcode 31 fills slot 1 with "hidden", which is read back as null.
        npc.decode(new Bytes().b(1, 2).s(100, 200).b(2).t("Guard \u20ac").b(12, 2).b(30).t("Talk-to").b(31).t("hidden")
                // mask 0b101: slots 0 and 2, each a large smart and a short smart
                .b(102, 5).s(500).b(7).i(0x80000000 | 70000).s(0x8000 + 300)
                .b(106).s(65535, 12).b(1).s(5, 65535)
                .b(249, 1, 0).m(1234).i(42).b(0).buffer(), -864949448);
        assertArrayEquals(new int[] {100, 200}, npc.getModels());
        assertEquals("Guard \u20ac", npc.getName());
        assertEquals(2, npc.getSize());
        assertArrayEquals(new String[] {"Talk-to", null, null, null, null}, npc.getActions());
        // Slot 0 uses the short forms: a two-byte large smart for model 500 and a one-byte short
        // smart for texture 7. Slot 2 uses the long forms: an int with its top bit set gives
        // 70000, and 0x8000 + 300 gives 300. Slot 1 is outside mask 0b101 and reads -1.
        assertArrayEquals(new int[] {500, -1, 70000}, npc.getModelIndices(0));
        assertArrayEquals(new short[] {7, -1, 300}, npc.getTextureIds(0));
        assertEquals(-1, npc.varbitId * -1243761615);
        assertEquals(12, npc.varpId);
        // Opcode 106 reads varbit 65535 as -1, varp 12, count byte 1 and two configs; the list
        // holds 5, 65535 read as -1, and a trailing -1.
        assertArrayEquals(new int[] {5, -1, -1}, npc.getConfigs());
        // Opcode 249 carries one param: type byte 0, a 3-byte key 1234 and the int 42. The -1
        // default is not used because the key is present.
        assertEquals(42, npc.getIntParam(1234, -1, 0));
    }

    @Test
    void objectDefinition() {
        ObjectDefinition object = new ObjectDefinition();
        // Opcode 1 gives one model, 300, of type 10; opcode 29 reads a signed byte, -5, and opcode
        // 70 a signed short, -300; opcode 34 puts Open in action slot 4; opcode 92 reads varbit 7,
        // varp 65535 as -1, the default 9, count 1, then ids 11 and 65535.
        object.decode(new Bytes().b(1, 1).s(300).b(10).b(2).t("Door").b(14, 2).b(15, 3).b(24).s(65535)
                .b(29, -5).b(70).s(-300).b(34).t("Open").b(92).s(7, 65535, 9).b(1).s(11, 65535)
                .b(249, 1, 0).m(5).i(-8).b(0).buffer(), 355284563);
        assertArrayEquals(new int[] {300}, object.modelIds);
        assertArrayEquals(new int[] {10}, object.modelTypes);
        assertEquals("Door", object.name);
        assertEquals(2, object.sizeX);
        assertEquals(3, object.sizeY);
        assertEquals(-1, object.animationId);
        assertEquals(-5, object.ambient);
        assertEquals(-300, object.offsetX);
        assertEquals("Open", object.actions[4]);
        assertEquals(7, object.varbitId);
        assertEquals(-1, object.varpId);
        assertArrayEquals(new int[] {11, -1, 9}, object.impostorIds);
        // The param value written as FF FF FF F8 reads back as signed -8.
        assertEquals(-8, object.getIntParam(5, 0, 0));
    }

    @Test
    void sequenceDefinition() {
        RSSequenceDefinition sequence = new RSSequenceDefinition();
        // opcode 1: two frame lengths, the frames' low halves, then their high halves
        RSSequenceDefinition.decodeInto(sequence, new Bytes().b(1).s(2, 4, 6, 3, 5, 0x12, 0x13).b(2).s(1).b(3, 2, 9, 8)
                .b(8, 3).b(13).i(77).b(17, 2, 4, 200).b(0).buffer(), 0);
        // Each frame id is its high half shifted 16 bits above its low half: 0x12 << 16 | 3 =
        // 0x120003.
        assertArrayEquals(new int[] {4, 6}, sequence.frameLengths);
        assertArrayEquals(new int[] {0x120003, 0x130005}, sequence.frameIds);
        assertEquals(1, sequence.loopOffset);
        // Opcode 3 reads count 2 and then entries 9 and 8, and the end marker 9999999 is appended.
        assertArrayEquals(new int[] {9, 8, 9999999}, sequence.interleaveOrder);
        assertEquals(3, sequence.maxLoops);
        assertTrue(sequence.hasMaxLoops);
        assertEquals(77, sequence.mayaAnimId * 60028421);
        // Opcode 17 reads count 2 and then bone indices 4 and 200; every other index stays false.
        assertTrue(sequence.boneFlags[4] && sequence.boneFlags[200] && !sequence.boneFlags[5]);
    }

    @Test
    void overlayDefinition() {
        OverlayDefinition overlay = new OverlayDefinition();
        // Opcodes 40 and 41 each take a count and then from/to pairs: opcode 40 fills textureFrom
        // and recolorTo, and opcode 41 fills recolorFrom and textureTo.
        OverlayDefinition.decodeAll(overlay, new Bytes().b(1).s(400).b(2).s(6).b(4).s(64).b(5).s(256).b(6).s(90)
                .b(7, 20).b(8, 30).b(40, 1).s(2, 3).b(41, 1).s(4, 5).b(0).buffer(), 1007662088);
        assertEquals(400, overlay.modelId);
        assertEquals(6, overlay.sequenceId);
        assertEquals(64, overlay.scaleY);
        assertEquals(256, overlay.scaleX * 1879181871);
        assertEquals(90, overlay.rotation);
        assertEquals(20, overlay.ambient);
        assertEquals(30, overlay.lightAngle);
        assertArrayEquals(new short[] {2}, overlay.textureFrom);
        assertArrayEquals(new short[] {3}, overlay.recolorTo);
        assertArrayEquals(new short[] {4}, overlay.recolorFrom);
        assertArrayEquals(new short[] {5}, overlay.textureTo);
    }
}
