package com.pelsavex;

import com.intellij.util.ui.JBDimension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The options dialog of a custom format. Each row is {key, value} with a Boolean (a check box),
 * a Double or a String (a text field), or {key, value, choices, editable} (a drop list).
 */
public class _1FCPCFConfWnd extends JDialog {
    private final Map<String, Supplier<Object>> values = new LinkedHashMap<>();
    private boolean isOK = false;

    private _1FCPCFConfWnd(Component owner, String title, ArrayList<ArrayList<Object>> rows) {
        super(owner == null ? null : SwingUtilities.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
        JPanel grid = new JPanel(new GridLayout(0, 2, 8, 6));
        grid.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (ArrayList<Object> row : rows) {
            String key = row.get(0).toString();
            Object value = row.get(1);
            JComponent control;
            if (value instanceof Boolean) {
                JCheckBox box = new JCheckBox("", (Boolean) value);
                values.put(key, box::isSelected);
                control = box;
            } else if (row.size() > 2 && row.get(2) instanceof List) {
                JComboBox<Object> combo = new JComboBox<>(((List<?>) row.get(2)).toArray());
                combo.setEditable(Boolean.TRUE.equals(row.size() > 3 ? row.get(3) : null));
                combo.setSelectedItem(value);
                values.put(key, combo::getSelectedItem);
                control = combo;
            } else {
                JTextField field = new JTextField(value instanceof Double && (Double) value == Math.rint((Double) value)
                        ? String.valueOf(((Double) value).longValue()) : value.toString());
                values.put(key, field::getText);
                control = field;
            }
            control.setPreferredSize(JBDimension.create(new Dimension(160, 25)));
            grid.add(new JLabel(key));
            grid.add(control);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            isOK = true;
            setVisible(false);
        });
        JButton cancel = new JButton(_1FCPUtils._LANG("Cancel"));
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getRootPane().setDefaultButton(ok);
        getContentPane().add(grid, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Shows the dialog and returns the values by key; empty when it is cancelled.
     */
    public static Map<String, Object> showCFConfDialog(Component owner, String title, ArrayList<ArrayList<Object>> rows) {
        _1FCPCFConfWnd d = new _1FCPCFConfWnd(owner, title, rows);
        d.setVisible(true);
        Map<String, Object> result = new LinkedHashMap<>();
        if (d.isOK) {
            d.values.forEach((key, value) -> result.put(key, value.get()));
        }
        d.dispose();
        return result;
    }
}
