// Stand-in for the game client's WorldSession (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldSession {
	int counter;
	static WorldSession current;
}
