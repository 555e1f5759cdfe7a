// Stand-in for the game client's UpdateEntryType2 (absent from the package): only the members the
// osrs files use.
package osrs;

public class UpdateEntryType2 extends ChatMessenger {
	UpdateEntryType2(LayoutGroup arg0) {
	}
}
