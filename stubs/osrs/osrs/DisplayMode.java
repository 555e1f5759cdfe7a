// Stand-in for the game client's DisplayMode (absent from the package): only the members the osrs
// files use.
package osrs;

public class DisplayMode implements IntValued {
	static DisplayMode PRIMARY = new DisplayMode(0);
	static DisplayMode SECONDARY = new DisplayMode(1);
	static DisplayMode TERTIARY = new DisplayMode(2);
	static DisplayMode DEFAULT = PRIMARY;
	final int value;

	DisplayMode(int value) {
		this.value = value;
	}

	@Override
	public int getValue(byte dummy) {
		return this.value;
	}
}
