// Stand-in for the game client's DisplayMode (absent from the package): only the members the osrs
// files use.
package osrs;

public class DisplayMode extends EnumType {
	static DisplayMode DEFAULT;
	static DisplayMode PRIMARY;
	static DisplayMode SECONDARY;
	static DisplayMode TERTIARY;
}
