// Stand-in for the game client's WorldMapArchiveIndex (absent from the package): only the members
// the osrs files use.
package osrs;

public class WorldMapArchiveIndex {
	static WorldMapArchiveIndex BACKGROUND_INDEX;
	static WorldMapArchiveIndex LANDSCAPE_INDEX;
	static WorldMapArchiveIndex OBJECT_INDEX;
	/** Name of the archive group this index reads. */
	String id;
	static byte[][] landscapeData;
	static WorldMapArchiveIndex worldMapIndex;

	static int getInterfaceValue(RSInterface arg0, byte arg1) {
		return 0;
	}
}
