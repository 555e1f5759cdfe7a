// Stand-in for the game client's TaskNodeC (absent from the package): only the members the osrs
// files use.
package osrs;

public class TaskNodeC {
	TaskNodeC(LocRenderer arg0) {
	}
}
