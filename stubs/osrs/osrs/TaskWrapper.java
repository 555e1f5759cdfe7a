// Stand-in for the game client's TaskWrapper (absent from the package): only the members the osrs
// files use.
package osrs;

public class TaskWrapper {
	TaskWrapper(TaskContext arg0, int arg1) {
	}
}
