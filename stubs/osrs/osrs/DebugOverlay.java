// Stand-in for the game client's DebugOverlay (absent from the package): only the members the osrs
// files use.
package osrs;

public class DebugOverlay {
	static DebugOverlay instance;
	static WorldMapView sharedState;
	boolean showCoordinates;
}
