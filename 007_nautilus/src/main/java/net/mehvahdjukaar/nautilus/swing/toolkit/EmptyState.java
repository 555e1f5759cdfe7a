/*
 * Builds a placeholder from two panels. The inner one is a vertical BoxLayout column: icon, bold
 * title, optional muted hint and optional button, all centre-aligned and separated by struts. It
 * sits inside a GridBagLayout panel whose default constraint centres it in any available space.
 * Both panels are non-opaque, so the parent's background shows through.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * A centred placeholder for an empty area: icon, title, hint and an optional action.
 */
public final class EmptyState {

    private EmptyState() {
    }

    /**
     * @param action  shown as a button labelled {@code actionLabel} when not null
     * @param compact tighter spacing, for small areas
     */
    public static JComponent build(String icon, int iconSize, String title, @Nullable String hint,
                                   @Nullable String actionLabel, @Nullable Runnable action, boolean compact) {
        // small() is 4 and med() is 8 scaled pixels. compact also keeps the title at the base
        // label size, where it would otherwise be two scaled points larger.
        int gap = compact ? UiScale.small() : UiScale.med();
        JPanel column = new JPanel();
        column.setOpaque(false);
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        add(column, new JLabel(UiICons.sized(icon, UiScale.px(iconSize))), gap);
        add(column, StyledLabels.of(title, l -> l.setFont(UiScale.labelFont(Font.BOLD, compact ? 0 : 2))), gap);
        if (hint != null) add(column, StyledLabels.mutedSmall(hint), gap);
        // The button is added only when action is non-null, and actionLabel is passed to it as is.
        if (action != null) {
            JButton button = new JButton(actionLabel);
            button.addActionListener(e -> action.run());
            add(column, button, gap);
        }
        JPanel centerer = new JPanel(new GridBagLayout());
        centerer.setOpaque(false);
        centerer.add(column);
        return centerer;
    }

    private static void add(JPanel column, JComponent c, int gap) {
        c.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Struts go only between components, never before the first, so n items get n−1 gaps.
        if (column.getComponentCount() > 0) column.add(Box.createVerticalStrut(gap));
        column.add(c);
    }
}
