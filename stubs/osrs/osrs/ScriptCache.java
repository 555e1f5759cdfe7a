// Stand-in for the game client's ScriptCache (absent from the package): only the members the osrs
// files use.
package osrs;

public class ScriptCache {
	static Script getScript(int arg0, int arg1, int arg2) {
		return null;
	}
}
