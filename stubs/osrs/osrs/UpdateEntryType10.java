// Stand-in for the game client's UpdateEntryType10 (absent from the package): only the members the
// osrs files use.
package osrs;

public class UpdateEntryType10 extends ChatMessenger {
	UpdateEntryType10(LayoutGroup arg0) {
	}
}
