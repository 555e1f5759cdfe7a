// Stand-in for the game client's PacketType (absent from the package): only the members the osrs
// files use.
package osrs;

public class PacketType {
	static int IF_BUTTON_OP;
	static int STATE_RESET;
	static int WORLD_MAP_CLICK;
	static int WORLD_MAP_CLICK_ALT;
	static int WORLD_MAP_KEY_CLICK;
	static int WORLD_MAP_KEY_CLICK_ALT;
	static int clientCommand;
	static int focusZ;
	static int friendAdd;
	static int friendAddChecked;
	static int friendDelete;
	static int ignoreAdd;
	static int ignoreDelete;
	static int memberAction;
	static int widgetAction;
	static int widgetPacketType;
}
