// Stand-in for the game client's MessageSender (absent from the package): only the members the osrs
// files use.
package osrs;

import java.net.URL;

public class MessageSender {
	static RSAbstractArchive modelArchive;
	static RSAbstractArchive secondaryArchive;

	static int addMessage(int arg0, int arg1, int arg2, int arg3, String arg4, byte arg5) {
		return 0;
	}

	SpriteSource openSource(URL arg0, byte arg1) {
		return null;
	}

	SpriteSource request(URL arg0, byte arg1) {
		return null;
	}

	int requestFile(URL arg0, byte arg1) {
		return 0;
	}
}
