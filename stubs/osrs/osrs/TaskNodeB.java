// Stand-in for the game client's TaskNodeB (absent from the package): only the members the osrs
// files use.
package osrs;

public class TaskNodeB {
	TaskNodeB(TaskContext arg0, RSAbstractArchive arg1, RSAbstractArchive arg2, RSAbstractArchive arg3) {
	}
}
