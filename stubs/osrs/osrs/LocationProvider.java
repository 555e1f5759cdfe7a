// Stand-in for the game client's LocationProvider (absent from the package): an element of a world
// map area, by the names MapArea declares; the elements with no class in the package keep these
// empty defaults. Only the members the osrs files use.
package osrs;

public interface LocationProvider {
	default void expandBounds(WorldMapAreaData bounds, byte garbage) {
	}

	default boolean containsOrigin(int x, int y, int garbage) {
		return false;
	}

	default boolean containsCoord(int plane, int x, int y, byte garbage) {
		return false;
	}

	default int[] coordToOrigin(int plane, int x, int y, byte garbage) {
		return null;
	}

	default WorldCoord originToCoord(int x, int y, int garbage) {
		return null;
	}

	default void decode(RSBuffer buffer, int garbage) {
	}
}
