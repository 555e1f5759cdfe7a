/*
 * Callback notified with the editor pane whose text has changed.
 */
package comparator;

public interface TextListener {

	public void textChanged(ColouredEditorPane _oSender);
}
