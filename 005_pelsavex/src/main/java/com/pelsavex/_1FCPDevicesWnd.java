package com.pelsavex;

import com.intellij.util.ui.JBDimension;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lists the devices that the finder found; picking one fills in its address and port, which can
 * also be typed. Connects to a device by its address and port once the device answers there.
 * Connecting gives the token the device requests carry ("0", as a restored session's device has)
 * and its expiry; cancelling leaves the token null.
 */
public class _1FCPDevicesWnd extends JDialog {
    private static final int TOKEN_LIFETIME_SECONDS = 99999;

    private final _1FCPDeviceFinder finder;
    private final JTextField ipField = new JTextField();
    private final JTextField portField = new JTextField();
    private String ip;
    private int port;
    private String token;
    private int expireTime;

    public _1FCPDevicesWnd(_1FCPDeviceFinder finder, String ip, int port) {
        this.finder = finder;
        ipField.setText(ip == null ? "" : ip);
        portField.setText(port > 0 ? String.valueOf(port) : "");
        ipField.setPreferredSize(JBDimension.create(new Dimension(160, 25)));
        portField.setPreferredSize(JBDimension.create(new Dimension(70, 25)));

        JPanel address = new JPanel(new FlowLayout(FlowLayout.LEFT));
        address.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        address.add(new JLabel("IP"));
        address.add(ipField);
        address.add(new JLabel(":"));
        address.add(portField);
        JLabel tips = new JLabel(_1FCPUtils._LANG("MakeSureXXTouchRemoteAccessIsEnabledOnTheDevice"));
        tips.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
        JList<String> devices = new JList<>(finder.getDevices().toArray(new String[0]));
        devices.setVisibleRowCount(4);
        devices.addListSelectionListener(e -> {
            String picked = devices.getSelectedValue();
            if (picked == null) return;
            ipField.setText(picked.substring(0, picked.lastIndexOf(':')));
            portField.setText(picked.substring(picked.lastIndexOf(':') + 1));
        });
        JPanel found = new JPanel(new BorderLayout());
        found.setBorder(BorderFactory.createEmptyBorder(4, 8, 0, 8));
        found.add(new JScrollPane(devices), BorderLayout.CENTER);
        found.add(tips, BorderLayout.SOUTH);

        JButton connect = new JButton(_1FCPUtils._LANG("Confirm"));
        connect.addActionListener(e -> onConnect());
        JButton cancel = new JButton(_1FCPUtils._LANG("Cancel"));
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(connect);
        buttons.add(cancel);
        getRootPane().setDefaultButton(connect);

        getContentPane().add(address, BorderLayout.NORTH);
        getContentPane().add(found, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void onConnect() {
        String host = ipField.getText().trim();
        int p;
        try {
            p = Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException e) {
            p = -1;
        }
        if (host.isEmpty() || p <= 0 || p > 65535 || !answers(host, p)) {
            XXTColorPickerMainWnd.dialogErr(_1FCPUtils._LANG("UnableToConnectToDevice"));
            return;
        }
        ip = host;
        port = p;
        token = "0";
        expireTime = _1FCPUtils.currentTimeSeconds() + TOKEN_LIFETIME_SECONDS;
        setVisible(false);
    }

    private static boolean answers(String host, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 2000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getToken() {
        return token;
    }

    public String getConnectedDeviceIP() {
        return ip;
    }

    public int getConnectedDevicePort() {
        return port;
    }

    public int getExpireTime() {
        return expireTime;
    }
}
