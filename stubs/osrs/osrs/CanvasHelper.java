// Stand-in for the game client's CanvasHelper (absent from the package): only the members the osrs
// files use.
package osrs;

import java.awt.Canvas;

public class CanvasHelper extends CacheTable {
	int attach(Canvas arg0, int arg1) {
		return 0;
	}
}
