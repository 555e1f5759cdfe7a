/*
 * Provides icons drawn in code, not loaded from images. Each Glyph paints a named shape on a
 * 24-by-24 grid scaled to its pixel size, with a round 2-unit stroke and antialiasing. The factory
 * methods choose the size, mostly 16 scaled pixels, and a colour: one of the fixed tints, the
 * theme accent, or null for the muted colour. Names without a shape fall back to a rounded square.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.Icon;

/**
 * The workbench's icons, drawn as simple line glyphs by name.
 */
public final class UiICons {

    /**
     * Fixed RGB tints that do not follow the theme. They are used by folderData, folderAssets,
     * checkTinted and warnTinted.
     */
    private static final Color DATA = new Color(0xC77D1A);
    private static final Color ASSETS = new Color(0x5B6BD6);
    private static final Color OK = new Color(0x2E9B4F);
    private static final Color WARN = new Color(0xD0342C);

    private UiICons() {
    }

    /** A glyph in the secondary text colour. */
    public static Icon sized(String name, int size) {
        return new Glyph(name, size, null);
    }

    public static Icon sizedAccent(String name, int size) {
        return new Glyph(name, size, UiTheme.accentColor());
    }

    /** A glyph at list-content size. */
    public static Icon content(String name) {
        return sized(name, UiScale.px(16));
    }

    public static Icon folder() {
        return content("folder");
    }

    public static Icon folderAssets() {
        return new Glyph("folder", UiScale.px(16), ASSETS);
    }

    public static Icon folderData() {
        return new Glyph("folder", UiScale.px(16), DATA);
    }

    public static Icon layers() {
        return content("layers");
    }

    public static Icon checkTinted() {
        return new Glyph("check", UiScale.px(16), OK);
    }

    public static Icon warnTinted() {
        return new Glyph("triangle-alert", UiScale.px(16), WARN);
    }

    /** One glyph; a null colour paints in the secondary text colour of the moment. */
    private record Glyph(String name, int size, Color color) implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Works on a copy of the Graphics, so the translate, scale, colour and stroke changes
            // do not leak to the caller. The copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            // Maps the 24-unit grid to the requested size. For example, size 16 scales by 16/24 ≈
            // 0.667, so the 2-unit stroke draws about 1.33 pixels wide.
            g2.scale(size / 24.0, size / 24.0);
            // A null colour is resolved at every paint, so muted icons follow the current theme
            // colour without being recreated.
            g2.setColor(color != null ? color : UiTheme.mutedColor());
            g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            switch (name) {
                case "folder", "folder-open" -> {
                    Path2D p = new Path2D.Float();
                    p.moveTo(3, 6); p.lineTo(9, 6); p.lineTo(11, 8); p.lineTo(21, 8);
                    p.lineTo(21, 19); p.lineTo(3, 19); p.closePath();
                    g2.draw(p);
                    // folder-open is the same folder outline with one extra line across it at
                    // y=12.
                    if (name.equals("folder-open")) g2.drawLine(3, 12, 21, 12);
                }
                case "plus" -> {
                    g2.drawLine(12, 5, 12, 19);
                    g2.drawLine(5, 12, 19, 12);
                }
                case "x" -> {
                    g2.drawLine(6, 6, 18, 18);
                    g2.drawLine(18, 6, 6, 18);
                }
                case "check" -> g2.drawPolyline(new int[] {5, 10, 19}, new int[] {12, 17, 7}, 3);
                case "package" -> {
                    g2.drawRect(4, 7, 16, 13);
                    g2.drawLine(4, 7, 7, 3);
                    g2.drawLine(20, 7, 17, 3);
                    g2.drawLine(7, 3, 17, 3);
                    g2.drawLine(10, 11, 14, 11);
                }
                case "layers" -> {
                    // Three diamonds stacked 4 units apart. dy takes 0, 4 and 8, so their top
                    // points sit at y=4, 8 and 12.
                    for (int dy = 0; dy <= 8; dy += 4) {
                        g2.drawPolygon(new int[] {12, 21, 12, 3}, new int[] {4 + dy, 8 + dy, 12 + dy, 8 + dy}, 4);
                    }
                }
                case "triangle-alert" -> {
                    g2.drawPolygon(new int[] {12, 22, 2}, new int[] {3, 20, 20}, 3);
                    g2.drawLine(12, 9, 12, 14);
                    // A zero-length line with round caps paints a dot, here the point under the
                    // exclamation stroke.
                    g2.drawLine(12, 17, 12, 17);
                }
                case "info" -> {
                    g2.drawOval(3, 3, 18, 18);
                    g2.drawLine(12, 11, 12, 16);
                    // The same zero-length trick paints the dot above the stem of the i.
                    g2.drawLine(12, 8, 12, 8);
                }
                case "nautilus" -> {
                    // A shell: a spiral of half-turns shrinking towards the centre.
                    int[][] arcs = {{2, 2, 20, 20, 0}, {2, 4, 16, 16, 180}, {6, 6, 12, 12, 0}, {6, 8, 8, 8, 180}};
                    // Each row holds x, y, width, height and start angle. Every arc sweeps 180
                    // degrees, alternating top halves (start 0) and bottom halves (start 180) of
                    // ever smaller circles.
                    for (int[] a : arcs) g2.drawArc(a[0], a[1], a[2], a[3], a[4], 180);
                }
                // Any name without a case, including a misspelled one, paints this rounded square
                // and throws nothing.
                default -> g2.drawRoundRect(4, 4, 16, 16, 4, 4);
            }
            g2.dispose();
        }

        @Override
        public int getIconWidth() {
            // Width and height are the requested pixel size, not the 24-unit grid.
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
    }
}
