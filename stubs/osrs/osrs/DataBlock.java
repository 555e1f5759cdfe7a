// Stand-in for the game client's DataBlock (absent from the package): only the members the osrs
// files use.
package osrs;

public class DataBlock {
	byte[] data;

	int size() {
		return this.data.length;
	}
}
