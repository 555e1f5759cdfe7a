// Stand-in for the game client's AppletConfig (absent from the package): only the members the osrs
// files use.
package osrs;

import java.applet.Applet;

public class AppletConfig {
	static Applet applet;
	static int cameraZ;
	static String hostName;

	static MapElementDef getElementDef(int arg0, byte arg1) {
		return null;
	}

	static MapElementDef getMapElement(int arg0, byte arg1) {
		return null;
	}
}
