// Stand-in for the game client's ParamDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class ParamDefinition extends ParamType {
	int getDefaultInt() {
		return 0;
	}

	int getDefaultString() {
		return 0;
	}

	int isString() {
		return 0;
	}
}
