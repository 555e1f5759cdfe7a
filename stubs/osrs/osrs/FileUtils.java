// Stand-in for the game client's FileUtils (absent from the package): only the members the osrs
// files use.
package osrs;

import java.io.File;

public class FileUtils {
	static File getFile(String arg0, byte arg1) {
		return null;
	}
}
