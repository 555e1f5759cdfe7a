/*
 * Builds the workbench's button looks and finishes dialogs: a borderless, unfilled icon button for
 * toolbars, an accent-coloured main button, and a last step that sizes, centres and wires keys on
 * a dialog. Call finishDialog after the dialog's content is in place, since it packs to that
 * content.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * The workbench's button styles and dialog finishing.
 */
public final class UiStyle {

    private UiStyle() {
    }

    /** A flat icon button with a tooltip. */
    public static JButton toolbarButton(Icon icon, String tooltip, ActionListener onClick) {
        JButton button = new JButton(icon);
        button.setToolTipText(tooltip);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        // Not focusable, so clicking it leaves keyboard focus where it was.
        button.setFocusable(false);
        button.addActionListener(onClick);
        return button;
    }

    /** The main action of a dialog, in the accent colour. */
    public static JButton primaryButton(String text, Icon icon) {
        JButton button = new JButton(text, icon);
        button.setBackground(UiTheme.accentColor());
        button.setForeground(Color.WHITE);
        return button;
    }

    /** Size, place and keys: Enter presses {@code defaultButton}, Escape closes. */
    public static void finishDialog(JDialog dialog, JButton defaultButton) {
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.getRootPane().setDefaultButton(defaultButton);
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child has focus; it
        // disposes, just as the title bar close set above does.
        dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Pack before placing, so centring uses the final size.
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }
}
