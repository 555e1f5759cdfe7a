// Stand-in for the game client's ModelHolder2 (absent from the package): only the members the osrs
// files use.
package osrs;

public class ModelHolder2 {
	ModelHolder2(int arg0, byte[] arg1, int arg2, int arg3) {
	}
}
