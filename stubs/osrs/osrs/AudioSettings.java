// Stand-in for the game client's AudioSettings (absent from the package): only the members the osrs
// files use.
package osrs;

public class AudioSettings {
	static Object current;
	static SortedRecordList records;
	static int sampleRate;

	static int refreshState(short arg0) {
		return 0;
	}
}
