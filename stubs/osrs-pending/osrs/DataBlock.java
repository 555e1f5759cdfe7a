// Stand-in for the game client's DataBlock (absent from the package): only the members the osrs
// files use.
package osrs;

public class DataBlock {
	int data;

	int size() {
		return 0;
	}
}
