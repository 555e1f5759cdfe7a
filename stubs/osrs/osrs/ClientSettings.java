// Stand-in for the game client's ClientSettings (absent from the package): only the members the
// osrs files use.
package osrs;

public class ClientSettings {
	static int MouseHandler_idleCycles;
	static int clickType;
	static int mouseButton;
	static int mouseX;
	static int mouseY;

	static int setMemberFlag(int arg0, int arg1, boolean arg2, byte arg3) {
		return 0;
	}
}
