// Stand-in for the game client's WebViewFactory (absent from the package): only the members the
// osrs files use.
package osrs;

public class WebViewFactory {
	static ReportOpcode create(byte arg0) {
		return null;
	}
}
