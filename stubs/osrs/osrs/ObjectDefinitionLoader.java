// Stand-in for the game client's ObjectDefinitionLoader (absent from the package): only the members
// the osrs files use.
package osrs;

public class ObjectDefinitionLoader {
	static int workerCount;

	static ObjectDefinition get(int arg0, int arg1) {
		return null;
	}

	static ObjectDefinition getDefinition(int arg0, int arg1) {
		return null;
	}

	static ObjectDefinition getObjectDefinition(int arg0, int arg1) {
		return null;
	}

	static ObjectDefinition load(int arg0, int arg1) {
		return null;
	}

	static ObjectDefinition loadDefinition(int arg0, int arg1) {
		return null;
	}
}
