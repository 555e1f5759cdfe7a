// Stand-in for the game client's UpdateEntryType6 (absent from the package): only the members the
// osrs files use.
package osrs;

public class UpdateEntryType6 extends ChatMessenger {
	UpdateEntryType6(LayoutGroup arg0) {
	}
}
