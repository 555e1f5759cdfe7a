package com.pelsavex;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Finds devices on the local network while the window runs: canEveryOneHearMe() sends one UDP
 * datagram "canEveryOneHearMe" to the address of the system property xxtcolorpicker.finder.address
 * (the broadcast address by default), port xxtcolorpicker.finder.port (46952, the devices' port, by
 * default). Each device answers {"ip", "port"} of its remote access; the answers are kept, as
 * "ip:port", until stop().
 */
public class _1FCPDeviceFinder {
    private final DatagramSocket socket;
    private final List<String> devices = new ArrayList<>();

    public _1FCPDeviceFinder() throws SocketException, UnknownHostException {
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        Thread answers = new Thread(this::receiveAnswers, "device finder");
        answers.setDaemon(true);
        answers.start();
    }

    /**
     * Sends the question; fails once the finder is stopped.
     */
    public void canEveryOneHearMe() throws SocketException, UnknownHostException {
        if (socket.isClosed()) throw new SocketException("the device finder is stopped");
        byte[] question = "canEveryOneHearMe".getBytes(StandardCharsets.UTF_8);
        InetAddress to = InetAddress.getByName(System.getProperty("xxtcolorpicker.finder.address", "255.255.255.255"));
        try {
            socket.send(new DatagramPacket(question, question.length, to, Integer.getInteger("xxtcolorpicker.finder.port", 46952)));
        } catch (IOException e) {
            throw new SocketException(e.getMessage());
        }
    }

    // Runs until stop() closes the socket; an answer that is not {"ip", "port"} is skipped.
    private void receiveAnswers() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                JSONObject answer = new JSONObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                String device = answer.getString("ip") + ":" + answer.getInt("port");
                synchronized (devices) {
                    if (!devices.contains(device)) devices.add(device);
                }
            } catch (Exception e) {
                // closed by stop(), or not an answer
            }
        }
    }

    /**
     * The devices that answered so far, as "ip:port".
     */
    public List<String> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    public void stop() {
        socket.close();
    }
}
