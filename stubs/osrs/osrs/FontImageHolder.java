// Stand-in for the game client's cached glyph output (absent from the package): only the members the
// osrs files in the build use.
package osrs;

import java.util.HashMap;
import java.util.Map;

public class FontImageHolder {
	static final Map instance = new HashMap();
}
