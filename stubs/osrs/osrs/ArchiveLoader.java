// Stand-in for the game client's ArchiveLoader (absent from the package): only the members the osrs
// files use.
package osrs;

public class ArchiveLoader {
	int[] advanceTable;
	static ArchiveLoader archiveLoader;
	int ascent;
	static ArchiveLoader fontInstance;
	int lineAscent;
	int lineDescent;

	ArchiveLoader(byte[] arg0, int[] arg1, int[] arg2, int[] arg3, int[] arg4, int[] arg5, int[] arg6) {
	}

	int drawText(String arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	int drawTextShadowed(String arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	int getGlyphWidth(int arg0) {
		return 0;
	}
}
