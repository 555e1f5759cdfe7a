/*
 * Opens the client applet in a frame on the event thread and waits for its loop to report a cycle
 * rate. It then closes the window and checks that the loop thread ends, the destroyed flag is set
 * and the frame is no longer displayable.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void theWindowShowsTheAppletWhoseLoopRunsUntilTheWindowCloses() throws Exception {
        client applet = client.renderer;
        Frame[] frame = new Frame[1];
        // The one-element array lets the lambda hand the frame back; invokeAndWait creates the
        // window on the event thread and returns only after that.
        EventQueue.invokeAndWait(() -> frame[0] = AppletViewer.open(applet));

        // The shell's frames set the cycle rate once its ring of 32 frame times is full.
        long end = System.currentTimeMillis() + 10000L;
        // Polls every 20 ms for up to 10 s.
        while (CollisionFlags.cyclesPerSecond == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertTrue(CollisionFlags.cyclesPerSecond > 0);
        assertSame(frame[0], applet.getParent());
        assertTrue(applet.getCanvas().isShowing());
        Thread loop = applet.getClientThread();
        assertTrue(loop.isAlive());

        // The frame receives a WINDOW_CLOSING event, as when the user closes the window, so the
        // shutdown runs through the frame's own handling.
        EventQueue.invokeAndWait(() -> frame[0].dispatchEvent(new WindowEvent(frame[0], WindowEvent.WINDOW_CLOSING)));
        // The join waits at most 10 s, so a loop that keeps running fails the assertion below
        // instead of hanging the test.
        loop.join(10000L);
        assertFalse(loop.isAlive());
        assertTrue(CollisionFlags.destroyed);
        assertFalse(frame[0].isDisplayable());
    }
}
