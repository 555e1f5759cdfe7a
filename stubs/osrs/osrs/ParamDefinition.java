// Stand-in for the game client's ParamDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class ParamDefinition extends RSDualNode {
	int defaultInt;
	String defaultString;
	char type;

	int getDefaultInt() {
		return defaultInt;
	}

	String getDefaultString() {
		return defaultString;
	}

	boolean isString() {
		return type == 's';
	}
}
