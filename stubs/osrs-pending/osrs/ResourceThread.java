// Stand-in for the game client's ResourceThread (absent from the package): only the members the
// osrs files use.
package osrs;

public class ResourceThread {
	static int idleTimeout;
	static final Object lock = new Object();
	static final RSNodeDeque queue = new RSNodeDeque();
	static int queueLock;
	static RSNodeDeque requestQueue;
	static Thread thread;
}
