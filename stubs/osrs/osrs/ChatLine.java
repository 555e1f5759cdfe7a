// Stand-in for the game client's pooled type entry (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class ChatLine extends RSDualNode implements net.runelite.api.MessageNode {
	ChatLine value;
	int typeIndex;

	static int cameraY;
	int timestamp;

	@Override
	public int getTimestamp() {
		return this.timestamp;
	}

	ChatLine(int arg0, String arg1, String arg2, String arg3) {
	}

	ChatLine() {
	}

	int clearDual() {
		return 0;
	}

	static CurveType lookupCurveType(int arg0, int arg1) {
		return null;
	}

	int refresh(int arg0) {
		return 0;
	}

	int resetDual() {
		return 0;
	}

	int set(int arg0, String arg1, String arg2, String arg3, byte arg4) {
		return 0;
	}
}
