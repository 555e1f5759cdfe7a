/*
 * Gutter panel that marks conflict line ranges of its owner pane with thick brackets and joins
 * each one with lines to the matching conflict of the controlled pane. Refresh stores the conflict
 * pairs and repaints. paint then computes the gutter geometry on demand and draws each pair,
 * asking the owner for y positions and the controlled pane for the partner conflict's top and
 * bottom. The location constant decides which edge the bracket sits on and which way the link
 * lines run.
 */
package comparator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

class ConflictPanel extends JPanel {

	private ColouredEditorPane m_oOwner;
	private ColouredEditorPane m_oControled; // left pane controlls right pane and vise verse
	private int[] m_arConflicts = new int[0];
	private int m_iConflictPanelLocation;
	/**
	 * Set once the geometry fields below are computed; stays false while the panel width is zero,
	 * so the next paint tries again.
	 */
	protected boolean m_bGrahpConflictParamsInited = false;

	protected final int CONFLICT_LINE_WIDTH = 10;
	protected final int CONFLICT_LINE_OFFSET = 2;
	protected int m_iHorizLineStart;
	protected int m_iHorizLineEnd;
	protected int m_iVertLineOfffset;
	protected int m_iLinkStartX;
	protected int m_iLinkEndX;

	public final static Color COLOR_CONFLICT = new Color(180, 20, 0);
	public final static Color COLOR_CONFLICT_LINK = new Color(180, 150, 150);

	public ConflictPanel(ColouredEditorPane _oOwner, int _iConflictPanelLocation) {
		m_oOwner = _oOwner;
		m_oControled = _oOwner;
		m_iConflictPanelLocation = _iConflictPanelLocation;
	}

	public boolean isRightAlign() {
		return m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT;
	}

	public void setControled(ColouredEditorPane _oControled) {
		m_oControled = _oControled;
	}

	public int[] getConfilcts() {
		return m_arConflicts;
	}

	/**
	 * For width 30 on the left side: bracket x 18 to 28, vertical bar at 18, links from -22 to 18;
	 * on the right: bracket 2 to 12, vertical bar at 12, links 12 to 52, reaching past the panel
	 * edges.
	 */
	protected void defineConflictsGraphicalLine() {

		int iAssistPanelWidth = getWidth();
		if (iAssistPanelWidth <= 0)
			return;

		m_iHorizLineStart = m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT ? CONFLICT_LINE_OFFSET : iAssistPanelWidth - CONFLICT_LINE_WIDTH
				- CONFLICT_LINE_OFFSET;
		m_iHorizLineEnd = m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT ? CONFLICT_LINE_WIDTH + CONFLICT_LINE_OFFSET : iAssistPanelWidth
				- CONFLICT_LINE_OFFSET;
		m_iVertLineOfffset = m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT ? m_iHorizLineEnd : m_iHorizLineStart;

		m_iLinkStartX = m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT ? m_iVertLineOfffset : -1 * (iAssistPanelWidth - CONFLICT_LINE_WIDTH + CONFLICT_LINE_OFFSET);
		m_iLinkEndX = m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT ? iAssistPanelWidth + (iAssistPanelWidth - CONFLICT_LINE_WIDTH) + CONFLICT_LINE_OFFSET : m_iVertLineOfffset;

		m_bGrahpConflictParamsInited = true;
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

		int iHeight = getHeight();

		if (!m_bGrahpConflictParamsInited)
			defineConflictsGraphicalLine();

		for (int i = 0; i < m_arConflicts.length; i += 2) {

			// this means that there is no conflict for Left or Right panel
			if (m_arConflicts[i] == -1)
				continue;

			int iTop = m_oOwner.getRelativeLineOffset(m_arConflicts[i]);
			// Bottom is the y of the first line after the range, start plus count.
			int iBottom = m_oOwner.getRelativeLineOffset(m_arConflicts[i] + m_arConflicts[i + 1]);
			boolean bInfinitiTop = false;
			boolean bInfinityBottom = false;

			// conflict x-link
			g.setColor(COLOR_CONFLICT_LINK);

			// Pair index i maps to conflict number i/2; the returned point carries the partner's
			// top in x and its bottom in y.
			Point oControledObjectConflictLoc = m_oControled.getConflictLocation(i / 2, this);

			if (oControledObjectConflictLoc != null) {
				int iMainConflictHeight = iBottom - iTop;
				int iControledConflictHeight = (int) oControledObjectConflictLoc.getY() - (int) oControledObjectConflictLoc.getX();

				int iStartY = iTop;
				int iEndY = (int) oControledObjectConflictLoc.getX();

				if (m_iConflictPanelLocation == ColouredEditorPane.CONFLICT_PANEL__RIGHT) {
					g.drawLine(m_iLinkStartX, iStartY, m_iLinkEndX, iEndY);
					g.drawLine(m_iLinkStartX, iStartY + iMainConflictHeight, m_iLinkEndX, iEndY + iControledConflictHeight);
				} else {
					g.drawLine(m_iLinkStartX, iEndY, m_iLinkEndX, iStartY);
					g.drawLine(m_iLinkStartX, iEndY + iControledConflictHeight, m_iLinkEndX, iStartY + iMainConflictHeight);
				}
			}

			// clamp conflicts reaching outside the visible area
			if (iTop < 0) {
				iTop = 0;
				bInfinitiTop = true;
			}

			if (iBottom > iHeight) {
				iBottom = iHeight;
				bInfinityBottom = true;
			}

			// Three passes give three-pixel-thick strokes; clamped ends get no cap so the bracket
			// reads as open-ended, and the vertical bar is drawn only when the range overlaps the
			// panel.
			for (int j = 0; j < 3; j++) {
				if (!bInfinitiTop)
					g.drawLine(m_iHorizLineStart, iTop + j, m_iHorizLineEnd, iTop + j);
				if (!bInfinityBottom)
					g.drawLine(m_iHorizLineStart, iBottom - j, m_iHorizLineEnd, iBottom - j);
				if (iBottom > 0 && iTop < iHeight)
					g.drawLine(m_iVertLineOfffset + j, iTop, m_iVertLineOfffset + j, iBottom);
			}
		}
	}
}
