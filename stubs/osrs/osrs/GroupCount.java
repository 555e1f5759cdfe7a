// Stand-in for the game client's GroupCount (absent from the package): only the members the osrs
// files use.
package osrs;

public class GroupCount extends ChatMessenger {
	static int groupCount;

	GroupCount(LayoutGroup arg0) {
	}
}
