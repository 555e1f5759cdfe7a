// Stand-in for the game client's LoginResult (absent from the package): only the members the osrs
// files use.
package osrs;

public class LoginResult {
	static int first;
	static int pinWithOption;
	static int pinWithoutOption;
	static int second;
}
