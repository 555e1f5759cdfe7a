/*
 * Checks the 2D rasterizer and the heatmap brush by drawing into small int pixel arrays and
 * comparing the result. The first test binds a 16 by 16 array as the draw target, draws shapes,
 * and reads rows back as text in which any nonzero pixel is '#'. The second renders points through
 * a brush into a 40 by 40 sprite and reads single pixels. Pixels are row-major, so (x, y) sits at
 * index x + y * width.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RasterizerTest {
    private static final int W = 16;
    private final int[] pixels = new int[W * W];

    /**
     * Renders rows fromY through toY inclusive, one text line each, with '.' for a zero pixel and
     * '#' for anything else, so only coverage is compared and colour is ignored.
     */
    private String rows(int fromY, int toY) {
        StringBuilder out = new StringBuilder();
        for (int y = fromY; y <= toY; y++) {
            for (int x = 0; x < W; x++) {
                out.append(pixels[x + y * W] == 0 ? '.' : '#');
            }
            out.append('\n');
        }
        return out.toString();
    }

    @Test
    void drawsRectanglesLinesAndCircles() {
        Rasterizer2D.bindTarget(pixels, W, W, null);
        Rasterizer2D.fillRect(2, 1, 3, 2, 0xff0000);
        Rasterizer2D.drawRectangle(8, 0, 4, 3, 0x00ff00);
        Rasterizer2D.drawLine(0, 4, 4, 5, 0x0000ff);
        // Drawn colours come back with the top byte set, so 0xff0000 reads as 0xffff0000; index 2
        // + W is (2, 1), the top-left corner of the fill.
        assertEquals(0xffff0000, pixels[2 + W]);
        assertEquals(0xff00ff00, pixels[8]);
        // The line from (0, 4) to (4, 5) steps down one row partway, covering x 0 to 1 on row 4
        // and x 2 to 4 on row 5, while the outlined rectangle leaves its inside empty.
        assertEquals(""
                + "........####....\n"
                + "..###...#..#....\n"
                + "..###...####....\n"
                + "................\n"
                + "##..............\n"
                + "..###...........\n", rows(0, 5));
        // The circle of radius 3 centred on (8, 11) spans rows 8 to 14, and its widest rows, 10 to
        // 12, run from x 5 to 11.
        Rasterizer2D.fillCircle(8, 11, 3, 0xffffff);
        assertEquals(""
                + ".......###......\n"
                + "......#####.....\n"
                + ".....#######....\n"
                + ".....#######....\n"
                + ".....#######....\n"
                + "......#####.....\n"
                + ".......###......\n"
                + "................\n", rows(8, 15));
    }

    @Test
    void heatmapBrushRendersPointsThroughItsPalette() {
        HeatmapBrush brush = new HeatmapBrush();
        // Adding the same point twice makes that spot denser than the single point at (60, 60),
        // which shows up as a different palette entry.
        brush.addPoint(10, 10, (short) 4032);
        brush.addPoint(10, 10, (short) 4032);
        brush.addPoint(60, 60, (short) 4032);
        RSSpritePixels target = new RSSpritePixels(new int[40 * 40], 40, 40);
        // scale 0.5: radius 9, point (10, 10) lands at x 5, y 40 - 5 = 35; (60, 60) at (30, 10)
        brush.renderHeatmap(0, 0, target, 0.5F, 203828085);
        int twoPoints = target.pixels[5 + 35 * 40];
        int onePoint = target.pixels[30 + 10 * 40];
        // One point maps to the first palette entry and two stacked points to the second, each
        // written opaque.
        assertEquals(0xff000000 | Palette.colors[0], onePoint);
        assertEquals(0xff000000 | Palette.colors[1], twoPoints);
        // A pixel far from both points and the corner (39, 0) read as opaque black instead of the
        // array's initial 0, so the render writes the whole target, not only the spots.
        assertEquals(0xff000000, target.pixels[20 + 25 * 40]);
        assertEquals(0xff000000, target.pixels[39]);
    }
}
