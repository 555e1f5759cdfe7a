/*
 * Modal dialog summarising one import. show stacks a headline, an optional list of written files
 * and an optional list of notes, then blocks until the dialog is closed. header sets the headline
 * wording and icon from the error and warning counts. section wraps each list in a titled,
 * bordered scroll pane, and noteRow lays out one note with a severity icon, its location and a
 * wrapped message.
 */
package net.mehvahdjukaar.nautilus.swing.shell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import net.mehvahdjukaar.nautilus.swing.toolkit.StyledLabels;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiICons;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiLang;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiScale;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiStyle;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiTheme;
import net.mehvahdjukaar.nautilus.workbench.ImportReport;
import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;

/**
 * Shows the result of an import: how many files were written and the
 * warnings / errors logged along the way, in a scrollable dialog.
 */
final class ImportReportDialog {

    /**
     * Modal, so the caller resumes only after Close or the window is dismissed.
     */
    static void show(Frame owner, String title, ImportReport report, PackWorkspace workspace) {
        JDialog dialog = new JDialog(owner, title, true);

        JPanel body = new JPanel();
        body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
        body.setBorder(BorderFactory.createEmptyBorder(
                UiScale.med(), UiScale.med(), UiScale.med(), UiScale.med()));

        body.add(header(report));
        body.add(Box.createVerticalStrut(UiScale.med()));

        // A section is added only when it has content, so an import that wrote nothing and logged
        // nothing shows just the headline.
        if (!report.written().isEmpty()) {
            body.add(section(UiLang.get("import.files_written", report.written().size()),
                    listOf(report.written().stream().map(workspace::relativize).toList())));
            body.add(Box.createVerticalStrut(UiScale.med()));
        }

        if (!report.notes().isEmpty()) {
            body.add(section(UiLang.get("import.notes"), notes(report.notes())));
        }

        JButton close = UiStyle.primaryButton(UiLang.get("common.close"), UiICons.checkTinted());
        close.addActionListener(ev -> dialog.dispose());

        JPanel content = new JPanel(new BorderLayout());
        content.add(body, BorderLayout.CENTER);
        JPanel footer = new JPanel(new BorderLayout());
        footer.setBorder(BorderFactory.createEmptyBorder(0, UiScale.med(), UiScale.med(), UiScale.med()));
        footer.add(close, BorderLayout.EAST);
        content.add(footer, BorderLayout.SOUTH);

        dialog.setContentPane(content);
        dialog.setPreferredSize(new Dimension(UiScale.px(720), UiScale.px(520)));
        UiStyle.finishDialog(dialog, close);
        dialog.setVisible(true);
    }

    private static JComponent header(ImportReport report) {
        long errors = report.count(ImportReport.Severity.ERROR);
        long warns = report.count(ImportReport.Severity.WARN);
        String headline;
        // Any error switches to the longer message that includes the error count, along with the
        // warning icon. For example, 3 files, 1 error and 2 warnings gives summary_errors(3, 1,
        // 2), while 0 errors and 2 warnings gives summary(3, 2) with the check icon.
        if (errors > 0) {
            headline = UiLang.get("import.summary_errors", report.written().size(), errors, warns);
        } else {
            headline = UiLang.get("import.summary", report.written().size(), warns);
        }
        JLabel lbl = StyledLabels.of(headline, l -> l.setFont(UiScale.labelFont(Font.BOLD, 1f)));
        lbl.setIcon(errors > 0 ? UiICons.warnTinted() : UiICons.checkTinted());
        lbl.setIconTextGap(UiScale.small());
        lbl.setAlignmentX(Component.LEFT_ALIGNMENT);
        return lbl;
    }

    private static JComponent section(String title, JComponent content) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JLabel head = StyledLabels.of(title, l -> l.setForeground(UiTheme.mutedColor()));
        head.setBorder(BorderFactory.createEmptyBorder(0, 0, UiScale.small(), 0));
        panel.add(head, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(content);
        scroll.setBorder(BorderFactory.createLineBorder(UiTheme.dividerColor()));
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
    }

    private static JComponent listOf(List<String> lines) {
        JTextArea area = new JTextArea(String.join("\n", lines));
        area.setEditable(false);
        area.setFont(UiScale.editorFont());
        // The visible height is clamped to 2 to 8 rows. One file still gets 2 rows, and 20 files
        // get 8 rows, with the rest reached by the surrounding scroll pane.
        area.setRows(Math.min(8, Math.max(2, lines.size())));
        return area;
    }

    private static JComponent notes(List<ImportReport.Note> notes) {
        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        list.setBackground(UiTheme.surface(0f));
        for (ImportReport.Note note : notes) list.add(noteRow(note));
        return list;
    }

    private static JComponent noteRow(ImportReport.Note note) {
        JPanel row = new JPanel(new BorderLayout(UiScale.small(), 0));
        row.setOpaque(false);
        // The one-pixel bottom matte border acts as a divider between consecutive notes.
        row.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, UiTheme.dividerColor()),
                BorderFactory.createEmptyBorder(UiScale.small(), UiScale.small(),
                        UiScale.small(), UiScale.small())));

        JLabel icon = new JLabel(severityIcon(note.severity()));
        icon.setVerticalAlignment(SwingConstants.TOP);
        row.add(icon, BorderLayout.WEST);

        JPanel text = new JPanel();
        text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
        text.setOpaque(false);
        JLabel where = StyledLabels.of(note.where(), l -> l.setFont(UiScale.labelFont(Font.BOLD, 0f)));
        where.setAlignmentX(Component.LEFT_ALIGNMENT);
        text.add(where);
        // A read-only, transparent, word-wrapping text area is used so long messages wrap inside
        // the row and show the row's background.
        JTextArea message = new JTextArea(note.message());
        message.setEditable(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setOpaque(false);
        message.setForeground(UiTheme.mutedColor());
        message.setAlignmentX(Component.LEFT_ALIGNMENT);
        text.add(message);
        row.add(text, BorderLayout.CENTER);
        return row;
    }

    private static Icon severityIcon(ImportReport.Severity severity) {
        // ERROR reuses the tinted warning icon that the headline shows for errors. Because this
        // switch expression must cover every enum constant, adding a new Severity without a case
        // here will not compile.
        return switch (severity) {
            case ERROR -> UiICons.warnTinted();
            case WARN -> UiICons.content("triangle-alert");
            case INFO -> UiICons.content("info");
        };
    }
}
