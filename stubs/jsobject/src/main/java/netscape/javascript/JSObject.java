// Stands in for the browser plug-in's JavaScript bridge (netscape.javascript.JSObject with
// getWindow(Applet)), which Java 17 no longer has: an applet run here has no browser page behind
// it, so asking for its window fails as the plug-in fails outside a browser.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {
	protected JSObject() {
	}

	/**
	 * Only eval is declared here; the real JSObject also declares call, getMember, setMember,
	 * removeMember, getSlot and setSlot.
	 */
	public abstract Object eval(String script) throws JSException;

	/** The page window holding the applet: there is none, so this throws. */
	public static JSObject getWindow(Applet applet) throws JSException {
		throw new JSException("no browser window holds the applet " + applet.getClass().getName());
	}
}
