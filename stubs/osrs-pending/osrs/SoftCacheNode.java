// Stand-in for the game client's SoftCacheNode (absent from the package): only the members the osrs
// files use.
package osrs;

public class SoftCacheNode extends DequeNode {
	SoftCacheNode(int arg0, int arg1) {
	}
}
