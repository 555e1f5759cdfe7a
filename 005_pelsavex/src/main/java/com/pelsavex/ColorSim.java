package com.pelsavex;

/**
 * A colour (0xRRGGBB) with the least similarity, in percent, a pixel needs to match it.
 */
public class ColorSim {
    private final int color;
    private final int sim;

    public ColorSim(int color, int sim) {
        this.color = color;
        this.sim = sim;
    }

    public int getSim() {
        return sim;
    }

    /**
     * 100 for the same colour, 0 for the farthest one (black against white).
     */
    public double similarity(int rgb, ColorSimilarityAlgorithm algorithm) {
        int dr = Math.abs(((rgb >> 16) & 0xFF) - ((color >> 16) & 0xFF));
        int dg = Math.abs(((rgb >> 8) & 0xFF) - ((color >> 8) & 0xFF));
        int db = Math.abs((rgb & 0xFF) - (color & 0xFF));
        double distance;
        switch (algorithm) {
            case Manhattan:
                distance = (dr + dg + db) / (3.0 * 255);
                break;
            case Euclidean:
                distance = Math.sqrt(dr * dr + dg * dg + db * db) / Math.sqrt(3.0 * 255 * 255);
                break;
            default:
                distance = Math.max(dr, Math.max(dg, db)) / 255.0;
                break;
        }
        return 100 * (1 - distance);
    }
}
