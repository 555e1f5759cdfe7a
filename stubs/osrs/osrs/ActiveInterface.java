// Stand-in for the game client's ActiveInterface (absent from the package): only the members the
// osrs files use.
package osrs;

public class ActiveInterface {
	static int active;
	static RSInterface activeInterface;
	static RSInterface alternateComponent;
	static int current;
	static RSInterface primaryInterface;
}
