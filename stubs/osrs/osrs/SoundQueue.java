// Stand-in for the game client's sound task queue (absent from the package): only the members the
// osrs files in the build use.
package osrs;

import java.util.PriorityQueue;

public class SoundQueue {
	final PriorityQueue pendingTasks = new PriorityQueue();
}
