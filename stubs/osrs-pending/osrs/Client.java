// Stand-in for the game client's Client (absent from the package): only the members the osrs files
// use.
package osrs;

import java.awt.Dimension;
import java.util.Map;

public class Client {
	int executor;

	int findItemDefinition(int arg0) {
		return 0;
	}

	RSInterface findWidget(int arg0) {
		return null;
	}

	int getCallbacks() {
		return 0;
	}

	Map getChatLineMap() {
		return null;
	}

	int getCurrentLoginField() {
		return 0;
	}

	int getGameCycle() {
		return 0;
	}

	int getGameStateId() {
		return 0;
	}

	ParamDefinition getParamDefinition(int arg0) {
		return null;
	}

	String getParameter(String arg0) {
		return null;
	}

	ClientPreferences getPreferences() {
		return null;
	}

	int getRawGameState() {
		return 0;
	}

	Dimension getRealDimensions() {
		return null;
	}

	Dimension getStretchedDimensions() {
		return null;
	}

	int getViewportHeight() {
		return 0;
	}

	int getViewportWidth() {
		return 0;
	}

	int getViewportXOffset() {
		return 0;
	}

	int getViewportYOffset() {
		return 0;
	}

	WorldEntry[] getWorldEntries() {
		return null;
	}

	int invalidateStretching(boolean arg0) {
		return 0;
	}

	boolean isGpu() {
		return false;
	}

	boolean isResized() {
		return false;
	}

	boolean isStretchedEnabled() {
		return false;
	}

	int setZBuffer(boolean arg0, byte arg1) {
		return 0;
	}
}
