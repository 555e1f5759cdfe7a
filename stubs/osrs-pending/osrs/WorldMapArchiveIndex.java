// Stand-in for the game client's WorldMapArchiveIndex (absent from the package): only the members
// the osrs files use.
package osrs;

public class WorldMapArchiveIndex {
	static int BACKGROUND_INDEX;
	static int LANDSCAPE_INDEX;
	static int OBJECT_INDEX;
	static byte[][] landscapeData;
	static int worldMapIndex;
}
