// Stand-in for the game client's group request (absent from the package): one group asked of the
// cache server, with its index, expected CRC, padding and key; only the members the osrs files use.
package osrs;

public class GroupRequest extends RSDualNode {
	int padding;
	RSCacheIndex index;
	int crc;
	int key;

	int unlinkOnPromotion() {
		return 0;
	}

	int unlinkOnSend() {
		return 0;
	}

	int unlinkFromQueue() {
		return 0;
	}
}
