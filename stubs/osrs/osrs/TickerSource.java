// Stand-in for the game client's TickerSource (absent from the package): only the members the osrs
// files use.
package osrs;

public class TickerSource extends EnumUtil {
	static boolean ready;
	static int subTickOffset;
	static int timeOffset;
}
