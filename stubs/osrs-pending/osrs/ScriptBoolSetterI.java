// Stand-in for the game client's ScriptBoolSetterI (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptBoolSetterI extends Loader {
	ScriptBoolSetterI(boolean arg0) {
	}
}
