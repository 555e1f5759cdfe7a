package com.pelsavex;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Holds the socket for finding devices on the local network while the window runs. Devices are
 * connected by address in the devices dialog, so no question is sent on the network.
 */
public class _1FCPDeviceFinder {
    private final DatagramSocket socket;

    public _1FCPDeviceFinder() throws SocketException, UnknownHostException {
        socket = new DatagramSocket();
    }

    /**
     * Fails once the finder is stopped.
     */
    public void canEveryOneHearMe() throws SocketException, UnknownHostException {
        if (socket.isClosed()) throw new SocketException("the device finder is stopped");
    }

    public void stop() {
        socket.close();
    }
}
