// Stand-in for the game client's CanvasUtil (absent from the package): only the members the osrs
// files use.
package osrs;

import java.awt.Canvas;

public class CanvasUtil {
	static int flushCanvas(Canvas arg0, int arg1) {
		return 0;
	}
}
