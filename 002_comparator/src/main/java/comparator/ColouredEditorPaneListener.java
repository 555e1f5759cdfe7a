/*
 * Callback notified with the editor pane whose state has changed.
 */
package comparator;

public interface ColouredEditorPaneListener {

	public void ColouredEditorPaneChanged(ColouredEditorPane _oEditorPane);
}
