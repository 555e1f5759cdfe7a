// Stand-in for the game client's RSIndexDescriptor (absent from the package): only the members the
// osrs files use.
package osrs;

public class RSIndexDescriptor {
	int size;
	int weight;

	RSIndexDescriptor(RSCacheIndex arg0, String arg1) {
	}
}
