// Stand-in for the game client's ScriptBoolSetterE (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptBoolSetterE extends Loader {
	ScriptBoolSetterE(boolean arg0) {
	}
}
