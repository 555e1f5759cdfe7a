/*
 * Computes one scale factor when the class loads: the screen dpi over 96, never below 1, and fixed
 * at 1 when headless. It applies that factor to pixel sizes, spacing and font sizes.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Sizes that follow the screen's density: 1 at 96 dpi.
 */
public final class UiScale {

    private static final float SCALE = scale();

    private UiScale() {
    }

    private static float scale() {
        if (GraphicsEnvironment.isHeadless()) return 1f;
        // For example, 144 dpi gives 1.5, so px(16) is 24; 72 dpi would give 0.75, which is raised
        // to 1.
        return Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
    }

    public static int px(int px) {
        return Math.round(px * SCALE);
    }

    public static int small() {
        return px(4);
    }

    public static int med() {
        return px(8);
    }

    public static int large() {
        return px(16);
    }

    /** The label font in the style, {@code delta} points larger (or smaller when negative). */
    public static Font labelFont(int style, float delta) {
        Font base = UIManager.getFont("Label.font");
        // Only delta is scaled, not the base size. With SCALE 1.5, delta 2 adds 3 points and delta
        // -1 removes 1.5.
        return base.deriveFont(style, base.getSize2D() + delta * SCALE);
    }

    public static Font editorFont() {
        // Uses the label font's integer size with no scaling applied.
        return new Font(Font.MONOSPACED, Font.PLAIN, UIManager.getFont("Label.font").getSize());
    }

    /** Keeps a row in a vertical BoxLayout at its preferred height. */
    public static void pinRowHeight(JComponent row) {
        // The preferred height is read once here, so later content changes do not update the cap.
        row.setMaximumSize(new Dimension(Integer.MAX_VALUE, row.getPreferredSize().height));
    }
}
