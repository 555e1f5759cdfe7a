/*
 * Text editor that tints conflict line ranges and read-only content while painting, and fills edit
 * menus with its shared editing actions. setConflicts stores the conflict array for the left or
 * right side and repaints. customPaint then draws the grey read-only fill, the conflict bands and
 * finally the normal editor content over them. Replacing the text also clears the undo history, so
 * a load cannot be undone back to the previous text.
 */
package comparator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.fife.ui.TextEditorPane;

public class ColouredEditor extends TextEditorPane {

	private int[] m_arConflictsLeft = new int[0];
	private int[] m_arConflictsRight = new int[0];

	static final Color CONFLICT_BACKGROUND = new Color(250, 220, 220);
	static final Color READONLY_BACKGROUND = new Color(220, 220, 220);

	public ColouredEditor(boolean wordWrapEnabled, int textMode) {
		super(wordWrapEnabled, textMode);
	}

	public int getLineHeight() {
		return getRowHeight();
	}

	public static void addToMenuEditCommands(JMenu _oMenu) {
		// -1 marks a separator
		int[] arActions = { REDO_ACTION, SELECT_ALL_ACTION, -1, COPY_ACTION, CUT_ACTION, DELETE_ACTION, PASTE_ACTION };
		int iActionsCount = arActions.length;

		for (int i = 0; i < iActionsCount; i++) {
			int iAction = arActions[i];
			if (iAction != -1) {

				JMenuItem oItem = new JMenuItem(getAction(iAction));
				// Accelerator and tooltip taken from the shared action are removed from this menu
				// item.
				oItem.setAccelerator(null);
				oItem.setToolTipText(null);
				_oMenu.add(oItem);
			} else {
				_oMenu.addSeparator();
			}
		}
	}

	/**
	 * Matches extension substrings anywhere in the name and the first hit wins, so order matters:
	 * ".css" is tested before ".cs", ".htm" before ".h", and ".c" last because ".cpp", ".cs" and
	 * ".css" all contain it; "x.json" yields 9 through ".js", and no match returns 0.
	 */
	public static int getDefaultExtenctionType(String _sFile) {
		if (_sFile.indexOf(".asm") != -1)
			return 1;
		else if (_sFile.indexOf(".cpp") != -1)
			return 3;
		else if (_sFile.indexOf(".css") != -1)
			return 5;
		else if (_sFile.indexOf(".cs") != -1)
			return 4;
		else if (_sFile.indexOf(".htm") != -1)
			return 7;
		else if (_sFile.indexOf(".js") != -1)
			return 9;
		else if (_sFile.indexOf(".java") != -1)
			return 8;
		else if (_sFile.indexOf(".pl") != -1)
			return 11;
		else if (_sFile.indexOf(".properties") != -1)
			return 12;
		else if (_sFile.indexOf(".sql") != -1)
			return 15;
		else if (_sFile.indexOf(".bat") != -1)
			return 17;
		else if (_sFile.indexOf(".h") != -1)
			return 3;
		else if (_sFile.indexOf(".xml") != -1)
			return 18;
		else if (_sFile.indexOf(".c") != -1)
			return 2;
		else
			return 0;
	}

	protected void customPaint(Graphics g) {

		int iLinHeight = getLineHeight();
		int iWidth = getWidth();
		Rectangle oClipingRect = g.getClipBounds();

		if (isReadOnly()) {
			g.setColor(READONLY_BACKGROUND);
			g.fillRect(oClipingRect.x, oClipingRect.y, oClipingRect.width, oClipingRect.height);
		}

		g.setColor(CONFLICT_BACKGROUND);

		int[][] arConflicts = new int[2][];
		arConflicts[0] = m_arConflictsLeft;
		arConflicts[1] = m_arConflictsRight;

		for (int j = 0; j < 2; j++) {
			int iConflictsCount = arConflicts[j].length;
			for (int i = 0; i < iConflictsCount; i += 2) {
				// Each pair is a start line then a line count; with row height 16, pair (5, 3)
				// fills y 80 to 128.
				int iTop = arConflicts[j][i] * iLinHeight;
				int iHeight = arConflicts[j][i + 1] * iLinHeight;

				// only paint conflicts intersecting the clip area
				if (!(iTop > oClipingRect.y + oClipingRect.height) && !((iTop + iHeight) < oClipingRect.y))
					g.fillRect(0, iTop, iWidth, iHeight);
			}
		}

		// Called last so the text is drawn over the background fills.
		super.customPaint(g);
	}

	public void setConflicts(int[] _arConflicts, int _iConflictPanelLocation) {
		if (_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__LEFT)
			m_arConflictsLeft = _arConflicts;
		else
			m_arConflictsRight = _arConflicts;
		repaint();
	}

	public void setText(String t) {
		super.setText(t);
		discardAllEdits();
	}
}
