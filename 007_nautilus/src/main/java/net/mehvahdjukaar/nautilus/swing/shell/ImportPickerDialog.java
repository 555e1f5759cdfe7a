/*
 * Modal dialog that lists import entries under group headers and returns the one the user clicks,
 * or null when cancelled or closed. show builds the scrollable list, and each EntryRow reports its
 * click through a callback. The callback stores the entry in a Chosen holder and disposes the
 * dialog, which lets the blocking setVisible call return. The holder is then read as the result.
 */
package net.mehvahdjukaar.nautilus.swing.shell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.mehvahdjukaar.nautilus.swing.toolkit.StyledLabels;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiICons;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiLang;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiScale;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiStyle;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiTheme;
import net.mehvahdjukaar.nautilus.workbench.ImportEntry;

import org.jetbrains.annotations.Nullable;

/**
 * The popup that lists the available importers, grouped by category.
 * Returns the picked {@link ImportEntry}, or {@code null} if cancelled.
 */
final class ImportPickerDialog {

    /**
     * Returns null straight away for an empty list, so no empty dialog is ever shown. Otherwise it
     * returns whatever the click handler stored, and that stays null if the dialog is closed any
     * other way.
     */
    @Nullable
    static ImportEntry show(Frame owner, List<ImportEntry> entries) {
        if (entries.isEmpty()) return null;
        final JDialog dialog = new JDialog(owner, UiLang.get("import.picker_title"), true);
        // The click lambda cannot assign a local variable, so the choice goes through this mutable
        // holder.
        final Chosen chosen = new Chosen();

        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        list.setOpaque(false);
        list.setBorder(BorderFactory.createEmptyBorder(
                UiScale.med(), UiScale.med(), UiScale.med(), UiScale.med()));

        // Starting from null means the first entry's group never matches, so the first row always
        // gets a header.
        String lastGroup = null;
        for (ImportEntry entry : entries) {
            // A header is added only when the group changes from the previous entry. Entries are
            // not sorted here, so the list must already be grouped. For example, groups A, B, A
            // would show the A header twice.
            if (!entry.group().equals(lastGroup)) {
                lastGroup = entry.group();
                JLabel header = StyledLabels.mutedSmall(lastGroup);
                header.setAlignmentX(Component.LEFT_ALIGNMENT);
                header.setBorder(BorderFactory.createEmptyBorder(UiScale.med(), 0, UiScale.small(), 0));
                list.add(header);
            }
            // Storing the choice before dispose matters because dispose unblocks setVisible, and
            // show then reads chosen.entry.
            list.add(new EntryRow(entry, e -> { chosen.entry = e; dialog.dispose(); }));
            list.add(Box.createVerticalStrut(UiScale.small()));
        }

        JScrollPane scroll = new JScrollPane(list,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setBorder(null);
        scroll.getVerticalScrollBar().setUnitIncrement(UiScale.px(16));

        JButton cancel = new JButton(UiLang.get("common.cancel"));
        // Cancel only disposes, leaving chosen.entry null, which is the cancelled result.
        cancel.addActionListener(ev -> dialog.dispose());
        JPanel footer = new JPanel(new BorderLayout());
        footer.setBorder(BorderFactory.createEmptyBorder(0, UiScale.med(), UiScale.med(), UiScale.med()));
        footer.add(cancel, BorderLayout.EAST);

        JPanel content = new JPanel(new BorderLayout());
        content.add(header(), BorderLayout.NORTH);
        content.add(scroll, BorderLayout.CENTER);
        content.add(footer, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setPreferredSize(new Dimension(UiScale.px(480), UiScale.px(400)));
        UiStyle.finishDialog(dialog, cancel);
        // The dialog was created modal, so this call returns only after dispose or close.
        dialog.setVisible(true); // blocks until an entry is chosen or it's cancelled
        return chosen.entry;
    }

    private static JComponent header() {
        JLabel lbl = StyledLabels.mutedSmall(UiLang.get("import.picker_hint"));
        lbl.setBorder(BorderFactory.createEmptyBorder(UiScale.med(), UiScale.med(), 0, UiScale.med()));
        return lbl;
    }

    /** A single import entry: icon, label, and description; click to pick. */
    private static final class EntryRow extends JPanel {
        /**
         * Entries without their own icon fall back to the generic package icon, and the
         * description line appears only when one is set.
         */
        EntryRow(ImportEntry entry, Consumer<ImportEntry> onPick) {
            super(new BorderLayout(UiScale.med(), 0));
            setAlignmentX(Component.LEFT_ALIGNMENT);
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(UiTheme.dividerColor()),
                    BorderFactory.createEmptyBorder(UiScale.med(), UiScale.med(),
                            UiScale.med(), UiScale.med())));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            JLabel icon = new JLabel(entry.icon() != null ? entry.icon() : UiICons.content("package"));
            add(icon, BorderLayout.WEST);

            JPanel text = new JPanel();
            text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
            text.setOpaque(false);
            JLabel title = StyledLabels.of(entry.label(),
                    l -> l.setFont(UiScale.labelFont(Font.BOLD, 0f)));
            title.setAlignmentX(Component.LEFT_ALIGNMENT);
            text.add(title);
            if (entry.description() != null) {
                JLabel hint = StyledLabels.mutedSmall(entry.description());
                hint.setAlignmentX(Component.LEFT_ALIGNMENT);
                text.add(hint);
            }
            add(text, BorderLayout.CENTER);

            // Any click on the row picks its entry immediately, with no separate confirm step.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    onPick.accept(entry);
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    // The row is normally transparent. It turns opaque only while hovered, so the
                    // highlight background is painted just then.
                    setBackground(UiTheme.surface(0.06f));
                    setOpaque(true);
                    repaint();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    setOpaque(false);
                    repaint();
                }
            });
        }

        /**
         * The vertical BoxLayout stretches children up to their maximum size. Capping the height
         * at the preferred height keeps rows from growing to fill spare space, while the unbounded
         * width lets them span the whole list.
         */
        @Override
        public Dimension getMaximumSize() {
            return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
        }
    }

    /** Mutable holder so a click handler can hand the choice back to {@link #show}. */
    private static final class Chosen {
        @Nullable
        ImportEntry entry;
    }
}
