// Stand-in for the game client's ByteLoader (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.ArrayList;

public class ByteLoader {
	ByteLoader(TaskContext arg0, ArrayList arg1) {
	}

	static int load(byte[] arg0, int arg1) {
		return 0;
	}
}
