package comparator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fife.ui.rsyntaxtextarea.SyntaxHighlightingColorScheme;
import org.fife.ui.rtextarea.RTextScrollPane;

public class ColouredEditorPane extends JPanel implements ChangeListener,  DocumentListener, FocusListener, CaretListener{
	
	//colored pane could be ALIGN to left side or right side of screen (used to show differences)
	//or it could show single file - left-right alignmence has no sence in this case(CONFLICT_PANEL__RIGHT is used. It doesn't point the alignment)
	public static final int CONFLICT_PANEL__LEFT = 0x01; 
	public static final int CONFLICT_PANEL__RIGHT = 0x02;
	
	//Left right location of conflict panel
	private int m_iConflictPanelLocation;
	private boolean m_bIsThird = false;
	
	private ColouredEditor m_oColouredEditor; //visualisation of document
	private ConflictPanel m_oConflictPanelLeft; //left panel with conflicts indication
	private ConflictPanel m_oConflictPanelRight; //right panel with conflicts indication
	private RTextScrollPane m_oScrollPane; //scroll
	
	private int m_iLineHeight; //line height for diff scrolling
	
	private Vector<ColouredEditorPane> m_vecControledObjects = new Vector<ColouredEditorPane>(); //other editor panes which are controled by this pane
	private Vector<ColouredEditorPane> m_vecFocusControledObjects = new Vector<ColouredEditorPane>(); //other editor panes which are controled if focus on one changed
	private boolean m_bEnableScrollControll = true;
	
	//listeners of this object
	private Vector<TextListener> m_vecTextListeners;
	private Vector<ColouredEditorPaneListener> m_vecPaneListeners;
	protected String m_sFile;
	protected boolean m_bIsDocumentModified = false;
	
	protected JTextField m_oFileLable; //file lable
	protected boolean m_bFocused = false; //true if one of subobjects have focus
	
	private Border m_oSelBorder = new LineBorder(Color.BLUE, 1);
	private Border m_oUnSelBorder = new LineBorder(Color.GRAY, 1);
	
	private Color m_oFileLableUnfocusedColor = new Color(180,180,180);
	
	private ScaledConflicts m_oScaledConflictsLeft;
	private ScaledConflicts m_oScaledConflictsRight;
	
	private String m_sFileLabel = "";
	private JPanel m_oRightPanel;
	private JPanel m_oLeftPanel;
	
	
	//Constructor from file
	//	_iConfilctPanelLocation: left(-s)(and/or) right(-s) location of conflict bar
	//	_bIsThird: true if set of 3 files are used for comparison.
	public ColouredEditorPane(int _iConflictPanelLocation, boolean _bIsThird, String _sFile)
	{
		preparePanel(_iConflictPanelLocation, _bIsThird, _sFile);
		loadFileToEditor(m_oColouredEditor, _sFile);
		
	}
	
	//Constructor from content
	//	_iConfilctPanelLocation: left(-s)(and/or) right(-s) location of conflict bar
	//	_bIsThird: true if set of 3 files are used for comparison.
	public ColouredEditorPane(int _iConflictPanelLocation, boolean _bIsThird, String _sContent, String _sFileName)
	{
		preparePanel(_iConflictPanelLocation, _bIsThird, _sFileName);
		m_sFile = _sFileName;
		setText(_sContent);
		m_bIsDocumentModified = false;
		
	}
	
	private void preparePanel(int _iConflictPanelLocation, boolean _bIsThird, String _sFile) {
		m_bIsThird = _bIsThird;
		m_iConflictPanelLocation = _iConflictPanelLocation;
		
		if ((_iConflictPanelLocation & CONFLICT_PANEL__RIGHT) != 0)
		{
			m_oRightPanel = new JPanel();
			m_oConflictPanelRight = new ConflictPanel(this, CONFLICT_PANEL__RIGHT);
			m_oScaledConflictsRight = new ScaledConflicts(this);
			m_oScaledConflictsRight.setBackground(Color.LIGHT_GRAY);
		}
		
		if ((_iConflictPanelLocation & CONFLICT_PANEL__LEFT) != 0)
		{
			m_oLeftPanel = new JPanel();
			m_oConflictPanelLeft = new ConflictPanel(this, CONFLICT_PANEL__LEFT);
			m_oScaledConflictsLeft = new ScaledConflicts(this);
			m_oScaledConflictsLeft.setBackground(Color.LIGHT_GRAY);
		}
		m_vecTextListeners = new Vector<TextListener>();
		m_vecPaneListeners = new Vector<ColouredEditorPaneListener>();
		m_oColouredEditor = new ColouredEditor(false, 0);
		
		//add syntax highliting
		m_oColouredEditor.setSyntaxHighlightingColorScheme(new SyntaxHighlightingColorScheme(true));
		m_oColouredEditor.setMarginLinePosition(80);
		setSyntaxHighlighStyle(ColouredEditor.getDefaultExtenctionType(_sFile));
		
		m_oColouredEditor.getDocument().addDocumentListener(this);
		// Line height is read once; every pixel offset here assumes it stays fixed and that every
		// line has that height.
		m_iLineHeight = m_oColouredEditor.getLineHeight();
		
		//scroll
		m_oScrollPane = new RTextScrollPane(m_oColouredEditor, false);
		// Only this pane's vertical model is heard here; horizontal scrolling does not trigger
		// synchronisation.
		m_oScrollPane.getVerticalScrollBar().getModel().addChangeListener(this); //listening to itself only
		
		if (m_oConflictPanelRight != null)
			m_oConflictPanelRight.setPreferredSize(new Dimension(20, 5));
		if (m_oConflictPanelLeft != null)
			m_oConflictPanelLeft.setPreferredSize(new Dimension(20, 5));
		
		m_oFileLable = new JTextField();
		
		//init panel
		try {
			// Layout errors are swallowed, so the pane may be built only partly laid out.
			JInit();
		}
		catch(Exception e)
		{};		 
	}
	
	//prepare panel
	protected void JInit() throws Exception
	{
		this.setLayout(new BorderLayout());
		this.setBorder(m_oUnSelBorder);
		
		this.add(m_oScrollPane, BorderLayout.CENTER);		
		
		if (m_oConflictPanelRight != null)
		{
			m_oScaledConflictsRight.setPreferredSize(new Dimension(6, 5));
			m_oRightPanel.setLayout(new BorderLayout());
			m_oRightPanel.add(m_oScaledConflictsRight, BorderLayout.WEST);
			m_oRightPanel.add(m_oConflictPanelRight, BorderLayout.CENTER);
			this.add(m_oRightPanel, BorderLayout.EAST);
		}
		
		if (m_oConflictPanelLeft != null)
		{
			m_oScaledConflictsLeft.setPreferredSize(new Dimension(6, 5));
			m_oLeftPanel.setLayout(new BorderLayout());
			
			// With panels on both sides the left scaled bar stays inside the left panel; otherwise
			// it is added EAST, taking that region since a lone left panel leaves it empty.
			if (isRightAlign() && isLeftAlign())
			{
				//if panel contains both diff panes than let it be in the center
				m_oLeftPanel.add(m_oScaledConflictsLeft, BorderLayout.CENTER);
			}
			else
				this.add(m_oScaledConflictsLeft, BorderLayout.EAST);
			
			m_oLeftPanel.add(m_oConflictPanelLeft, BorderLayout.WEST);
			this.add(m_oLeftPanel, BorderLayout.WEST);			
		}
		
		this.add(m_oFileLable, BorderLayout.NORTH);
		m_oFileLable.setHorizontalAlignment(JTextField.CENTER);
		m_oFileLable.setEditable(false);
		m_oFileLable.setBackground(m_oFileLableUnfocusedColor);
		
		m_oColouredEditor.addFocusListener(this);
		m_oFileLable.addFocusListener(this);
		m_oColouredEditor.addCaretListener(this);
	}
	
	//page is diff from 1st to last
	public boolean isThird()
	{
		return m_bIsThird;
	}
	
	
	//line numbers enable/disable
	public void setLineNumbersEnabled(boolean _bEnabled)
	{
		m_oScrollPane.setLineNumbersEnabled(_bEnabled);
	}
	
	public boolean getLineNumbersEnabled()
	{
		return m_oScrollPane.getLineNumbersEnabled();
	}
	
	//marging line enable/disable
	public void setMarginLineEnabled(boolean _bEnabled)
	{
		m_oColouredEditor.setMarginLineEnabled(_bEnabled);
	}
	
	public boolean getMarginLineEnabled()
	{
		return m_oColouredEditor.isMarginLineEnabled();
	}
	
	//set highlithing
	public void setSyntaxHighlighStyle(int _iStyle)
	{
		boolean bModified = m_bIsDocumentModified;
		m_oColouredEditor.setSyntaxEditingStyle(_iStyle);
		// Changing the syntax style marks the document as edited, so the flag is put back to its
		// prior value here.
		m_bIsDocumentModified = bModified; //because "setSyntaxEditingStyle" flags document as modified
	}
	
	//get syntax highlihting style
	public int getSyntaxHighlighStyle()
	{
		return m_oColouredEditor.getSyntaxEditingStyleId();
	}
	
	//true if the pane has a file and its content was modified
	public boolean isFileModified()
	{
		// A pane with an empty file name, such as one whose load failed, never reports changes; a
		// null name throws.
		if (getFileName().length()==0)
			return false;
		return m_bIsDocumentModified;
	}
	
	//save content of the editor in the file
	public void saveFile() throws Exception
	{
		String sText = m_oColouredEditor.getText();			
		
		// The modified flag is cleared only after the write and close succeed; an exception leaves
		// it set.
		FileOutputStream oFileContent = new FileOutputStream(m_sFile);
		try
		{
			// Uses the platform default charset, as loadFileToEditor does for reading, so a save
			// and reload keep the text.
			byte[] arContent = sText.getBytes();			
			oFileContent.write(arContent);			
		}
		finally
		{
			oFileContent.close();				
		}			
		
		m_bIsDocumentModified = false;
	}

	public boolean isRightAlign()
	{
		return (m_iConflictPanelLocation & CONFLICT_PANEL__RIGHT) != 0;
	}
	
	public boolean isLeftAlign()
	{
		return (m_iConflictPanelLocation & CONFLICT_PANEL__LEFT) != 0;	
	}
	
	//adding text listener
	public void addTextListener(TextListener _oTextListener)
	{
		m_vecTextListeners.add(_oTextListener);
	}
	
	//adding EditorPaneListener
	public void addPaneListener(ColouredEditorPaneListener _oPaneListener)
	{
		m_vecPaneListeners.add(_oPaneListener);
	}
	
	//get text data
	public String getText()
	{
		return m_oColouredEditor.getText();
	}
	
	//set text keeping the readonly state
	private void setText(String _sText)
	{
		// Read-only state is lifted only for the duration of the set, then put back; setReadOnly
		// redraws the title only when the state actually changes.
		boolean bReadOnly = m_oColouredEditor.isReadOnly();
		setReadOnly(false);
		m_oColouredEditor.setText(_sText);
		setReadOnly(bReadOnly);		
	}
	
	public void setFileModifyed(boolean _bModifyed)
	{
		m_bIsDocumentModified = _bModifyed;
	}
	
	//get filename
	public String getFileName()
	{
		return m_sFile;
	}
	
	//get conflicts count (try left alignment, may be it is absent - use right)
	public int getConflictsCount()
	{
		int[] arConflicts = m_oConflictPanelLeft != null ? m_oConflictPanelLeft.getConfilcts() : m_oConflictPanelRight.getConfilcts(); 
		int iCount = arConflicts.length;
		// The conflict array holds two ints per conflict, start line then line count, so the count
		// is half its length; an odd trailing entry is ignored. Throws if neither conflict panel
		// exists.
		return iCount/2;
	}
	
	//scroll to specified conflict (1-based number)
	public void scrollToConflict(int _iConflictNum)
	{
		int[] arConflicts = m_oConflictPanelLeft != null ? m_oConflictPanelLeft.getConfilcts() : m_oConflictPanelRight.getConfilcts(); 
		int iCount = arConflicts.length; 
		iCount /= 2;
				
		if (_iConflictNum < 1 || _iConflictNum > iCount)
			return;
		
		// Even index (n-1)*2 is the start line of conflict n; e.g. conflict 3 reads index 4.
		// Scroll control is turned off so this jump is not echoed to controlled panes, then
		// restored to its prior state.
		int iConflictLine = arConflicts[(_iConflictNum-1)*2];	
		boolean bScrollEnable = getScrollControlEnable();		
		setScrollControlEnable(false);
		scrollVert(iConflictLine*m_iLineHeight);		
		setScrollControlEnable(bScrollEnable);
	}
	
	
	//sets readonly properties for the pane
	public void setReadOnly(boolean _bReadOnly)
	{
		if (isReadOnly() == _bReadOnly)
			return;
		
		m_oColouredEditor.setReadOnly(_bReadOnly);
		refreshFileTitle();
	}
	
	//get readonly status of the pane
	public boolean isReadOnly()
	{
		return m_oColouredEditor.isReadOnly();
	}

	//call text-changed events
	protected void fireTextChanged()
	{
		m_bIsDocumentModified = true;
		Iterator<TextListener> oter = m_vecTextListeners.iterator();
		while (oter.hasNext())
		{
			TextListener oListener = oter.next();
			oListener.textChanged(this);
		}
	}
		
	//Fire pane changed events
	protected void firePaneChanged()
	{
		Iterator<ColouredEditorPaneListener> oter = m_vecPaneListeners.iterator();
		while (oter.hasNext())
		{
			ColouredEditorPaneListener oListener = oter.next();
			oListener.ColouredEditorPaneChanged(this);
		}
		
	}
	
	//Max vertical scroll value
	public int getMaxScrollVertValue()
	{
		return m_oScrollPane.getVerticalScrollBar().getMaximum() - (int)m_oScrollPane.getViewport().getSize().getHeight();
	}
	
	//max horizontal scroll value
	public int getMaxScrollHorzValue()
	{
		return m_oScrollPane.getHorizontalScrollBar().getMaximum() - (int)m_oScrollPane.getViewport().getSize().getWidth();
	}
	
	//Current vertical scroll value
	public int getCurrentScrollVert()
	{
		return m_oScrollPane.getVerticalScrollBar().getValue();
	}
	
	//Current horizontal scroll value
	public int getCurrentScrollHorz()
	{
		return m_oScrollPane.getHorizontalScrollBar().getValue();
	}
	
	//scroll vertical bar in position value
	public void scrollVert(int _iValue)
	{
		m_oScrollPane.getVerticalScrollBar().setValue(_iValue);
	}
	
	//scroll horizontal bar in position value
	public void scrollHorz(int _iValue)
	{
		m_oScrollPane.getHorizontalScrollBar().setValue(_iValue);
	}
	
	//set scroller controll enable/disable
	public void setScrollControlEnable(boolean _bEnable)
	{
		m_bEnableScrollControll = _bEnable;
	}
	
	//returns current state of scroll controll
	public boolean getScrollControlEnable()
	{
		return m_bEnableScrollControll;
	}
	
	//get viewport height
	public int getViewPortHeight()
	{
		return m_oScrollPane.getViewport().getHeight();
	}
	
	//add listener to scroll state
	public void addScrollStateListener(ChangeListener _oListener)
	{
		m_oScrollPane.getVerticalScrollBar().getModel().addChangeListener(_oListener);
	}

	//adding controled pane
	public void addControledObject(ColouredEditorPane _oControledObject)
	{
		//add dependent arrows
		
		m_vecFocusControledObjects.add(_oControledObject);
		
		// Pane with only a left panel: in a three-file set it links to the middle pane, which has
		// both panels, and otherwise to a right-only pane. In the three-file case other partners
		// return early and get no scroll listener or scroll control, though they still share
		// focus.
		if (m_oConflictPanelLeft != null && m_oConflictPanelRight == null)
		{
			if (isThird())
			{				
				if (_oControledObject.isLeftAlign() && _oControledObject.isRightAlign())
					m_oConflictPanelLeft.setControled(_oControledObject);
				else
					return;
			}
			else
			{
				if (!_oControledObject.isLeftAlign() && _oControledObject.isRightAlign())
					m_oConflictPanelLeft.setControled(_oControledObject);
			}
		}
		else if (m_oConflictPanelRight != null && m_oConflictPanelLeft == null)			
		{
			// A right-only pane never controls a three-file pane; it links to the middle pane or
			// to a left-only pane.
			if (_oControledObject.isThird())
				return;			
			if (_oControledObject.isLeftAlign() && _oControledObject.isRightAlign())
				m_oConflictPanelRight.setControled(_oControledObject);				
			if (_oControledObject.isLeftAlign() && !_oControledObject.isRightAlign())
				m_oConflictPanelRight.setControled(_oControledObject);
		}
		else if (_oControledObject.isRightAlign())
			m_oConflictPanelLeft.setControled(_oControledObject);
		else
			m_oConflictPanelRight.setControled(_oControledObject);
			
		// Listening to the partner's scroll model makes stateChanged repaint this pane's markers
		// when the partner scrolls.
		_oControledObject.addScrollStateListener(this);
		m_vecControledObjects.add(_oControledObject);		
	}

	public void loadFile(String _sFile)
	{
		// Clearing the label makes the title fall back to the file name.
		setFileLable("");
		loadFileToEditor(m_oColouredEditor, _sFile);		
	}
	protected void loadFileToEditor(ColouredEditor _oEditor, String _sFile)
	{
		try
		{
			m_sFile = _sFile;
			refreshFileTitle();
			
			File oFile = new File(_sFile);
			// A missing path or a directory leaves the name set and the editor content unchanged.
			if (!oFile.exists()) return;
			if(oFile.isDirectory()) return;
			
			// Files over Integer.MAX_VALUE bytes overflow this cast. A single read may return
			// fewer bytes than asked, leaving the rest zero.
			int iContentLen = (int)oFile.length();
			byte[] arContent = new byte[iContentLen];
			FileInputStream oFileContent = new FileInputStream(oFile);
			try
			{
				oFileContent.read(arContent, 0, iContentLen);
			}
			finally
			{
				oFileContent.close();
			}
			
			// Loading text fires document events, which mark the pane modified; the flag is
			// cleared after the style is set again.
			m_oColouredEditor.setText(new String(arContent));
			setSyntaxHighlighStyle(ColouredEditor.getDefaultExtenctionType(_sFile));
			m_bIsDocumentModified = false;
			
			m_oColouredEditor.setCaretPosition(0);
		}
		catch(Exception e)
		{
			// Any failure clears the file name, so isFileModified then reports false.
			m_sFile = "";
		}			
	}
		
	//get location to paint for specified conflict
	public Point getConflictLocation(int _iConflictNum, ConflictPanel oRequestingConflictPanel)
	{		
		//find appropriate panel - conflict location panel
		ConflictPanel oConflictPanel = null;
		
		if (isRightAlign() && isLeftAlign())
		{
			if (oRequestingConflictPanel.isRightAlign())
				oConflictPanel = m_oConflictPanelLeft;
			else
				oConflictPanel = m_oConflictPanelRight;			
		}
		else
			oConflictPanel =m_oConflictPanelLeft != null ? m_oConflictPanelLeft : m_oConflictPanelRight; 
		
		int[] arConflicts = oConflictPanel.getConfilcts();
		// Returns null unless both entries of conflict n exist; n is 0-based here, unlike
		// scrollToConflict.
		if (arConflicts.length-1 < _iConflictNum*2+1)
			return null;
		
		int iStartLine = arConflicts[_iConflictNum*2];
		int iLinesCount = arConflicts[_iConflictNum*2+1];
		int iStartLineOffset = getRelativeLineOffset(iStartLine);
		// X holds the top and Y the bottom pixel offset relative to the current scroll, not a
		// screen point.
		int iEndLineOffset =  iStartLineOffset + iLinesCount*m_iLineHeight;
		
		return new Point(iStartLineOffset, iEndLineOffset);		
	}	
	
	//Return relative (with current scroll) offset for specified global line
	public int getRelativeLineOffset(int _iLine)
	{
		int iScrollHeight = m_oScrollPane.getVerticalScrollBar().getValue();
		return m_iLineHeight*_iLine - iScrollHeight;
	}
	
	//Return total offset for specified global line
	public int getTotalLineOffset(int _iLine)
	{
		return m_iLineHeight*_iLine;
	}
	
	//return height of document
	public int getDocumentHeight()
	{
		return m_oColouredEditor.getHeight();
	}
	
	//return vertical offset of cursor (total) for using it in compare to scroll position
	public int getCursorOffsetVert()
	{
		int iCaretOnLine = m_oColouredEditor.getCaretLineNumber();
		return m_iLineHeight * iCaretOnLine;
	}
	
	//set conflict information. _iLocation - show location of conflict panel (left, right, both)
	public void setConflictsMarkers(int[] _arConflicts, int _iLocation)
	{
		
		if (isRightAlign() && isLeftAlign())
		{
			if (_iLocation == CONFLICT_PANEL__LEFT)
			{
				m_oConflictPanelLeft.Refresh(_arConflicts);
				m_oScaledConflictsLeft.Refresh(_arConflicts);
			}
			else
			{
				m_oConflictPanelRight.Refresh(_arConflicts);
				m_oScaledConflictsRight.Refresh(_arConflicts);
			}
			
			//color backgrounds for conflict in code
			m_oColouredEditor.setConflicts(_arConflicts, _iLocation);
		}
		else
		// by default information is set for both panes.
		{
			if (m_oConflictPanelLeft != null)
				m_oConflictPanelLeft.Refresh(_arConflicts);
			
			if (m_oConflictPanelRight != null)
				m_oConflictPanelRight.Refresh(_arConflicts);
			
			if (m_oScaledConflictsLeft != null)
				m_oScaledConflictsLeft.Refresh(_arConflicts);
			
			if (m_oScaledConflictsRight != null)
				m_oScaledConflictsRight.Refresh(_arConflicts);
			
			//color backgrounds for conflict in code
			m_oColouredEditor.setConflicts(_arConflicts, m_iConflictPanelLocation);
		}
	}
	
	//Get most nearest conflict in relative to current scroll. Also return beginning and ending lines of conflict 
	protected ConflictScrollDesc getNearestConflict(ColouredEditorPane _oControled)
	{	
		//find appropriate panel - conflict location panel
		ConflictPanel oConflictPanel = null;
		
		// With panels on both sides, the panel facing the other pane is chosen: a right-aligned
		// partner is compared through the left panel, otherwise through the right one. The same
		// choice repeats in the scroll methods and getConflictLocation.
		if (isRightAlign() && isLeftAlign())
		{
			if (_oControled.isRightAlign())
				oConflictPanel = m_oConflictPanelLeft;
			else
				oConflictPanel = m_oConflictPanelRight;			
		}
		else
			oConflictPanel =m_oConflictPanelLeft != null ? m_oConflictPanelLeft : m_oConflictPanelRight; 
		
		int[] arConflicts = oConflictPanel.getConfilcts();
		
		int iCount = arConflicts.length;
		
		if (iCount == 0)
			return null;
		
		
		ConflictScrollDesc oConflictDesc = new ConflictScrollDesc();
		int iMinOffset = -1;
		
		for (int i = 0; i < iCount; i += 2)
		{
			// Distance is taken from the viewport top to each conflict's start line; ties keep the
			// earlier conflict because only a strictly smaller offset replaces it.
			int iOffset = Math.abs(getRelativeLineOffset(arConflicts[i]));
			if (iOffset < iMinOffset || iMinOffset == -1)
			{
				iMinOffset = iOffset;
				oConflictDesc.m_iConflictNum = i/2;
				
				oConflictDesc.m_iConflictBeginLine = arConflicts[i];
				// The end line is start plus count, the first line after the conflict.
				oConflictDesc.m_iConflictEndLine = oConflictDesc.m_iConflictBeginLine + arConflicts[i+1];
			}			
		}
		
		return oConflictDesc;
	}
	
	//return line numbers of conflict. 
	protected int[] getConflictLines(int _iConflict, ConflictPanel _oConflictPanel)
	{
		int[] arConflicts = _oConflictPanel.getConfilcts();
		int iCount = arConflicts.length;		
		if (iCount-1 < _iConflict*2+1)
			return null;
		
		return new int[] { arConflicts[_iConflict*2], arConflicts[_iConflict*2+1] };		
	}
	
	//Scroll _iConflict number so that region before diff conflict starts in _iOffsetBefore
	public void scrollConflictBefore(int _iConflict, int _iOffsetBefore, ColouredEditorPane _oInvokingPane)
	{
		//find appropriate panel - conflict location panel
		ConflictPanel oConflictPanel = null;
		
		if (isRightAlign() && isLeftAlign())
		{
			if (_oInvokingPane.isRightAlign())
				oConflictPanel = m_oConflictPanelLeft;
			else
				oConflictPanel = m_oConflictPanelRight;			
		}
		else
			oConflictPanel =m_oConflictPanelLeft != null ? m_oConflictPanelLeft : m_oConflictPanelRight;
		
		
		int[] arLines = getConflictLines(_iConflict, oConflictPanel);		
		if (arLines == null) 
			return;
		
		// Places the conflict start _iOffsetBefore pixels below the viewport top; e.g. line 40,
		// height 15, offset 60 scrolls to 540.
		int iShift = m_iLineHeight*arLines[0] - _iOffsetBefore;
		
		boolean bScrollEnable = getScrollControlEnable();		
		setScrollControlEnable(false);
		scrollVert(iShift);		
		setScrollControlEnable(bScrollEnable);		
	}
	
	//Scroll _iConflict number so that region after diff conflict starts in _iOffsetBeyond
	public void scrollConflictBeyond(int _iConflict, int _iOffsetBeyond, ColouredEditorPane _oInvokingPane)
	{
		//find appropriate panel - conflict location panel		
		ConflictPanel oConflictPanel = null;
		
		if (isRightAlign() && isLeftAlign())
		{
			if (_oInvokingPane.isRightAlign())
				oConflictPanel = m_oConflictPanelLeft;
			else
				oConflictPanel = m_oConflictPanelRight;			
		}
		else
			oConflictPanel =m_oConflictPanelLeft != null ? m_oConflictPanelLeft : m_oConflictPanelRight;		
		
		int[] arLines = getConflictLines(_iConflict, oConflictPanel);		
		if (arLines == null) 
			return;
		
		// Scrolls to the pixel just past the conflict plus the offset, so that point sits at the
		// viewport top.
		int iShift = m_iLineHeight*(arLines[0] + arLines[1]) + _iOffsetBeyond;
		
		boolean bScrollEnable = getScrollControlEnable();		
		setScrollControlEnable(false);
		scrollVert(iShift);		
		setScrollControlEnable(bScrollEnable);
		
	}
	
	//Scroll inner part of conflict _iConflict. _fKoef is changed region KOEFFICIENT. ( (0-beginning, 0.5 - middle, 1.0 end)	
	public void scrollConflictInner(int _iConflict, float _fKoef, ColouredEditorPane _oInvokingPane)
	{
		//find appropriate panel - conflict location panel
		ConflictPanel oConflictPanel = null;
		
		if (isRightAlign() && isLeftAlign())
		{
			if (_oInvokingPane.isRightAlign())
				oConflictPanel = m_oConflictPanelLeft;
			else
				oConflictPanel = m_oConflictPanelRight;			
		}
		else
			oConflictPanel =m_oConflictPanelLeft != null ? m_oConflictPanelLeft : m_oConflictPanelRight;
				
		
		int[] arLines = getConflictLines(_iConflict, oConflictPanel);		
		if (arLines == null) 
			return;
		
		//shift by beginning line
		int iShiftBegin = m_iLineHeight*arLines[0];
		
		//shift by ending line
		int iShiftEnd = m_iLineHeight*(arLines[0] + arLines[1]);
		
		boolean bScrollEnable = getScrollControlEnable();		
		setScrollControlEnable(false);
		
		// Interpolates between the conflict's start and end pixels; 0.5 scrolls to its middle.
		scrollVert(iShiftBegin + (int)((iShiftEnd-iShiftBegin)*_fKoef));
		setScrollControlEnable(bScrollEnable);
		
	}
	
	//scrolling of controled object vertically or horizontally
	protected void scrollControledObject(ColouredEditorPane _oControled, int _iShift, boolean _bVertically)
	{
		boolean bScrollEnable = _oControled.getScrollControlEnable();
		
		_oControled.setScrollControlEnable(false);
		if (_bVertically)
			_oControled.scrollVert(_iShift);
		else
			_oControled.scrollHorz(_iShift);
		
		_oControled.setScrollControlEnable(bScrollEnable);
	}
	
	//little algorythm of synchrone scrolling
	public void stateChanged(ChangeEvent e)
	{		
		// Only this pane's own vertical model drives synchronisation; events from controlled
		// panes' models, added in addControledObject, fall through to the repaint below only.
		if (e.getSource().equals(m_oScrollPane.getVerticalScrollBar().getModel()))
		{
					
			Iterator oter = m_vecControledObjects.iterator();
			// The flag is checked on every pass, so a pane being scrolled programmatically never
			// pushes its scroll back to others, which breaks feedback loops between linked panes.
			while (oter.hasNext() && m_bEnableScrollControll)
			{
				ColouredEditorPane oControled = (ColouredEditorPane)oter.next();
				
				ConflictScrollDesc oConflictDesc = getNearestConflict(oControled);
				if (oConflictDesc == null)
				{// we haven't conflict near region
				 //scroll all other documents by KOEFFICIENT
				 //like "scrolling by percentage"
							
					int iMaxScrollVert = oControled.getMaxScrollVertValue(); //document related
					int iMaxScrollHorz = oControled.getMaxScrollHorzValue(); //document related
							
					int iThisMaxScrollVert = getMaxScrollVertValue();
					int iThisMaxScrollHorz = getMaxScrollHorzValue();
					
					int iCurrScrollVert = getCurrentScrollVert(); //document related
					int iCurrScrollHorz = getCurrentScrollHorz(); //document related
							
					// Proportional scrolling: e.g. current 300 of max 600 gives 0.5, so a
					// controlled pane with max 1000 goes to 500. A max of zero gives NaN or
					// infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
					float fRelationVert = (float)iCurrScrollVert/(float)iThisMaxScrollVert;
					float fRelationHorz = (float)iCurrScrollHorz/(float)iThisMaxScrollHorz;
							
					float fControledScrollVert = fRelationVert*(float)iMaxScrollVert;
					float fControledScrollHorz = fRelationHorz*(float)iMaxScrollHorz;
							
					scrollControledObject(oControled, (int)fControledScrollVert, true);
					scrollControledObject(oControled, (int)fControledScrollHorz, false);
				}
				else // localize conflict and controled object
				{				
					int iOffsetBegin = getRelativeLineOffset(oConflictDesc.m_iConflictBeginLine);
					int iOffsetEnd = getRelativeLineOffset(oConflictDesc.m_iConflictEndLine);
					
					// A non-negative begin offset means the nearest conflict starts at or below
					// the viewport top, so the controlled pane aligns its own conflict start to
					// the same screen offset.
					if (iOffsetBegin >= 0)
					{ // we havn't the beginning of conflict in view				
						oControled.scrollConflictBefore(oConflictDesc.m_iConflictNum, iOffsetBegin, this);
					}
					else if (iOffsetEnd <= 0)
					{ // we havn't the end of conflict in view
						oControled.scrollConflictBeyond(oConflictDesc.m_iConflictNum, Math.abs(iOffsetEnd), this);
					}
					else 
					{ // begin and end are in view
						
						//calculate length of conflict region in view
						int iConflictWidth = Math.abs(iOffsetEnd) + Math.abs(iOffsetBegin);						
						float fKoef = (float)Math.abs(iOffsetBegin)/(float)iConflictWidth;
						oControled.scrollConflictInner(oConflictDesc.m_iConflictNum, fKoef, this);
						                                                                          
					}									                        
				}				
			}
		}

		// Markers are painted relative to the current scroll, so every scroll event repaints them,
		// including events from controlled panes.
		if (m_oConflictPanelLeft != null)
			m_oConflictPanelLeft.Refresh();
		if (m_oConflictPanelRight != null)
			m_oConflictPanelRight.Refresh();		
		if (m_oScaledConflictsLeft != null)
			m_oScaledConflictsLeft.Refresh();
		if (m_oScaledConflictsRight != null)
			m_oScaledConflictsRight.Refresh();
	}

	public void insertUpdate(DocumentEvent e) {
		fireTextChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		fireTextChanged();
	}

	/**
	 * Attribute changes also count as edits, so restyling sets the modified flag.
	 */
	public void changedUpdate(DocumentEvent e) {
		fireTextChanged();
	}
	
	public boolean getFocusd()
	{
		return m_bFocused;
	}

	public String getFileLable() {
		return m_sFileLabel;
	}

	public void setFileLable(String _sLable) {
		this.m_sFileLabel = _sLable;
		refreshFileTitle();
	}
	
	//draw file name with endition "readonly"
	public void refreshFileTitle()
	{
		String sLable = m_sFileLabel;
		
		// An empty label falls back to the file name, and "[readonly]" is appended when read-only.
		if (sLable.length() == 0)
			sLable = getFileName();
		
		sLable += (isReadOnly() ? "[readonly]" : "");
		m_oFileLable.setText(sLable); 
	}
	
	//set focus value to pane
	public void setFocused(boolean _bValue)
	{
		// The early return stops focus flips from recursing endlessly between linked panes.
		if (m_bFocused == _bValue)
			return;
		
		m_bFocused = _bValue;
		
		if (m_oFileLable != null)
		{		
			if (_bValue)
			{		
				// Gaining focus through the file label moves keyboard focus into the editor.
				m_oColouredEditor.requestFocusInWindow();
				
				m_oFileLable.setBackground(Color.BLUE);
				m_oFileLable.setForeground(Color.WHITE);
				
				this.setBorder(m_oSelBorder);
				
				//drop focus to all dependet panes
				Iterator<ColouredEditorPane> itControled = m_vecFocusControledObjects.iterator();
				while (itControled.hasNext())
				{
					ColouredEditorPane oControledPane = itControled.next();					
					oControledPane.setFocused(!_bValue);
				}					
					
			}				
			else
			{
				m_oFileLable.setBackground(m_oFileLableUnfocusedColor);				
				m_oFileLable.setForeground(Color.BLACK);
				
				this.setBorder(m_oUnSelBorder);
			}
		}
		
		if (_bValue)
			firePaneChanged();	
	}

	public void focusGained(FocusEvent e) {
		// Focus lost is ignored; a pane loses focus only when another linked pane takes it.
		if (e.getSource().equals(m_oColouredEditor) || e.getSource().equals(m_oFileLable))
		{
			setFocused(true);
		}
	}

	public void focusLost(FocusEvent e) {
	}
	
	@Override
	//refresh scaled conflict information
	public void caretUpdate(CaretEvent e) {
	    if (m_oScaledConflictsLeft != null)
	    	m_oScaledConflictsLeft.Refresh();
	    if (m_oScaledConflictsRight != null)
	    	m_oScaledConflictsRight.Refresh();	    
	}
	
	
}
