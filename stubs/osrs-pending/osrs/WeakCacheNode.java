// Stand-in for the game client's WeakCacheNode (absent from the package): only the members the osrs
// files use.
package osrs;

public class WeakCacheNode extends DequeNode {
	int accessCount;

	WeakCacheNode(Object arg0, int arg1) {
	}
}
