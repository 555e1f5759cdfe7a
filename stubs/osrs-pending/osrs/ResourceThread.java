// Stand-in for the game client's ResourceThread (absent from the package): only the members the
// osrs files use.
package osrs;

public class ResourceThread {
	static int idleTimeout;
	static int queueLock;
	static int requestQueue;
	static int thread;
}
