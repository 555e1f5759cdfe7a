// Stand-in for the game client's NamedNodeBase (absent from the package): only the members the osrs
// files use.
package osrs;

public abstract class NamedNodeBase {
	int fileId;

	NamedNodeBase(CrmComponentData arg0, String arg1) {
	}

	public abstract String getDisplayText(short garbage);

	public abstract int getEntryType(int garbage);
}
