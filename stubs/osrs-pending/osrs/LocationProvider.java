// Stand-in for the game client's LocationProvider (absent from the package): only the members the
// osrs files use.
package osrs;

public interface LocationProvider {
	int attachTo(WorldMapAreaData arg0, byte arg1);

	boolean containsPosition(int arg0, int arg1, int arg2);

	boolean containsTile(int arg0, int arg1, int arg2, byte arg3);

	int[] getColorsAt(int arg0, int arg1, int arg2, byte arg3);

	WorldCoord getPositionAt(int arg0, int arg1, int arg2);

	int read(RSBuffer arg0, int arg1);
}
