package com.pelsavex;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import org.luaj.vm2.Globals;

@SuppressWarnings({"unchecked", "rawtypes"})
public class XXTColorPickerMainWnd extends JFrame {

    private JPanel mp = new JPanel(new BorderLayout());
    private final PointMarkOverlay pointMarks = new PointMarkOverlay();
    private JTextArea zoomInfoTextArea = new JTextArea();
    private JButton makeScriptsButton;
    private JButton confCFButton;
    // Indices 0 to 9 belong to the ten field rows. Index 10 is the "Clear All" button on the
    // bottom row, so clearButtonsCallback receives 10 for it.
    private JButton[] clearButtons = new JButton[11];
    // Indices 0 to 9 are the per-row toggles. Index 10 is the master mark toggle on the bottom
    // row.
    private JToggleButton[] markButtons = new JToggleButton[11];
    private JTextField[] textFields = new JTextField[10];
    private JLabel[] colorLabels = new JLabel[10];
    private JTable resultsTable, extraPosColorsTable;
    private JComboBox customFormatChooser = new JComboBox();
    private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));

    XXTColorPickerMainWnd mainWnd;

    private Globals theLuaState;

    private static final String[] MARK_SWITCHER_TEXT;

    private static boolean isMac;
    public static String lafColor;

    private JComponent createRightTopPanel() {
        GridBagLayout gbl = new GridBagLayout();
        JPanel p = new JPanel(gbl);
        JPanel rightTopPane = new JPanel();
        // p sits inside a FlowLayout panel so the grid keeps its preferred size instead of
        // stretching with the window.
        rightTopPane.add(p);

        AbstractAction clearButtonAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // One action serves all eleven clear buttons. The event source is matched against
                // the array to find the index.
                for (int i = 0; i < 11; ++i) {
                    if (e.getSource() == clearButtons[i]) {
                        clearButtonsCallback(i);
                        // mainWnd must be assigned before any clear button is pressed.
                        mainWnd.repaint();
                    }
                }
            }
        };

        MouseAdapter textFieldDoubleClickAction = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == textFields[i]) {
                            textFieldDoubleClickCallback(i);
                        }
                    }
                }
            }
        };

        KeyAdapter textFieldKeyPressAction = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                for (int i = 0; i < 10; ++i) {
                    if (e.getSource() == textFields[i]) {
                        textFieldKeyPressedCallback(e, i);
                    }
                }
            }
        };

        MouseAdapter colorLabelDoubleClickAction = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Swing delivers a double click as two events, with click counts 1 and then 2, so
                // a double click on a label also runs colorLabelClickCallback first.
                if (e.getClickCount() == 2) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == colorLabels[i]) {
                            colorLabelDoubleClickCallback(i);
                        }
                    }
                } else if (e.getClickCount() == 1) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == colorLabels[i]) {
                            colorLabelClickCallback(i);
                        }
                    }
                }
            }
        };

        /* row 0 */
        zoomInfoTextArea.setFont(FONT_MONO_000_012);
        zoomInfoTextArea.setRows(1);
        zoomInfoTextArea.setEditable(false);
        // Matching the panel background makes the read-only area look like a label.
        zoomInfoTextArea.setBackground(mp.getBackground());
        JScrollPane zoomScrollPane = new JScrollPane(zoomInfoTextArea);
        zoomScrollPane.setPreferredSize(JBDimension.create(
                new Dimension(270, 30)
        ));
        p.add(zoomScrollPane);
        // Grid columns 0 to 4 hold the clear button, the text field (two columns), the color label
        // and the mark toggle. Row 0 holds the zoom readout across all five.
        gbl.setConstraints(zoomScrollPane, new GridBagConstraints(
                0, 0, 5, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
        ));

        /* row 1 */
        JLabel customFormatLabel = new JLabel(_1FCPUtils._LANG("CustomFormat"));
        customFormatLabel.setFont(FONT_SANSSERIF_000_013);
        customFormatLabel.setPreferredSize(JBDimension.create(new Dimension(55, 25)));

        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem revealMenuItem = new JMenuItem(_1FCPUtils._LANG("RevealCustomFormatInExplorer"));
        revealMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                revealSelectedCustomFormatInFileManager();
            }
        });
        popupMenu.add(revealMenuItem);

        JMenuItem reloadMenuItem = new JMenuItem(_1FCPUtils._LANG("ReloadCustomFormats"));
        reloadMenuItem.addActionListener(e -> {
            // Each get indexes a Lua table. A missing key yields nil, and indexing or calling nil
            // raises a LuaError. The catch below reports that in an error dialog instead of
            // letting it escape the event thread. After a successful reload, pickerStateChanged
            // refreshes the display.
            try {
                theLuaState
                        .get("package").get("1func")
                        .get("callbacks").get("onReloadCustomFormats").call();
                XXTColorPickerMainWnd.this.pickerStateChanged();
            } catch (Exception ex) {
                XXTColorPickerMainWnd.dialogErr(ex.getLocalizedMessage());
            }
        });
        popupMenu.add(reloadMenuItem);

        customFormatLabel.setComponentPopupMenu(popupMenu);
        p.add(customFormatLabel);
        // Row 1 holds the format chooser. Right-clicking its label opens the reveal and reload
        // menu.
        gbl.setConstraints(customFormatLabel, new GridBagConstraints(
                0, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        customFormatChooser.setFont(FONT_MONO_000_012);
        customFormatChooser.setPreferredSize(JBDimension.create(new Dimension(160, 25)));
        p.add(customFormatChooser);
        gbl.setConstraints(customFormatChooser, new GridBagConstraints(
                1, 1, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        JButton confButton = new JButton(new AbstractAction(
                _1FCPUtils._LANG("Config")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                confButtonClickCallback();
            }
        });
        confCFButton = confButton;
        confButton.setFont(FONT_SANSSERIF_000_013);
        confButton.setPreferredSize(JBDimension.create(new Dimension(50, 25)));
        confButton.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        confButton.setToolTipText(_1FCPUtils._LANG("ConfigureTheOptionsForTheCustomFormatSelectedInTheLeftDropList"));
        p.add(confButton);
        gbl.setConstraints(confButton, new GridBagConstraints(
                4, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        // Each field gets its own grid row: row = i + 2, so fields 0 to 9 fill rows 2 to 11.
        for (int i = 0; i < 10; ++i) {
            // buttons
            clearButtons[i] = new JButton(clearButtonAction);
            clearButtons[i].setFont(FONT_SANSSERIF_000_013);
            clearButtons[i].setText(_1FCPUtils._LANG("Clear") + " " + (i + 1));
            clearButtons[i].setToolTipText(
                    "(Shift + " + (i + 1) + ")" +
                            _1FCPUtils._LANG("ClearTheContentsOfTheFieldOnTheRight")
            );
            clearButtons[i].setPreferredSize(JBDimension.create(new Dimension(60, 25)));
            clearButtons[i].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
            p.add(clearButtons[i]);
            gbl.setConstraints(clearButtons[i], new GridBagConstraints(
                    0, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // text fields
            textFields[i] = new JTextField();
            textFields[i].setFont(FONT_MONO_000_012);
            textFields[i].setPreferredSize(JBDimension.create(new Dimension(142, 25)));
            // The fields are read-only but still focusable, so key presses still reach
            // textFieldKeyPressAction.
            textFields[i].setEditable(false);
            textFields[i].addMouseListener(textFieldDoubleClickAction);
            textFields[i].addKeyListener(textFieldKeyPressAction);
            p.add(textFields[i]);
            gbl.setConstraints(textFields[i], new GridBagConstraints(
                    1, i + 2, 2, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // color labels
            colorLabels[i] = new JLabel("");
            colorLabels[i].setOpaque(true);
            colorLabels[i].setPreferredSize(JBDimension.create(new Dimension(18, 21)));
            colorLabels[i].setBorder(
                    BorderFactory.createTitledBorder(""));
            colorLabels[i].addMouseListener(colorLabelDoubleClickAction);
            p.add(colorLabels[i]);
            gbl.setConstraints(colorLabels[i], new GridBagConstraints(
                    3, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // mark buttons
            markButtons[i] = new JToggleButton(MARK_SWITCHER_TEXT[i]);
            // The overlay is repainted on every toggle so the mark appears or disappears
            // immediately.
            markButtons[i].addItemListener(e -> pointMarks.repaint());
            markButtons[i].setToolTipText(_1FCPUtils._LANG("ItIsUsedToDisplayTheCurrentPoscolorPositionOnTheImageTheBottomMarkToggleMustBeOpenedToTakeEffect"));
            markButtons[i].setFont(FONT_SANSSERIF_000_013);
            markButtons[i].setPreferredSize(JBDimension.create(new Dimension(50, 25)));
            markButtons[i].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
            p.add(markButtons[i]);
            gbl.setConstraints(markButtons[i], new GridBagConstraints(
                    4, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));
        }

        /*row 12*/
        clearButtons[9].setText(_1FCPUtils._LANG("Clear") + " 0");
        clearButtons[9].setToolTipText(
                "(Shift + 0)" + _1FCPUtils._LANG("ClearTheContentsOfTheFieldOnTheRight")
        );
        markButtons[9].setToolTipText(_1FCPUtils._LANG("ItIsUsedToDisplayTheCurrentPoscolorPositionOnTheImageTheBottomMarkToggleMustBeOpenedToTakeEffect"));


        final JTable extraTable = new JTable();
        extraPosColorsTable = extraTable;
        // A zero-height header hides the column titles while the table stays inside its scroll
        // pane.
        extraTable.getTableHeader().setPreferredSize(JBDimension.create(new Dimension(0, 0)));
        // lafColor must be set before the panel is built. A null value throws here and in the
        // results renderer.
        if (lafColor.equals("dark")) {
            extraTable.setSelectionBackground(new Color(0x214283));
        } else {
            extraTable.setSelectionBackground(new Color(0xB8CFE5));
        }
        extraTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        refreshExtraPosColorsTable(extraTable);

        JScrollPane scrollPane = new JScrollPane(extraTable);
        p.add(scrollPane);
        scrollPane.setViewportView(extraTable);
        scrollPane.setPreferredSize(JBDimension.create(
                new Dimension(270, 100)
        ));
        // GridBagLayout falls back to minimum sizes when the container is smaller than preferred.
        // Without this the table could shrink to nothing.
        scrollPane.setMinimumSize(JBDimension.create(
                new Dimension(270, 100)
        ));
        // With the scrollbar always shown, the viewport width stays the same whether or not the
        // rows overflow.
        scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
        );

        // Row 12 lies between the field rows 2 to 11 and the bottom button row 13. The table spans
        // the whole width.
        gbl.setConstraints(scrollPane, new GridBagConstraints(
                0, 12, 6, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        extraTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row, col;
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // As with the color labels, a double click in column 2 first delivers a single
                    // click, so extraColorLabelClick runs before extraColorLabelDoubleClick.
                    // rowAtPoint returns -1 when the click falls below the last row, and that
                    // value is passed on as is.
                    if (e.getClickCount() == 2) {
                        JTable t = (JTable) e.getSource();
                        row = t.rowAtPoint(e.getPoint());
                        col = t.columnAtPoint(e.getPoint());
                        if (col == 1) {
                            extraPosColorFieldDoubleClick(row);
                        } else if (col == 2) {
                            extraColorLabelDoubleClick(row);
                        }
                    } else if (e.getClickCount() == 1) {
                        JTable t = (JTable) e.getSource();
                        row = t.rowAtPoint(e.getPoint());
                        col = t.columnAtPoint(e.getPoint());
                        if (col == 2) {
                            extraColorLabelClick(row);
                        }
                    }
                }
                super.mouseClicked(e);
            }
        });

        extraTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                JTable t = (JTable) e.getSource();
                // getSelectedRow returns -1 when nothing is selected, so keys are forwarded only
                // while a row is selected.
                int row = t.getSelectedRow();
                if (row >= 0) {
                    extraPosColorFieldKeyPressed(e, row);
                }
            }
        });

        /*row 13*/
        int idx = 13;
        // buttons
        clearButtons[10] = new JButton(clearButtonAction);
        clearButtons[10].setFont(FONT_SANSSERIF_000_013);
        // This button sits at index 10 and spans the first two columns of row 13.
        clearButtons[10].setText(_1FCPUtils._LANG("ClearAll") + "(Z)");
        clearButtons[10].setToolTipText("(Z)" +
                _1FCPUtils._LANG("ClearTheContentsOfAllFieldsAbove")
        );
        clearButtons[10].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        clearButtons[10].setPreferredSize(JBDimension.create(new Dimension(60, 25)));
        p.add(clearButtons[10]);
        gbl.setConstraints(clearButtons[10], new GridBagConstraints(
                0, idx, 2, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        makeScriptsButton = new JButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                makeScriptsButtonCallback();
            }
        });
        makeScriptsButton.setFont(FONT_SANSSERIF_000_013);
        makeScriptsButton.setText(_1FCPUtils._LANG("GeneratingCode") + "(F)");
        makeScriptsButton.setToolTipText(
                "(F)" + _1FCPUtils._LANG("GenerateLuaCodeFromACustomFormat")
        );
        makeScriptsButton.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        makeScriptsButton.setPreferredSize(JBDimension.create(
                new Dimension(160, 25)
        ));
        p.add(makeScriptsButton);
        gbl.setConstraints(makeScriptsButton, new GridBagConstraints(
                1, idx, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        // mark button
        markButtons[10] = new JToggleButton(_1FCPUtils._LANG("MarkToggle"));
        // The master toggle repaints the overlay too, so switching all marks on or off shows at
        // once.
        markButtons[10].addItemListener(e -> pointMarks.repaint());
        markButtons[10].setFont(FONT_SANSSERIF_000_013);
        markButtons[10].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        markButtons[10].setToolTipText(
                _1FCPUtils._LANG("TurnTheDisplayMarkOnOrOff")
        );
        markButtons[10].setFont(FONT_SANSSERIF_000_013);
        markButtons[10].setPreferredSize(JBDimension.create(new Dimension(50, 25)));

        p.add(markButtons[10]);
        gbl.setConstraints(markButtons[10], new GridBagConstraints(
                4, idx, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        return rightTopPane;
    }

    // Renders result cells as text areas so multi-line values show in full. Rows are striped by
    // parity, with light or dark colours chosen from lafColor.
    class ResultsTableCellTextAreaRenderer extends JTextArea
            implements TableCellRenderer {
        private final Color ODD_ROW_COLOR_LIGHT = new Color(0xFFF2E3);
        private final Color EVEN_ROW_COLOR_LIGHT = new Color(0xE3F2FF);

        private final Color ODD_ROW_COLOR_DARK = new Color(0x303334);
        private final Color EVEN_ROW_COLOR_DARK = new Color(0x2B2B2B);

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column
        ) {

            // One renderer instance paints every cell, so text and background must be set on every
            // call. A null value shows as an empty cell.
            String txt = Objects.toString(value, "");
            setText(txt);
            // A limit of 2 is enough to tell one line from several: "a\nb\nc" splits into ["a",
            // "b\nc"], length 2, while text without a newline gives length 1.
            String[] lines = txt.split("\n", 2);
            // multi-line cells get a taller row
            if (lines.length > 1) {
                // JTable.setRowHeight resizes and repaints the table, which calls this renderer
                // again. Setting the height only when it differs stops that from looping. Both
                // heights go through JBUI.scale, so the comparison also holds on HiDPI screens.
                if (table.getRowHeight(row) != JBUI.scale(40)) {
                    table.setRowHeight(row, JBUI.scale(40));
                }
            } else {
                if (table.getRowHeight(row) != JBUI.scale(25)) {
                    table.setRowHeight(row, JBUI.scale(25));
                }
            }
            // The selection colour takes precedence over the stripes. Even rows use the EVEN
            // colours and odd rows the ODD ones.
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else if (row % 2 == 0) {
                if (lafColor.equals("dark")) {
                    setBackground(EVEN_ROW_COLOR_DARK);
                } else {
                    setBackground(EVEN_ROW_COLOR_LIGHT);
                }
            } else {
                if (lafColor.equals("dark")) {
                    setBackground(ODD_ROW_COLOR_DARK);
                } else {
                    setBackground(ODD_ROW_COLOR_LIGHT);
                }
            }

            return this;
        }
    }

    private JComponent createRightCenterPanel() {
        final JTable table;

        table = new JTable();
        resultsTable = table;
        if (lafColor.equals("dark")) {
            table.setSelectionBackground(new Color(0x214283));
        } else {
            table.setSelectionBackground(new Color(0xB8CFE5));
        }
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, new ResultsTableCellTextAreaRenderer());
        table.addMouseListener(new MouseAdapter() {
                                   @Override
                                   public void mouseClicked(MouseEvent e) {
                                       int row, col;
                                       // right click, or Ctrl + left click on macOS
                                       if (SwingUtilities.isRightMouseButton(e) ||
                                               (isMac && SwingUtilities.isLeftMouseButton(e) && e.isControlDown())) {
                                           JTable t = (JTable) e.getSource();
                                           row = t.rowAtPoint(e.getPoint());
                                           col = t.columnAtPoint(e.getPoint());
                                           // select row
                                           t.setRowSelectionInterval(row, row);
                                           resultsTableRightClickCallback(e, row, col);
                                       } else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                                           JTable t = (JTable) e.getSource();
                                           row = t.rowAtPoint(e.getPoint());
                                           col = t.columnAtPoint(e.getPoint());
                                           resultsTableDoubleClickCallback(e, row, col);
                                       }
                                   }
                               }
        );

        JScrollPane scroll = new JScrollPane(table);
        // The header is hidden the same way as in the extra positions table.
        table.getTableHeader().setPreferredSize(JBDimension.create(new Dimension(0, 0)));

        scroll.setPreferredSize(JBDimension.create(new Dimension(270, 44)));
        scroll.setMinimumSize(JBDimension.create(new Dimension(270, 44)));
        return scroll;
    }
}
