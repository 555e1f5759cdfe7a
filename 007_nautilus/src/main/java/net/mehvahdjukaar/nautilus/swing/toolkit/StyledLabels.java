/*
 * Creates JLabels and applies a style consumer to each. Both presets use the label font one scaled
 * point smaller, tinted with UiTheme's muted or accent colour.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.Font;
import java.util.function.Consumer;

import javax.swing.JLabel;

/**
 * Labels in the workbench's few text styles.
 */
public final class StyledLabels {

    private StyledLabels() {
    }

    /** A plain label, then adjusted by {@code style}. */
    public static JLabel of(String text, Consumer<JLabel> style) {
        JLabel label = new JLabel(text);
        // The consumer runs before the label is returned, so callers get it already styled.
        style.accept(label);
        return label;
    }

    /** Small secondary text. */
    public static JLabel mutedSmall(String text) {
        return of(text, l -> {
            l.setFont(UiScale.labelFont(Font.PLAIN, -1));
            l.setForeground(UiTheme.mutedColor());
        });
    }

    /** Small text in the accent colour. */
    public static JLabel accentSmall(String text) {
        return of(text, l -> {
            l.setFont(UiScale.labelFont(Font.PLAIN, -1));
            l.setForeground(UiTheme.accentColor());
        });
    }
}
