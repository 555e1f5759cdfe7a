// Stand-in for the game client's colour helpers (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class ColorUtils {
	/** Packed RGB of a hue, saturation and lightness, each 0 to 1. */
	static int hslToRgb(float hue, double saturation, double lightness) {
		double q = lightness < 0.5D ? lightness * (1.0D + saturation) : lightness + saturation - lightness * saturation;
		double p = 2.0D * lightness - q;
		int rgb = 0;
		for (double offset = 1.0D / 3.0D; offset > -0.5D; offset -= 1.0D / 3.0D) {
			double t = hue + offset;
			t = t < 0.0D ? t + 1.0D : (t > 1.0D ? t - 1.0D : t);
			double c = t < 1.0D / 6.0D ? p + (q - p) * 6.0D * t : (t < 0.5D ? q : (t < 2.0D / 3.0D ? p + (q - p) * (2.0D / 3.0D - t) * 6.0D : p));
			rgb = rgb << 8 | (int) Math.round(c * 255.0D);
		}
		return rgb;
	}

	static RSInterface currentComponent;
	static int fallback;
	static RSInterface fallbackInterface;
	static RSInterface secondaryInterface;

	boolean allowsBody(int arg0) {
		return false;
	}

	static int blendColor(int arg0, double arg1) {
		return 0;
	}

	static int constrainRatios(float[] arg0, byte arg1) {
		return 0;
	}

	String getName(byte arg0) {
		return null;
	}

	boolean isSupported(byte arg0) {
		return false;
	}

	static int readFlaggedValue(RSBuffer arg0, byte arg1, int arg2, int arg3) {
		return 0;
	}
}
