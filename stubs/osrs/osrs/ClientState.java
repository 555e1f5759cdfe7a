// Stand-in for the game client's ClientState (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClientState {
	static boolean syncing;
}
