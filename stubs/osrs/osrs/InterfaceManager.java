// Stand-in for the game client's InterfaceManager (absent from the package): a chat channel with its
// members (TextUtils entries), which the channel effects update; only the members the osrs files use.
package osrs;

import java.util.ArrayList;

public class InterfaceManager {
	long hash;
	int horizontalAlign;
	static TextureEntry interfaces;
	ArrayList members = new ArrayList();
	long revision;
	String text;
	int verticalAlign;
	String name;
	byte kickRank;
	byte talkRank;

	int setValue(int arg0, int arg1) {
		return 0;
	}

	int getMemberCount(int arg0) {
		return this.members.size();
	}

	int findMember(String name, byte arg1) {
		Loader wanted = new Loader(name);
		for (int i = 0; i < this.members.size(); i++) {
			if (wanted.equals(((TextUtils) this.members.get(i)).nameData)) {
				return i;
			}
		}
		return -1;
	}

	int[] getSortedMembers(int arg0) {
		int[] order = new int[this.members.size()];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		return order;
	}
}
