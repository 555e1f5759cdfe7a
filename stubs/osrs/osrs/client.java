// Stand-in for the game client's main class (absent from the package): the running instance with
// the host's hooks (callbacks, GPU flag, alpha pixel writes) and the client state the osrs files in
// the build use; only those members.
package osrs;

import org.slf4j.LoggerFactory;

public final class client {
	static final org.slf4j.Logger logger = LoggerFactory.getLogger(client.class);
	/** The running client, as the files name it. */
	static final client renderer = new client();
	static final client hooks = renderer;
	static int cycle;

	private final Callbacks callbacks = new Callbacks();

	Callbacks getCallbacks() {
		return this.callbacks;
	}

	/** Software drawing: no GPU plug-in in this stand-in. */
	boolean isGpu() {
		return false;
	}

	/** The host's write of a blended pixel; the software path stores it as is. */
	static void drawPixelAlpha(int[] pixels, int index, int value, int alpha) {
		pixels[index] = value;
	}

	static void onIdleCyclesChanged(int dummy) {
	}

	/** The host's callbacks: errors are logged. */
	static final class Callbacks {
		void error(String message, Throwable reason) {
			logger.warn("host callback: {}", message, reason);
		}
	}
}
