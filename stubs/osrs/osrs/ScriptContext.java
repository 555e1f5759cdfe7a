// Stand-in for the game client's ScriptContext (absent from the package): only the members the osrs
// files use.
package osrs;


public class ScriptContext extends DequeNode {
	Object[] args;
	Object[] arguments;
	RSInterface component;
	int fifthId;
	int fourthId;
	String opBase;
	int opLimit;
	int primaryId;
	RSInterface primaryTarget;
	int secondaryId;
	RSInterface secondaryTarget;
	int sixthId;
	RSInterface source;
	int tertiaryId;

	int bind(RSInterface arg0, short arg1) {
		return 0;
	}

	static PacketBufferNode create(int arg0, Object arg1, byte arg2) {
		return null;
	}

	static PacketBufferNode createPacket(int arg0, Object arg1, byte arg2) {
		return null;
	}

	static PacketBufferNode getPacketBufferNode(int arg0, Object arg1, byte arg2) {
		return null;
	}

	static PacketBufferNode newPacket(int arg0, Object arg1, byte arg2) {
		return null;
	}

	static int setArgs(ScriptContext arg0, Object[] arg1, int arg2) {
		return 0;
	}

	int setOpcode(int arg0, int arg1) {
		return 0;
	}
}
