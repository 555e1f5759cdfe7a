package com.pelsavex;

import java.awt.Color;

/**
 * A picked position and its colour. (-1, -1, -1) is the undefined value an empty register holds.
 */
public class PosColor {
    private int x, y, rgb;

    public PosColor(int x, int y, int rgb) {
        setXYRGB(x, y, rgb);
    }

    public void setXYRGB(int x, int y, int rgb) {
        this.x = x;
        this.y = y;
        this.rgb = rgb;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRGB() {
        return rgb;
    }

    public boolean isUndef() {
        return x == -1 && y == -1 && rgb == -1;
    }

    public Color getColor() {
        return new Color(rgb & 0xFFFFFF);
    }

    /**
     * Same position and same colour; the alpha byte an image pixel carries is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PosColor)) return false;
        PosColor p = (PosColor) o;
        return x == p.x && y == p.y && (rgb & 0xFFFFFF) == (p.rgb & 0xFFFFFF);
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + (rgb & 0xFFFFFF);
    }
}
