package com.pelsavex;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Finds devices on the local network. For now only its socket: the search itself comes with the
 * device jobs.
 */
public class _1FCPDeviceFinder {
    private final DatagramSocket socket;

    public _1FCPDeviceFinder() throws SocketException, UnknownHostException {
        socket = new DatagramSocket();
    }

    /**
     * Asks the devices on the network to answer; the question is sent with the device jobs.
     */
    public void canEveryOneHearMe() throws SocketException, UnknownHostException {
        if (socket.isClosed()) throw new SocketException("the device finder is stopped");
    }

    public void stop() {
        socket.close();
    }
}
