// Stand-in for the game client's FileRequest (absent from the package): only the members the osrs
// files use.
package osrs;

public class FileRequest extends ChatMessenger {
	static SpriteSource request;

	FileRequest(LayoutGroup arg0) {
	}
}
