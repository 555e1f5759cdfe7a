// Stand-in for the host (the browser or the host client) that runs the game client applet: a window
// holds the running client, the host calls init() and start(), then stop() and destroy() when the
// window closes; in between the applet shell's own thread runs its loop.
package osrs;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class AppletViewer {
	private AppletViewer() {
	}

	public static void main(String[] args) throws Exception {
		EventQueue.invokeAndWait(() -> open(client.renderer));
	}

	/** Shows the applet in a new window and starts it; closing the window stops and destroys it. */
	static Frame open(Applet applet) {
		Frame frame = new Frame("Client");
		applet.setPreferredSize(new Dimension(765, 503));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// No AppletStub is set before init, so getParameter or getCodeBase throw
		// NullPointerException here, unlike in a browser host.
		applet.init();
		applet.start();
		return frame;
	}
}
