// Stand-in for the game client's TargetKeys (absent from the package): only the members the osrs
// files use.
package osrs;

public class TargetKeys {
	static int forTarget(int arg0, int arg1, int arg2) {
		return 0;
	}
}
