// Stand-in for the game client's VarbitReader (absent from the package): only the members the osrs
// files use.
package osrs;

public class VarbitReader {
	static int getVarbit(int arg0, byte arg1) {
		return 0;
	}
}
