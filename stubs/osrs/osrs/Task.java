// Stand-in for the game client's queued task (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class Task {
	Runnable work;
}
