// Stand-in for the game client's TaskNodeA (absent from the package): only the members the osrs
// files use.
package osrs;

public class TaskNodeA {
	TaskNodeA(TaskContext arg0) {
	}
}
