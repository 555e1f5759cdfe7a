// Stand-in for the game client's ScriptEvent (absent from the package): only the members the osrs
// files use.
package osrs;

public class ScriptEvent extends ScriptContext {
	int depth;
	Object[] handler;
}
