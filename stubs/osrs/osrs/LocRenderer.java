// Stand-in for the game client's LocRenderer (absent from the package): only the members the osrs
// files use.
package osrs;

public class LocRenderer {
	LocRenderer(TaskContext arg0, int arg1, boolean arg2, int arg3) {
	}

	static int addLocOptions(NpcActor arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return 0;
	}
}
