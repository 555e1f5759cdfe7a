// Stand-in for the game client's viewport link type (absent from the package): the type only, as
// the osrs files in the build use it.
package osrs;

public interface ViewportNode {

	int lookupIndex(int arg0) {
		return 0;
	}
}
