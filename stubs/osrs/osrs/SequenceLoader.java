// Stand-in for the game client's SequenceLoader (absent from the package): only the members the
// osrs files use.
package osrs;

public class SequenceLoader extends TaskContext {
	SequenceLoader(ByteLoader arg0, int arg1, boolean arg2, int arg3) {
	}

	static NpcDefinition getNpcDefinition(int arg0, byte arg1) {
		return null;
	}
}
