// Stand-in for the game client's int-valued constant type (absent from the package): only the
// members the osrs files in the build use.
package osrs;

public interface IntValued {
	int getValue(byte dummy);
}
