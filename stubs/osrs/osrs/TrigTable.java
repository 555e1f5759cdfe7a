// Stand-in for the game client's TrigTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class TrigTable {
	static int[] COS;
	static int[] SIN;
	static int[] colorPalette;
	static int[] cosine;
	static Rasterizer3D rasterizer;
	static int[] reciprocals;
	static Viewport scene;
	static int[] sine;

	static int Rasterizer2D_replace(int[] arg0, int arg1, int arg2, float[] arg3) {
		return 0;
	}

	static int Rasterizer3D_setClipFromRasterizer2D() {
		return 0;
	}

	static int drawFlatTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9) {
		return 0;
	}

	static int drawFlatTriangleWithOverride(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, byte arg10, byte arg11, byte arg12, byte arg13) {
		return 0;
	}

	static int drawShadedTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, int arg10, int arg11) {
		return 0;
	}

	static int drawShadedTriangleWithOverride(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, int arg10, int arg11, byte arg12, byte arg13, byte arg14, byte arg15) {
		return 0;
	}

	static int drawTexturedTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, short arg21) {
		return 0;
	}

	static int drawTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9) {
		return 0;
	}

	static int getCenterX() {
		return 0;
	}

	static int getCenterY() {
		return 0;
	}

	static int getClipMaxX() {
		return 0;
	}

	static int getClipMaxY() {
		return 0;
	}

	static int getClipMidX() {
		return 0;
	}

	static int getClipMidY() {
		return 0;
	}

	static int getClipMinX() {
		return 0;
	}

	static int getClipMinY() {
		return 0;
	}

	static int getClipWidth() {
		return 0;
	}

	static int getFrameTime() {
		return 0;
	}

	static int getScale() {
		return 0;
	}

	static int getViewportWidth() {
		return 0;
	}

	static int getZoom() {
		return 0;
	}

	static int prepareTriangle(int arg0, int arg1, int arg2) {
		return 0;
	}

	static int setCenter(int arg0, int arg1) {
		return 0;
	}

	static int setFrameTime(double arg0) {
		return 0;
	}

	static int setZBuffer(boolean arg0) {
		return 0;
	}
}
