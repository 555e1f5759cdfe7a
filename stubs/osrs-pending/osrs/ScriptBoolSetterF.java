// Stand-in for the game client's ScriptBoolSetterF (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptBoolSetterF extends Loader {
	ScriptBoolSetterF(boolean arg0) {
	}
}
