// Stand-in for the game client's ResourceRequest (absent from the package): only the members the
// osrs files use.
package osrs;

public class ResourceRequest extends DequeNode {
	RSAbstractArchive archive;
	int file;
	int group;
}
