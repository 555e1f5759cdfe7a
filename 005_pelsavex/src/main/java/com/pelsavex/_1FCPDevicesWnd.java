package com.pelsavex;

import javax.swing.JDialog;

/**
 * The dialog that connects to a device. For now it holds the last address and no token, so
 * nothing counts as connected: the connection comes with the device jobs.
 */
public class _1FCPDevicesWnd extends JDialog {
    private final _1FCPDeviceFinder finder;
    private String ip;
    private int port;
    private String token;
    private int expireTime;

    public _1FCPDevicesWnd(_1FCPDeviceFinder finder, String ip, int port) {
        this.finder = finder;
        this.ip = ip;
        this.port = port;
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
