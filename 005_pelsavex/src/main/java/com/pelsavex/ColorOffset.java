package com.pelsavex;

/**
 * A colour (0xRRGGBB) and the largest difference on each channel (0xRRGGBB) a pixel may have
 * from it and still match.
 */
public class ColorOffset {
    private final int color;
    private final int offset;

    public ColorOffset(int color, int offset) {
        this.color = color;
        this.offset = offset;
    }

    public boolean matches(int rgb) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int d = Math.abs(((rgb >> shift) & 0xFF) - ((color >> shift) & 0xFF));
            if (d > ((offset >> shift) & 0xFF)) return false;
        }
        return true;
    }
}
