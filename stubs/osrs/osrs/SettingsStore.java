// Stand-in for the game client's SettingsStore (absent from the package): only the members the osrs
// files use.
package osrs;

public class SettingsStore {
	static String settings;
}
