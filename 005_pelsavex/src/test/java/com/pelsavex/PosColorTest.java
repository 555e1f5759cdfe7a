/*
 * Checks PosColor: only the triple -1, -1, -1 counts as undefined, and equality and hashCode
 * compare x, y and the low 24 colour bits.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class PosColorTest {
    @Test
    void undefinedOnlyWhenAllMinusOneAndEqualityIgnoresAlpha() {
        PosColor white = new PosColor(3, 4, 0xFFFFFFFF);
        assertFalse(white.isUndef(), "an opaque white pixel is a colour");
        assertTrue(new PosColor(-1, -1, -1).isUndef());
        // 0xFFFFFFFF and 0xFFFFFF differ only in the alpha byte, so they count as equal.
        assertEquals(new PosColor(3, 4, 0xFFFFFF), white);
        assertEquals(new PosColor(3, 4, 0xFFFFFF).hashCode(), white.hashCode());
        assertNotEquals(new PosColor(3, 5, 0xFFFFFF), white);
        assertEquals(Color.WHITE, white.getColor());

        white.setXYRGB(-1, -1, -1);
        assertTrue(white.isUndef());
        assertEquals(-1, white.getX());
    }
}
