// Stand-in for the game client's LocationLoader (absent from the package): only the members the
// osrs files use.
package osrs;

public class LocationLoader {
	static int addLocation(NpcTable arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, MinimapScale arg7, short arg8) {
		return 0;
	}
}
