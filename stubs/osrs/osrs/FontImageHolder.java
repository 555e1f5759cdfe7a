// Stand-in for the game client's cached glyph output (absent from the package): only the members the
// osrs files in the build use.
package osrs;

import java.util.HashMap;
import java.util.Map;

public class FontImageHolder {
	static final Map instance = new HashMap();

	static java.awt.Image image;

	static byte charToByte(char arg0, int arg1) {
		return 0;
	}

	static int getFlags(RSInterface arg0, int arg1) {
		return 0;
	}

	static int getInterfaceFlags(RSInterface arg0, int arg1) {
		return 0;
	}

	static int getWidgetFlags(RSInterface arg0, int arg1) {
		return 0;
	}

	static int resolve(RSInterface arg0, int arg1) {
		return 0;
	}
}
