// Stand-in for the game client's Comparator (absent from the package): only the members the osrs
// files use.
package osrs;

public class Comparator extends java.util.Comparator {
	boolean prioritizeOwn;
}
