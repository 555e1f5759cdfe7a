/*
 * Runs the whole program end to end. One window is started through main with user.home, the port a
 * second launch uses and the finder's port all set to test values. It is then connected once to a
 * device listening on a free local port. Each test clicks buttons found by their tooltips and
 * polls the window on the event thread until the expected label, tab, log text or file appears.
 * All tests share this one window and its connection, so each depends on the state
 * startWindowAndConnect leaves.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pelsavexdevice.DeviceStandIn;

/** The device jobs of the window started by main(), against the device stand-in, and a second launch. */
class DeviceJobsTest {
    @TempDir
    static Path tmp;
    static DeviceStandIn device;
    static XXTColorPickerMainWnd wnd;
    /**
     * Shared by this window and the process that aSecondLaunchHandsItsFilesToTheFirstWindow
     * starts, which must reach this window on it.
     */
    static int singletonPort;

    @BeforeAll
    static void startWindowAndConnect() throws Exception {
        // This class has a JVM of its own (reuseForks=false): user.home stays redirected to the end
        System.setProperty("user.home", Files.createDirectories(tmp.resolve("home")).toString());
        // Removes session archives from earlier runs in the working folder, so no earlier session
        // is restored into this window.
        Files.deleteIfExists(Path.of("XXTColorPicker.session.zip"));
        Files.deleteIfExists(Path.of("XXTColorPicker.session.zip.bak"));
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so the
        // window can bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            singletonPort = s.getLocalPort();
        }
        System.setProperty("xxtcolorpicker.singleton.port", String.valueOf(singletonPort));
        // Port 0 lets the device choose its own free port, read back with getPort; files it
        // receives land under tmp/device, which runShowsTheScriptsLogLines checks.
        device = new DeviceStandIn(0, Files.createDirectories(tmp.resolve("device")), null);
        // the finder asks 127.0.0.1 (the pom's test setting) on the stand-in's port
        System.setProperty("xxtcolorpicker.finder.port", String.valueOf(device.getPort()));
        XXTColorPickerMainWnd.main(new String[0]);
        wnd = XXTColorPickerMainWnd.sharedWnd;
        // Waits until the window is showing and its connect button exists before the dialog is
        // used.
        waitFor(() -> wnd.isShowing() && button(_1FCPUtils._LANG("ConnectToADevice")) != null);

        _1FCPDevicesWnd dialog = devicesDialog();
        EventQueue.invokeAndWait(() -> {
            List<JTextField> fields = all(dialog, JTextField.class);
            // The dialog's first two text fields, in component-tree order, are taken as the
            // address and the port.
            fields.get(0).setText("127.0.0.1");
            fields.get(1).setText(String.valueOf(device.getPort()));
            // confirm runs inside invokeAndWait, so the connect click has been handled on the
            // event thread before setup returns.
            confirm(dialog);
        });
    }

    @AfterAll
    static void close() throws Exception {
        device.stop();
        EventQueue.invokeAndWait(() -> {
            // Listeners are removed before dispose so none of the window's close handlers run;
            // PickerWindowTest notes that its close listener ends the process.
            for (WindowListener l : wnd.getWindowListeners()) wnd.removeWindowListener(l);
            wnd.dispose();
        });
    }

    @Test
    void connectingByAddressShowsTheDevice() {
        waitFor(() -> all(wnd, JLabel.class).stream()
                .anyMatch(l -> l.getText() != null && l.getText().endsWith("127.0.0.1:" + device.getPort())));
    }

    @Test
    void theDeviceFoundByTheFinderIsPickedAndConnected() throws Exception {
        _1FCPDevicesWnd dialog = devicesDialog();
        EventQueue.invokeAndWait(() -> {
            // Both fields are cleared so that the selection in the found-devices list decides
            // which device is used.
            all(dialog, JTextField.class).forEach(f -> f.setText(""));
            JList<?> found = all(dialog, JList.class).get(0);
            assertEquals("127.0.0.1:" + device.getPort(), found.getModel().getElementAt(0));
            found.setSelectedIndex(0);
            confirm(dialog);
        });
        // Checked after invokeAndWait, when the confirm click has been handled; a closed dialog
        // means the connection was made.
        assertFalse(dialog.isShowing(), "connected");
        assertEquals("127.0.0.1", dialog.getConnectedDeviceIP());
        assertEquals(device.getPort(), dialog.getConnectedDevicePort());
    }

    @Test
    void screenshotOpensANewImageTab() throws Exception {
        _1FCPTabbedImageScrollPane images = onEdt(() -> all(wnd, _1FCPTabbedImageScrollPane.class).get(0));
        int before = onEdt(images::getTabCount);
        // The click is queued and not waited for; the new tab is then awaited by polling.
        EventQueue.invokeLater(() -> button(_1FCPUtils._LANG("TakeAScreenshotFromTheConnectedDevice")).doClick());
        waitFor(() -> images.getTabCount() == before + 1);
        // 568 is the height of the screenshot the device returns, which the new tab must show.
        assertEquals(568, onEdt(() -> images.getSelectedImageScroll().getBufferedImage().getHeight()));
    }

    @Test
    void syntaxCheckMarksBadAndGoodScripts() throws Exception {
        open("bad.lua", "x = = 1");
        clickEditorButton("(Alt + C)");
        waitFor(() -> log().contains("✘:script:1:"));
        open("good.lua", "x = 1");
        clickEditorButton("(Alt + C)");
        waitFor(() -> log().contains("✔"));
    }

    @Test
    void runShowsTheScriptsLogLines() throws Exception {
        open("hello.lua", "nLog('hello from the device', 42)");
        clickEditorButton("(Alt + R)");
        // The arguments of nLog reach the log separated by a tab.
        waitFor(() -> log().contains("hello from the device\t42"));
        // The file in the device's folder shows the script was uploaded, not only run.
        assertTrue(Files.isRegularFile(tmp.resolve("device/lua/scripts/hello.lua")), "uploaded before it ran");
    }

    @Test
    void stopEndsTheRunningScript() throws Exception {
        // Logs once and then loops forever, so "looping" in the log shows it is running before the
        // stop.
        open("loop.lua", "nLog('looping') while true do sys.msleep(10) end");
        clickEditorButton("(Alt + R)");
        waitFor(() -> log().contains("looping"));
        String rejected = _1FCPUtils._LANG("TheRequestWasRejectedThereMayBeNoScriptRunningOnTheDevice");
        clickEditorButton("(Alt + S)");
        // The log is read only after the stop button is enabled again; the first stop must not
        // produce the rejection message.
        waitFor(() -> button("(Alt + S)").isEnabled());
        assertFalse(log().contains(rejected));
        // A second stop finds no script running, and the device's rejection must then appear in
        // the log.
        clickEditorButton("(Alt + S)");
        waitFor(() -> log().contains(rejected));
    }

    @Test
    void encryptSavesTheDevicesResultBesideTheScript() throws Exception {
        Path script = open("enc.lua", "local a = 1 return a");
        clickEditorButton(_1FCPUtils._LANG("UseXXTouchOnTheDeviceToEncryptTheScript"));
        // The encrypted file is written next to the script, with .xxt in place of .lua.
        File xxt = new File(script.toString().replace(".lua", ".xxt"));
        // More than four bytes, so the header check below can read them.
        waitFor(() -> xxt.length() > 4);
        byte[] head = Files.readAllBytes(xxt.toPath());
        // The first four bytes must be ESC 'L' 'u' 'a', the signature of Lua bytecode.
        assertArrayEquals(new byte[]{0x1b, 'L', 'u', 'a'}, new byte[]{head[0], head[1], head[2], head[3]});
    }

    @Test
    void aSecondLaunchHandsItsFilesToTheFirstWindow() throws Exception {
        File png = tmp.resolve("second.png").toFile();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Starts a second JVM with the same classpath, home and port, passing only an image path.
        // It must exit with 0 within 60 seconds, and the image must then show up as a tab in this
        // window.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + tmp.resolve("home"),
                "-Dxxtcolorpicker.singleton.port=" + singletonPort, XXTColorPickerMainWnd.class.getName(), png.getPath())
                .inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        _1FCPTabbedImageScrollPane images = onEdt(() -> all(wnd, _1FCPTabbedImageScrollPane.class).get(0));
        waitFor(() -> titles(images).contains("second.png"));
    }

    private static _1FCPDevicesWnd devicesDialog() {
        // The click is queued and not awaited; the dialog is then looked up among all windows.
        EventQueue.invokeLater(() -> button(_1FCPUtils._LANG("ConnectToADevice")).doClick());
        AtomicReference<_1FCPDevicesWnd> dialog = new AtomicReference<>();
        waitFor(() -> {
            // Window.getWindows also returns hidden windows, hence the isShowing test; the last
            // showing match is kept.
            for (Window w : Window.getWindows())
                if (w instanceof _1FCPDevicesWnd && w.isShowing()) dialog.set((_1FCPDevicesWnd) w);
            return dialog.get() != null;
        });
        return dialog.get();
    }

    private static void confirm(_1FCPDevicesWnd dialog) {
        // Matches the button by its localized label, the same text the window shows.
        for (JButton b : all(dialog, JButton.class))
            if (b.getText().equals(_1FCPUtils._LANG("Confirm"))) b.doClick();
    }

    private static Path open(String name, String text) throws Exception {
        Path file = Files.writeString(tmp.resolve(name), text);
        // Opened from the test thread; the new tab is then polled on the event thread.
        wnd.openFileByName(file.toString());
        JTabbedPane editors = onEdt(() -> all(wnd, _1FCPTabbedLuaEditorPane.class).get(0));
        // Waits until the selected editor tab carries the file's name.
        waitFor(() -> editors.getSelectedIndex() >= 0 && editors.getTitleAt(editors.getSelectedIndex()).equals(name));
        return file;
    }

    private static void clickEditorButton(String tip) throws Exception {
        // The button's enabled state is polled first, because doClick on a disabled button does
        // nothing.
        waitFor(() -> button(tip).isEnabled());
        EventQueue.invokeAndWait(() -> button(tip).doClick());
    }

    private static String log() {
        // Matches the exact class, so instances of RSyntaxTextArea subclasses are passed over; the
        // first exact one is read as the log.
        for (RSyntaxTextArea a : all(wnd, RSyntaxTextArea.class))
            if (a.getClass() == RSyntaxTextArea.class) return a.getText();
        return "";
    }

    private static List<String> titles(JTabbedPane tabs) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) t.add(tabs.getTitleAt(i));
        return t;
    }

    private static AbstractButton button(String tipStart) {
        for (AbstractButton b : all(wnd, AbstractButton.class))
            if (b.getToolTipText() != null && b.getToolTipText().startsWith(tipStart)) return b;
        return null;
    }

    /**
     * Walks the whole subtree depth first in component order, so get(0) is the first match in that
     * order.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    private static <T> T onEdt(Callable<T> f) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                r.set(f.call());
            } catch (Exception e) {
                // Wraps checked exceptions so they can leave the Runnable; invokeAndWait then
                // throws, and waitFor counts that as not yet.
                throw new RuntimeException(e);
            }
        });
        return r.get();
    }

    private static void waitFor(Callable<Boolean> condition) {
        // Polls every 50 ms for up to 15 seconds. The condition runs on the event thread, and any
        // exception in it, such as a null button, counts as false.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try {
                if (onEdt(condition)) return;
            } catch (Exception e) {
                // not there yet
            }
            // Fails the test once the time is up, rather than waiting forever.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
