// Stand-in for the game client's DrawUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class DrawUtil {
	static int drawHighlight(NpcTable arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}
}
