package com.pelsavex;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.util.Objects;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Main window of the color picker
 */
public class XXTColorPickerMainWnd extends JFrame{

    /**
     * log output & logs display text area
     */
    private RSyntaxTextArea logEditor = new RSyntaxTextArea();
    private JButton bottomTips;

    /**
     * Extra color register tables
     */
    private Vector<PosColor> extraColorRegisters = new Vector<>();
    private Vector<String> extraColorRegistersString = new Vector<>();


    private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));

    XXTColorPickerMainWnd mainWnd;

    public static String lafColor;

    /**
     * Set & update connected device
     */
    private void setConnectedDevice(String connectedDeviceIP, int connectedDevicePort, String tsToken, int tsTokenExpireTime) {
        // Compared before the fields below are overwritten, so only a change of address or port
        // counts; a new token for the same device does not trigger a table refresh.
        boolean refreshTable = !Objects.equals(this.connectedDeviceIP, connectedDeviceIP) || this.connectedDevicePort != connectedDevicePort;
        // The label is empty only before the first connection, so the click listener is attached
        // once. It reads the fields when clicked, so it always opens the current address.
        if (connectedDeviceLabel.getText().isEmpty()) {
            connectedDeviceLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            connectedDeviceLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    Desktop desktop = Desktop.getDesktop();
                    try {
                        // If the browser cannot be opened, the IOException is ignored and nothing
                        // happens.
                        desktop.browse(URI.create("http://" + XXTColorPickerMainWnd.this.connectedDeviceIP + ":" + XXTColorPickerMainWnd.this.connectedDevicePort));
                    } catch (IOException ex) {
                    }
                }
            });
        }
        this.tsToken = tsToken;
        this.tsTokenExpireTime = tsTokenExpireTime;
        this.connectedDeviceIP = connectedDeviceIP;
        this.connectedDevicePort = connectedDevicePort;
        connectedDeviceLabel.setText("    " + _1FCPUtils._LANG("Connected") + ": " + connectedDeviceIP + ":" + connectedDevicePort);
        if (refreshTable) {
            // Old and new values differ, so listeners of "deviceSessionState" are always notified
            // when the device changes.
            firePropertyChange("deviceSessionState", false, true);
        }
    }

    /**
     * Devices List toolbar
     */
    private _1FCPDeviceFinder deviceFinder;
    private JLabel connectedDeviceLabel;
    private JButton deviceListButton;
    private String tsToken = null;
    private int tsTokenExpireTime = 0;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;

    private void openSettingForm() {
        _1FCPDevicesWnd d = new _1FCPDevicesWnd(deviceFinder, connectedDeviceIP, connectedDevicePort);
        Point loc = deviceListButton.getLocationOnScreen();
        d.setTitle(_1FCPUtils._LANG("ConnectToADevice"));
        // Places the dialog directly below the devices button.
        d.setLocation((int) loc.getX(), (int) loc.getY() + deviceListButton.getHeight());
        // The dialog is modal, so setVisible blocks until it closes and the token can be read
        // right after.
        d.setModal(true);
        d.setVisible(true);
        if (d.getToken() != null) {
            setConnectedDevice(d.getConnectedDeviceIP(), d.getConnectedDevicePort(), d.getToken(), d.getExpireTime());
        } else {
            // If the dialog was cancelled, the existing token is kept while it is still valid.
            // Once it has expired or is missing, the button label is reset and the token is
            // cleared.
            if (tsTokenExpireTime < _1FCPUtils.currentTimeSeconds() || tsToken == null) {
                deviceListButton.setText(_1FCPUtils._LANG("Devices"));
                tsToken = null;
            }
        }
        d.dispose();
    }

    /**
     * @return true if a valid token exists, otherwise shows the device form and reports whether one was obtained
     */
    private boolean TSCheckAuth() {
        // A token is valid only if it is non-null and its expiry, in seconds, is not yet past. The
        // expiry second itself still counts as valid.
        if (tsTokenExpireTime >= _1FCPUtils.currentTimeSeconds() && tsToken != null) {
            return true;
        }
        deviceListButton.setText(_1FCPUtils._LANG("Devices"));
        tsToken = null;
        // openSettingForm fills tsToken through setConnectedDevice only when the user connects, so
        // the result is read from the field.
        openSettingForm();
        return (tsToken != null);
    }

    private Component createBottomPane() {
        JToolBar bottomBar = new JToolBar();

        JPanel bottomBar2 = new JPanel(new BorderLayout());
        try {
            // "dark" selects the monokai theme and any other value selects default-alt. If the
            // theme fails to load, the editor keeps its defaults.
            if (lafColor.equals("dark"))
                Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/monokai.xml")).apply(logEditor);
            else
                Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/default-alt.xml")).apply(logEditor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logEditor.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_NONE);
        Font font = FONT_MONO_000_012;
        SyntaxScheme ss = logEditor.getSyntaxScheme();
        // Works on a clone, so the scheme object the editor returned is not changed in place.
        ss = (SyntaxScheme) ss.clone();
        for (int i = 0; i < ss.getStyleCount(); i++) {
            // Some style slots may be null and are skipped.
            if (ss.getStyle(i) != null) {
                ss.getStyle(i).font = font;
            }
        }
        logEditor.setSyntaxScheme(ss);
        logEditor.setFont(font);
        logEditor.setEditable(false);
        RTextScrollPane rtsp = new RTextScrollPane(logEditor);
        rtsp.setFont(JBFont.create(new Font("Monospaced", Font.PLAIN, 18)));
        bottomBar2.add(rtsp);

        JButton jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("ClearAllLogs")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                logEditor.setText("");
                logEditor.setCaretPosition(0);
            }
        });
        this.bottomTips = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setFocusable(false);
        jbt.setToolTipText(_1FCPUtils._LANG("ClearAllLogs"));
        // Only the height of 25 matters. In BorderLayout.SOUTH the width is stretched to the
        // panel.
        jbt.setPreferredSize(JBDimension.create(new Dimension(0, 25)));
        bottomBar2.add(jbt, BorderLayout.SOUTH);

        JPanel bottomPane = new JPanel(new BorderLayout());
        bottomPane.add(bottomBar, BorderLayout.SOUTH);
        bottomPane.add(bottomBar2);

        return bottomPane;
    }

    /**
     * Paints the color column with the register's color
     */
    private class ColorRegistersColorCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (column == 2) {
                // Row index maps straight to extraColorRegisters, so table rows must stay in list
                // order, with no sorting or filtering.
                setBackground((extraColorRegisters.get(row)).getColor());
                setBorder(BorderFactory.createTitledBorder(""));
            }
            return comp;
        }
    }

    private void refreshExtraPosColorsTable(JTable table) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Column 0 must be editable so ButtonColumn can receive clicks on the delete
                // button.
                if (column == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public int getColumnCount() {
                return 4;
            }
        };
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        // extraColorRegisters and extraColorRegistersString are parallel lists of equal length.
        // Row i shows register 11 + i, for example row 0 is register 11.
        for (int i = 0; i < extraColorRegisters.size(); i++) {
            Vector<String> row = new Vector<>();
            row.add(_1FCPUtils._LANG("Delete"));
            row.add(extraColorRegistersString.get(i));
            row.add("");
            row.add(String.valueOf(11 + i));
            model.addRow(row);
        }
        table.setModel(model);
        table.getColumnModel().getColumn(0).setPreferredWidth(JBUI.scale(60));
        table.getColumnModel().getColumn(1).setPreferredWidth(JBUI.scale(150));
        table.getColumnModel().getColumn(2).setPreferredWidth(JBUI.scale(18));
        table.getColumnModel().getColumn(3).setPreferredWidth(JBUI.scale(38));
        table.setRowHeight(JBUI.scale(22));

        // Delete button: clears the extra register of the clicked row
        Action delete = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JTable table = (JTable) e.getSource();
                // The action command holds the model row, so row 2 maps to register 13, matching
                // column 3.
                int modelRow = Integer.valueOf(e.getActionCommand());
                writeColorRegister(modelRow + 11, -1, -1, -1);
            }
        };

        new ButtonColumn(table, delete, 0);
        table.setFont(FONT_MONO_000_012);
        table.getColumnModel().getColumn(2).setCellRenderer(new ColorRegistersColorCellRenderer());
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        table.getColumnModel().getColumn(3).setCellRenderer(centerRenderer);
        // mainWnd must be assigned before this method runs.
        mainWnd.repaint();
    }

}
