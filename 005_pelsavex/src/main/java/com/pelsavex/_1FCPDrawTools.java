package com.pelsavex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Drawing helpers for the image overlays.
 */
public class _1FCPDrawTools {

    /**
     * A box from (sx, sy) to (ex, ey), exclusive at the end, drawn black and white dashed so it
     * shows on any picture.
     */
    public static void drawBox(Graphics g, int sx, int sy, int ex, int ey) {
        drawBox(g, Color.BLACK, Color.WHITE, sx, sy, ex, ey);
    }

    /**
     * A box drawn in the first colour with the second colour dashed over it.
     */
    public static void drawBox(Graphics g, Color c1, Color c2, int sx, int sy, int ex, int ey) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            int x = Math.min(sx, ex), y = Math.min(sy, ey);
            int w = Math.max(Math.abs(ex - sx) - 1, 0), h = Math.max(Math.abs(ey - sy) - 1, 0);
            g2.setColor(c1);
            g2.setStroke(new BasicStroke(1));
            g2.drawRect(x, y, w, h);
            g2.setColor(c2);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{4, 4}, 0));
            g2.drawRect(x, y, w, h);
        } finally {
            g2.dispose();
        }
    }
}
