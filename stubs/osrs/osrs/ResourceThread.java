// Stand-in for the game client's ResourceThread (absent from the package): only the members the
// osrs files use.
package osrs;

public class ResourceThread implements Runnable {
	static int idleTimeout;
	static final Object lock = new Object();
	static final RSNodeDeque queue = new RSNodeDeque();
	static final Object queueLock = new Object();
	static final RSNodeDeque requestQueue = new RSNodeDeque();
	static Thread thread;

	@Override
	public void run() {
	}
}
