// Stand-in for the game client's TaskGroup (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.ArrayList;

public class TaskGroup extends TaskContext {
	TaskGroup(TaskContext arg0, ArrayList arg1) {
	}
}
