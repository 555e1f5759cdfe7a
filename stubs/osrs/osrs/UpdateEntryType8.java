// Stand-in for the game client's UpdateEntryType8 (absent from the package): only the members the
// osrs files use.
package osrs;

public class UpdateEntryType8 extends ChatMessenger {
	UpdateEntryType8(LayoutGroup arg0) {
	}
}
