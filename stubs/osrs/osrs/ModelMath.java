// Stand-in for the game client's ModelMath (absent from the package): only the members the osrs
// files use.
package osrs;

public class ModelMath {
	static int rotateDepth(int arg0, int arg1, int arg2, int arg3, byte arg4) {
		return 0;
	}
}
