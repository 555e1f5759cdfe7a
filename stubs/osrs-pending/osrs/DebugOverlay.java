// Stand-in for the game client's DebugOverlay (absent from the package): only the members the osrs
// files use.
package osrs;

public class DebugOverlay {
	static int instance;
	static WorldMapView sharedState;
}
