// Stand-in for the game client's UpdateEntryType7 (absent from the package): only the members the
// osrs files use.
package osrs;

public class UpdateEntryType7 extends ChatMessenger {
	UpdateEntryType7(LayoutGroup arg0) {
	}
}
