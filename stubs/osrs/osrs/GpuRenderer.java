// Stand-in for the game client's GpuRenderer (absent from the package): only the members the osrs
// files use.
package osrs;

import java.awt.Canvas;

public class GpuRenderer {
	int height;
	int width;

	GpuRenderer(int arg0, int arg1, Canvas arg2, boolean arg3) {
	}

	int present() {
		return 0;
	}

	int resetViewport(int arg0, int arg1, int arg2) {
		return 0;
	}

	int setBuffered(boolean arg0) {
		return 0;
	}

	int setCanvas(Canvas arg0, int arg1) {
		return 0;
	}
}
