// Stand-in for the game client's MapFormat (absent from the package): only the members the osrs
// files use.
package osrs;

public class MapFormat {
	static MapFormat CURRENT;
	static java.util.concurrent.ExecutorService executor;
	int id;
}
