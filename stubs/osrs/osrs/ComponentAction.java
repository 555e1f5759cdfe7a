// Stand-in for the game client's ComponentAction (absent from the package): only the members the
// osrs files use.
package osrs;

public class ComponentAction {
	ComponentAction(int arg0, int arg1, int arg2, int arg3) {
	}
}
