// Stand-in for the game client's UnderlayDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class UnderlayDefinition {
	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}

	int getHue() {
		return 0;
	}

	int getHueMultiplier() {
		return 0;
	}

	int getLightness() {
		return 0;
	}

	int getSaturation() {
		return 0;
	}

	int postDecode() {
		return 0;
	}
}
