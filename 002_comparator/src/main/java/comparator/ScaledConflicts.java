/*
 * Scaled map of all conflicts over the full document height, with a rectangle marking the
 * currently visible part; Refresh stores new conflict pairs and repaints.
 */
package comparator;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class ScaledConflicts extends JPanel {

	private final static Color COLOR_VIEWPOINT = new Color(40, 80, 200);
	private ColouredEditorPane m_oOwner;
	private int[] m_arConflicts = new int[0];

	public ScaledConflicts(ColouredEditorPane _oOwner) {
		m_oOwner = _oOwner;
	}

	public void Refresh() {
		repaint();
	}

	public void Refresh(int[] _arConflicts) {

		m_arConflicts = _arConflicts;
		Refresh();
	}

	public void paint(Graphics g) {
		super.paint(g);
		drawConflicts(g);
	}

	protected void drawConflicts(Graphics g) {
		int iMainHeight = getHeight();
		int iMainWidth = getWidth();
		int iDocumentHeight = m_oOwner.getDocumentHeight();

		// Ratio of panel to document height; with panel 200 and document 2000 it is 0.1, so a
		// conflict at 300 px with height 5 lands at y 30 and rounds to 0 px, which is raised to 1.
		float fKoef = (float) iMainHeight / iDocumentHeight;
		float fProportionalscrollLocation = (float) m_oOwner.getCurrentScrollVert() / iDocumentHeight;
		float fProportionalViewPortHeight = (float) m_oOwner.getViewPortHeight() / iDocumentHeight;

		for (int i = 0; i < m_arConflicts.length; i += 2) {

			// this means that there is no conflict for Left or Right panel
			if (m_arConflicts[i] == -1)
				continue;

			int iTop = m_oOwner.getTotalLineOffset(m_arConflicts[i]);
			int iHeight = m_oOwner.getTotalLineOffset(m_arConflicts[i] + m_arConflicts[i + 1]) - iTop;
			int iProportionalHeight = (int) (iHeight * fKoef);
			if (iProportionalHeight == 0)
				iProportionalHeight = 1;

			// scroolbar conflict
			g.setColor(ConflictPanel.COLOR_CONFLICT_LINK);
			g.fillRect(0, (int) (iTop * fKoef), iMainWidth, iProportionalHeight);
			// The viewport rectangle is drawn inside the loop, so it appears only when at least
			// one conflict is not skipped.
			g.setColor(COLOR_VIEWPOINT);
			g.drawRect(0, (int) (fProportionalscrollLocation * iMainHeight) - 1, iMainWidth - 1, (int) (fProportionalViewPortHeight * iMainHeight));
		}
	}
}
