// Stand-in for the game client's ConfigRegistry (absent from the package): only the members the
// osrs files use.
package osrs;

public class ConfigRegistry extends ChatMessenger {
	static Object pendingList;

	ConfigRegistry(LayoutGroup arg0) {
	}

	static ConfigEntry[] getEntries(int arg0) {
		return null;
	}
}
