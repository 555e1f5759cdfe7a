// Stand-in for the game client's script helpers (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class ScriptOpHandler {
	/** Whether text is a whole number in radix, with an optional sign where signed. */
	static boolean isDigits(CharSequence text, int radix, boolean signed, byte dummy) {
		int start = signed && text.length() > 1 && (text.charAt(0) == '-' || text.charAt(0) == '+') ? 1 : 0;
		if (text.length() == start) {
			return false;
		}
		for (int i = start; i < text.length(); i++) {
			if (Character.digit(text.charAt(i), radix) < 0) {
				return false;
			}
		}
		return true;
	}

	static void run(Runnable work, int dummy) {
		work.run();
	}

	static ValueSource focusEntity;
	static RenderableBase marker;
	static ValueSource origin;
	static NpcTable stageProvider;
	static ValueSource tileSource;

	static int addModelOption(EntityModel arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return 0;
	}

	static int execute(Object arg0) {
		return 0;
	}

	static int execute(int arg0, Script arg1, boolean arg2, int arg3) {
		return 0;
	}

	static int processEntry(int arg0, int arg1) {
		return 0;
	}
}
