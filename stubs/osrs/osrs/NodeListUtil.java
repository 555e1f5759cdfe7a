// Stand-in for the game client's node table helpers (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class NodeListUtil {
	/** Unlinks every node of every bucket. */
	static void clearTable(LruCache2 table) {
		for (DequeNode bucket : table.buckets) {
			while (bucket.next != bucket) {
				DequeNode.unlinkNode(bucket.next);
			}
		}
		table.iterNode = null;
		table.searchNode = null;
	}

	static int clearBuckets(LruCache2 arg0) {
		return 0;
	}
}
