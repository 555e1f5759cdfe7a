// Stand-in for the game client's HttpDate (absent from the package): only the members the osrs
// files use.
package osrs;

public class HttpDate {
	static java.util.Calendar calendar;
	static String[] dayNames;
	static String[][] monthNames;
}
