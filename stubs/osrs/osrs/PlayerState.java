// Stand-in for the game client's PlayerState (absent from the package): only the members the osrs
// files use.
package osrs;

public class PlayerState {
	static ValueSource localPlayer;
}
