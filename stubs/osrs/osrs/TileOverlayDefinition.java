// Stand-in for the game client's TileOverlayDefinition (absent from the package): only the members
// the osrs files use.
package osrs;

public class TileOverlayDefinition {
	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}

	int getLightness() {
		return 0;
	}

	int getPrimaryRgb() {
		return 0;
	}

	int getSaturation() {
		return 0;
	}

	int getSecondaryHue() {
		return 0;
	}

	int getSecondaryLightness() {
		return 0;
	}

	int getSecondaryRgb() {
		return 0;
	}

	int getSecondarySaturation() {
		return 0;
	}

	int getTexture() {
		return 0;
	}

	int postDecode() {
		return 0;
	}
}
