/*
 * Derives the workbench colours from the current look-and-feel. Each call reads the panel
 * background and label text colours from UIManager and mixes them, so the results follow a
 * look-and-feel change; only the accent is fixed.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The workbench's colours, derived from the look-and-feel's panel colours.
 */
public final class UiTheme {

    private static final Color ACCENT = new Color(0x0E7C86);

    private UiTheme() {
    }

    private static Color background() {
        return UIManager.getColor("Panel.background");
    }

    private static Color foreground() {
        return UIManager.getColor("Label.foreground");
    }

    /** The background moved {@code amount} (0..1) towards the text colour: raised surfaces and hovers. */
    public static Color surface(float amount) {
        return blend(background(), foreground(), amount);
    }

    public static Color accentColor() {
        return ACCENT;
    }

    public static Color dividerColor() {
        return blend(background(), foreground(), 0.18f);
    }

    /** Secondary text. */
    public static Color mutedColor() {
        return blend(foreground(), background(), 0.45f);
    }

    /**
     * Mixes each channel linearly, rounds it and drops alpha. For example, a background of
     * (240,240,240) moved to text (0,0,0) at 0.18 gives 240 - 43.2 = 196.8, so 197 per channel. An
     * amount outside 0..1 can push a channel past 0..255, which Color's constructor rejects.
     */
    private static Color blend(Color from, Color to, float amount) {
        return new Color(
                Math.round(from.getRed() + (to.getRed() - from.getRed()) * amount),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * amount),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * amount));
    }
}
