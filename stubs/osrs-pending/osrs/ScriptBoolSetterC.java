// Stand-in for the game client's ScriptBoolSetterC (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptBoolSetterC extends Loader {
	ScriptBoolSetterC(boolean arg0) {
	}
}
