// Stand-in for the game client's WorldMapRegionEntry (absent from the package): only the members
// the osrs files use.
package osrs;

public class WorldMapRegionEntry {
	int regionX;
	int regionY;
}
