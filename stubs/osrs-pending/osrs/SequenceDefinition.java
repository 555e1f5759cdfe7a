// Stand-in for the game client's SequenceDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class SequenceDefinition {
	static DisplayMode select(DisplayMode[] arg0, int arg1, int arg2) {
		return null;
	}

	static DisplayMode select(EnumType[] arg0, int arg1, int arg2) {
		return null;
	}
}
