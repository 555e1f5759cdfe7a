// Stands in for the browser plug-in's JavaScript bridge (netscape.javascript): the failure it reports.
package netscape.javascript;

public class JSException extends RuntimeException {
	/**
	 * The real class also has a no-argument constructor, which this stub lacks.
	 */
	public JSException(String message) {
		super(message);
	}
}
