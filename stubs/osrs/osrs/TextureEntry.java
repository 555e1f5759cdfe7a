// Stand-in for the game client's TextureEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class TextureEntry implements net.runelite.api.Texture {
	RSInterface[][] components;
	int defaultColor;
	boolean dirty;
	int[] fileIds;
	RSInterface[][] groups;
	int[] pixels;
	int refCount;
	boolean translucent;

	TextureEntry(RSBuffer arg0) {
	}

	RSInterface getComponent(int arg0, int arg1) {
		return null;
	}

	RSInterface getComponent(int arg0, int arg1, int arg2) {
		return null;
	}

	RSInterface getComponentChild(int arg0, int arg1, int arg2) {
		return null;
	}

	RSInterface getInterface(int arg0, int arg1) {
		return null;
	}

	RSInterface getInterfaceChild(int arg0, int arg1, int arg2) {
		return null;
	}

	boolean hasGroup(int arg0, int arg1) {
		return false;
	}

	boolean isLoaded(int arg0, int arg1) {
		return false;
	}

	boolean load(double arg0, int arg1, RSAbstractArchive arg2) {
		return false;
	}

	boolean load(int arg0, int arg1) {
		return false;
	}

	boolean loadInterface(int arg0, int arg1) {
		return false;
	}

	int refresh(int arg0) {
		return 0;
	}

	int reset() {
		return 0;
	}

	int resolveId(int arg0, int arg1, int arg2) {
		return 0;
	}

	int unload() {
		return 0;
	}

	int unload(int arg0, int arg1) {
		return 0;
	}

	int unloadGroup(int arg0, int arg1) {
		return 0;
	}
}
