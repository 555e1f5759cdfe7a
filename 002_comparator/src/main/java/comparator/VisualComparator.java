package comparator;

import comparator.difftool.Hunk;
import comparator.difftool.HunkBase;
import comparator.difftool.diff;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import params.ParamRepository;

/**
 * Main view for text comparison
 * Directly managing two or three ColouredEditorPane
 * depending on the number of files to compare
 */
public class VisualComparator implements ActionListener, TextListener, MenuListener, ColouredEditorPaneListener {
  //
  // Describes a file to show in one of the panes
  //
  static class FileDefinition {
    // The title of the file
    public String m_sTitle;
    // Opened file path
    public String m_sPath;
    // Indicates whether the file is read only
    public boolean m_bReadOnly;

    /**
     * Fields are stored as given; the path goes to the pane constructor and the title becomes the
     * pane label.
     */
    public FileDefinition(String _sTitle, String _sPath, boolean _bReadOnly) {
      m_sTitle    = _sTitle;
      m_sPath     = _sPath;
      m_bReadOnly = _bReadOnly;
    }
  };

  // Main window properties
  private final String PARAM_PREF_WIDTH  = "PreferredWidth";
  private final String PARAM_PREF_HEIGHT = "PreferredHeight";
  private final String PARAM_PREF_TOP    = "PreferredTop";
  private final String PARAM_PREF_LEFT   = "PreferredLeft";

  // **********************************************************
  // Main window
  // **********************************************************
  private JFrame m_oMainWindow;

  // *****************
  // Comparison panes
  // ****************
  // Status bar
  private JLabel m_oStatusBar;
  // Means first file
  private ColouredEditorPane m_oColouredEditorPaneLeft;
  // Means second file
  private ColouredEditorPane m_oColouredEditorPaneRight;
  // Means third file
  private ColouredEditorPane m_oColouredEditorPaneThird;
  // First split pane (contains the left and right panes or
  // the second split pane, which contains the right
  // and the third pane)
  private JSplitPane m_oSplitPane;
  // Second split pane (contains the right and the third pane)
  private JSplitPane m_oThirdSplit;

  // Window size and position
  private int m_iPrefferedWidth   = 900;
  private int m_iPrefferedHeight  = 700;
  private int m_iPrefferedTop     = 0;
  private int m_iPrefferedLeft    = 0;

  // Conficts
  // Count of conflicts between the left and the central document
  private int m_iConflictsCount = 0;
  // Count of conflicts between the central and the right document (if exists)
  private int m_iConflictsCountRight = 0;
  // Current focused conflict
  private int m_iCurrConflict = 0;

  // Toolbar buttons
  // Save file button, it can locate the current pane to save
  JButton m_oSaveFileButton;

  // Class for parameter loading and saving
  private ParamRepository  m_oParams = new ParamRepository("powermerge.ini");

    // Indicates whether you need to exit the application instead of just hiding the window
  private boolean m_bExitAppOnClosing = false;
  // Internal (for onResize method)
  private int m_iLastWindowWidth = m_iPrefferedWidth;
  // Map containing the possible types of highlight
  private HashMap<String, Integer> m_oSyntaxHighlightTypes;

  // About dialog
  JDialog m_oAboutDlg;

  public VisualComparator(FileDefinition _oLeftFile, FileDefinition _oRightFIle,
                     FileDefinition _oThirdFIle,
                     boolean _bExitAppOnClosing) {
    // Parameters must be loaded before JInit, which sizes and places the window and both split
    // dividers from them.
    loadParams();
    defineSyntaxHighlightingType();
    m_bExitAppOnClosing = _bExitAppOnClosing;

    // Creating a window and preparing the objects (it does not display the window)
    m_oMainWindow = new JFrame();

    // Temporary pane, discarded right away
    ColouredEditorPane oTmp = new ColouredEditorPane(0, false, "");
    oTmp = null;
    // Left pane
    m_oColouredEditorPaneLeft = new ColouredEditorPane(ColouredEditorPane.CONFLICT_PANEL__RIGHT, false, _oLeftFile.m_sPath);
    // The central pane starts with bit 1 and gains bit 2 only when a third pane exists.
    int iAlignTmp = ColouredEditorPane.CONFLICT_PANEL__LEFT;
    // If three panels
    if (_oThirdFIle != null) {
      // Third pane
      m_oColouredEditorPaneThird = new ColouredEditorPane(ColouredEditorPane.CONFLICT_PANEL__LEFT, true, _oThirdFIle.m_sPath);
      // The central pane is aligned on both sides
      iAlignTmp |= ColouredEditorPane.CONFLICT_PANEL__RIGHT;
    }
    // Central panel
    m_oColouredEditorPaneRight
            = new ColouredEditorPane(iAlignTmp, false, _oRightFIle.m_sPath);

    // Set the file labels
    m_oColouredEditorPaneLeft.setFileLable(_oLeftFile.m_sTitle);
    m_oColouredEditorPaneRight.setFileLable(_oRightFIle.m_sTitle);
    // If a third panel - we mark it
    if (m_oColouredEditorPaneThird != null) {
      m_oColouredEditorPaneThird.setFileLable(_oThirdFIle.m_sTitle);
    }

    // Configuring scroll with buddy panels
    m_oColouredEditorPaneLeft.addControledObject(m_oColouredEditorPaneRight);
    m_oColouredEditorPaneRight.addControledObject(m_oColouredEditorPaneLeft);
    // If three panels
    if (m_oColouredEditorPaneThird != null) {
      // Each pane drives scrolling of every other pane, so all links are set in both directions.
      m_oColouredEditorPaneThird.addControledObject(m_oColouredEditorPaneRight);
      m_oColouredEditorPaneThird.addControledObject(m_oColouredEditorPaneLeft);
      // The other panes also control the third one
      m_oColouredEditorPaneRight.addControledObject(m_oColouredEditorPaneThird);
      m_oColouredEditorPaneLeft.addControledObject(m_oColouredEditorPaneThird);
    }
    // We will listening to changes in the panel
    m_oColouredEditorPaneLeft.addTextListener(this);
    m_oColouredEditorPaneRight.addTextListener(this);
    // If three panels
    if (m_oColouredEditorPaneThird != null) {
      m_oColouredEditorPaneThird.addTextListener(this);
    }
    // Listening changing panels by user
    m_oColouredEditorPaneLeft.addPaneListener(this);
    m_oColouredEditorPaneRight.addPaneListener(this);
    // If three panels
    if (m_oColouredEditorPaneThird != null) {
      m_oColouredEditorPaneThird.addPaneListener(this);
    }
    // ********************************************
    // Note that calculating the number of
    // conflicts happens later
    // ********************************************

    // Set the focus and make the first panel active
    m_oColouredEditorPaneLeft.setFocused(true);

    // Draw the window and set the event handler
    try {
      JInit();
    } catch(Exception e) {
      showError(e);
    }
    // Compare files and highlight the differences
    compareText(m_oColouredEditorPaneLeft.getText(), m_oColouredEditorPaneRight.getText(),
                  m_oColouredEditorPaneThird != null ? m_oColouredEditorPaneThird.getText() : null);
    // Update the state of the toolbar buttons
    changeToolButtonsStatus();
    // Specify the read-only display
    m_oColouredEditorPaneLeft.setReadOnly(_oLeftFile.m_bReadOnly);
    // Read-only flags are applied last, after the window is built and the texts compared.
    m_oColouredEditorPaneRight.setReadOnly(_oRightFIle.m_bReadOnly);
    if (m_oColouredEditorPaneThird != null) {
      m_oColouredEditorPaneThird.setReadOnly(_oThirdFIle.m_bReadOnly);
    }
  }

  /**
   * Presentation
   */
  protected void JInit() throws Exception{
    // Closing does nothing by itself; the windowClosing handler decides after prompting for
    // unsaved files.
    m_oMainWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    m_oMainWindow.setLayout(new BorderLayout());

    // Set the desired size of the window (use the parameter values
    // or default values)
    m_oMainWindow.setSize(new Dimension(m_iPrefferedWidth, m_iPrefferedHeight));
    // Setting the position of the window (use the parameter values
    // or default values)
    m_oMainWindow.setLocation(new Point(m_iPrefferedLeft, m_iPrefferedTop));

    // Preparing components on the window
    prepareGUI();

    // Show the window
    m_oMainWindow.setVisible(true);

    // Setting up the window event handlers
    m_oMainWindow.addComponentListener(new ComponentAdapter() {
        // Resizing the window (to adjust the location
        // divider in the split pane)
        public void componentResized(ComponentEvent e) {
          onResize();
        }
    });
    m_oMainWindow.addWindowListener(new WindowAdapter() {
        // Closing the window (prompt to save
        // files that have been changed)
        public void windowClosing(WindowEvent e) {
          processWindowClosing();
        }
      });
  }

  /**
   * Load program parameters from a file
   */
  protected void loadParams() {
     // Defaults match the field initialisers, so a missing parameter gives the same 900 x 700
     // window at 0, 0.
     m_iPrefferedWidth     = m_oParams.getParamAsInteger(PARAM_PREF_WIDTH, 900);
     m_iPrefferedHeight    = m_oParams.getParamAsInteger(PARAM_PREF_HEIGHT, 700);
     m_iPrefferedTop       = m_oParams.getParamAsInteger(PARAM_PREF_TOP, 0);
     m_iPrefferedLeft      = m_oParams.getParamAsInteger(PARAM_PREF_LEFT, 0);
	}

  /**
   * Performs saving the parameters to an external file
   */
  protected void saveParams() {
    // Set the values collected
    m_oParams.setParam(PARAM_PREF_WIDTH, m_oMainWindow.getWidth());
    m_oParams.setParam(PARAM_PREF_HEIGHT, m_oMainWindow.getHeight());
    m_oParams.setParam(PARAM_PREF_LEFT, m_oMainWindow.getLocation().x);
    m_oParams.setParam(PARAM_PREF_TOP, m_oMainWindow.getLocation().y);
    // Save to file
    try {
      m_oParams.saveParams();
    } catch (Exception error) {
      showError(error);
    }
  }

  /**
   * Run before exiting the application
   */
  protected void processWindowClosing() {
    int iRet;

    ColouredEditorPane[] arPanes = new ColouredEditorPane[] {
                                                      m_oColouredEditorPaneLeft,
                                                      m_oColouredEditorPaneRight,
                                                      m_oColouredEditorPaneThird
                                                     };

    // Cancel on any file aborts the whole close without saving parameters; No skips that file; the
    // dialog's close box returns CLOSED_OPTION, which is handled like No.
    try {
      // Check the need to update before exiting
      for (int i = 0; i < arPanes.length; i ++) {
        // The third pane is absent in two-panel mode
        if(arPanes[i] != null && arPanes[i].isFileModified()) {
          String sMessage = "File \""
                            + arPanes[i].getFileName()
                            + "\""
                            + "\n is modified, save it?";
          iRet = JOptionPane.showConfirmDialog(m_oMainWindow, sMessage, "Request", JOptionPane.YES_NO_CANCEL_OPTION);
          // Exit if the user canceled the exit out of the program (window)
          if (iRet == JOptionPane.CANCEL_OPTION) {
            return;
            // In case if the user clicked Yes - we keep the changed file
          } else if(iRet == JOptionPane.YES_OPTION) {
            arPanes[i].saveFile();
          }
        }
      }
    } catch(Exception error) {
      showError(error);
      return;
    }

    // The current size and position are written so loadParams can restore them on the next start.
    saveParams();
    if(m_bExitAppOnClosing) {
      System.exit(0);
    } else {
      m_oMainWindow.dispose();
    }
  }

  /**
   * Map setting highlighting options
   */
  private void defineSyntaxHighlightingType() {
    // Ids are passed to setSyntaxHighlighStyle and compared with getSyntaxHighlighStyle; each must
    // be unique, and only the id, not the listing order, matters. 0 turns highlighting off.
    m_oSyntaxHighlightTypes = new HashMap<String, Integer>();

    m_oSyntaxHighlightTypes.put("assembler", 1);
    m_oSyntaxHighlightTypes.put("c", 2);
    m_oSyntaxHighlightTypes.put("c++", 3);
    m_oSyntaxHighlightTypes.put("c#", 4);
    m_oSyntaxHighlightTypes.put("css styles", 5);
    m_oSyntaxHighlightTypes.put("fortran", 6);
    m_oSyntaxHighlightTypes.put("html", 7);
    m_oSyntaxHighlightTypes.put("java", 8);
    m_oSyntaxHighlightTypes.put("java script", 9);
    m_oSyntaxHighlightTypes.put("lua", 10);
    m_oSyntaxHighlightTypes.put("perl", 11);
    m_oSyntaxHighlightTypes.put("python", 13);
    m_oSyntaxHighlightTypes.put("properties file", 12);
    m_oSyntaxHighlightTypes.put("sas", 14);
    m_oSyntaxHighlightTypes.put("sql script", 15);
    m_oSyntaxHighlightTypes.put("unix shell file", 16);
    m_oSyntaxHighlightTypes.put("windows batch file", 17);
    m_oSyntaxHighlightTypes.put("xml file", 18);
    m_oSyntaxHighlightTypes.put("no syntax highlight", 0);
  }

  /**
   * Returns focused pane
   *
   * @return
   *       Focused pane
   */
  protected ColouredEditorPane getFocusedPane() {
    // Panes are checked left, central, third; the first focused one wins.
    if (m_oColouredEditorPaneLeft.getFocusd()) {
      return m_oColouredEditorPaneLeft;
    }
    if (m_oColouredEditorPaneRight.getFocusd()) {
      return m_oColouredEditorPaneRight;
    }
    if (m_oColouredEditorPaneThird != null
        && m_oColouredEditorPaneThird.getFocusd()) {
      return m_oColouredEditorPaneThird;
    }
    // If there is no pane in focus
    m_oColouredEditorPaneLeft.setFocused(true);
    return m_oColouredEditorPaneLeft;
  }

  protected void compareText(String _sTextLeft, String _sTextRight, String _sTextThird) {
    diff lDiff;

    // Any exception from diffing or highlighting is swallowed here, so a failed comparison leaves
    // the previous markers and counts in place with no message.
    try {
      if (_sTextThird == null) {
        lDiff = new diff();
        lDiff.diffText(_sTextLeft, _sTextRight);
        applyDiffs(lDiff.getHunk(), m_oColouredEditorPaneLeft, m_oColouredEditorPaneRight);
      } else {
        lDiff = new diff();
        // In three-pane mode the central text is always passed first, so hunk side 0 refers to the
        // central pane in both comparisons and applyDiffs receives the central pane as _oLeft each
        // time.
        lDiff.diffText(_sTextRight, _sTextLeft);
        diff oDiffRight = new diff();
        oDiffRight.diffText(_sTextRight, _sTextThird);

        // The left comparison must run before the third one: each applyDiffs call rewrites the
        // status bar, and only the second call shows both counts filled in.
        applyDiffs(lDiff.getHunk(), m_oColouredEditorPaneRight, m_oColouredEditorPaneLeft);
        applyDiffs(oDiffRight.getHunk(), m_oColouredEditorPaneRight, m_oColouredEditorPaneThird);
      }
    } catch(Exception e) {
    }
  }

  private void applyDiffs(Vector<Hunk> _vecHunks, ColouredEditorPane _oLeft, ColouredEditorPane _oRight) {
    int iSize;
    // Arrays to highlight the conflicts
    // (each pair contains the first line of the conflict and its number of lines)
    int[] arConflictsMarkersLeft;
    int[] arConflictsMarkersRight;
    int iLeftInc;
    int iRightInc;
    HunkBase oHunk;

    try {
      iSize = _vecHunks.size();

      // The size of the array must be the number of conflicts
      // multiplied by two (each conflict stores two values)
      arConflictsMarkersLeft = new int[iSize * 2];
      arConflictsMarkersRight = new int[iSize * 2];

      iLeftInc = 0;
      iRightInc = 0;

      // Filling marker arrays
      for (int i = 0; i < iSize; i ++) {
        oHunk = _vecHunks.get(i);
        // Convert the line number to a zero-based index
        arConflictsMarkersLeft[iLeftInc++] = oHunk.lowLine(0) - 1;
        arConflictsMarkersLeft[iLeftInc++] = oHunk.numLines(0);

        arConflictsMarkersRight[iRightInc++] = oHunk.lowLine(1) - 1;
        arConflictsMarkersRight[iRightInc++] = oHunk.numLines(1);
      }
      // The choice of what kind of highlight conflicts (for the left or right part)
      // depending on whether there is a center panel or not
      // If the first pane is the central one
      if (_oLeft.isRightAlign() && _oLeft.isLeftAlign()) {
        // The other pane tells whether the central pane is being
        // compared with the left or with the third pane
        if (_oRight.isRightAlign()) {
          _oLeft.setConflictsMarkers(arConflictsMarkersLeft, ColouredEditorPane.CONFLICT_PANEL__LEFT);
          m_iConflictsCount = iSize;
        } else {
          _oLeft.setConflictsMarkers(arConflictsMarkersLeft, ColouredEditorPane.CONFLICT_PANEL__RIGHT);
          m_iConflictsCountRight = iSize;
        }
      } else {
        // In all other cases (there is no central panel)
        _oLeft.setConflictsMarkers(arConflictsMarkersLeft, -1);
        m_iConflictsCount = iSize;
      }
      // Markers for the other pane are always set
      _oRight.setConflictsMarkers(arConflictsMarkersRight, -1);

      // Print the information about the total number of conflicts
      if (m_oColouredEditorPaneThird != null) {
        m_oStatusBar.setText("Total conflicts left: " + m_iConflictsCount + "  total conflicts right: " + m_iConflictsCountRight);
      } else {
        m_oStatusBar.setText("Total conflicts: " + m_iConflictsCount);
      }
    } catch(Exception e) {
    }
  }

  /**
   * Verify that it is on or off for the third panel
   *
   * @return
   *      true in case the included third panel, otherwise false
   */
  private boolean isThirdPanelSwitchedOn() {
    return m_oColouredEditorPaneThird != null;
  }

  private void thirdPanelSwitchOnOff(boolean _bState) {
    String sRightFile, sRightText;
    String sRightLable;
    boolean bIdModified;

    // Nothing to do if already in the requested mode
    if((isThirdPanelSwitchedOn() && _bState)
      || (!isThirdPanelSwitchedOn() && !_bState)) {
      return;
    }

    // Save the state of the right pane, since
    // it is recreated in both modes
    sRightFile = m_oColouredEditorPaneRight.getFileName();
    sRightText = m_oColouredEditorPaneRight.getText();
    sRightLable = m_oColouredEditorPaneRight.getFileLable();
    bIdModified = m_oColouredEditorPaneRight.isFileModified();

    if (_bState) {
      // We move to the mode of three panels
      m_oSplitPane.remove(m_oColouredEditorPaneRight);

      m_oColouredEditorPaneRight = null;

      // Creating new objects
      m_oColouredEditorPaneThird = new ColouredEditorPane(ColouredEditorPane.CONFLICT_PANEL__LEFT, true, "");
      // Alignment 3 marks the rebuilt pane as the central one for applyDiffs.
      m_oColouredEditorPaneRight =
          new ColouredEditorPane(3, false, sRightText, sRightFile);

      m_oColouredEditorPaneRight.setFileLable(sRightLable);
      // Restoring the modified flag keeps the closing prompt and save button working for edits
      // made before the switch.
      m_oColouredEditorPaneRight.setFileModifyed(bIdModified);

      // Restoring links between buddy panels
      m_oColouredEditorPaneRight.addControledObject(m_oColouredEditorPaneLeft);
      m_oColouredEditorPaneThird.addControledObject(m_oColouredEditorPaneLeft);
      m_oColouredEditorPaneThird.addControledObject(m_oColouredEditorPaneRight);
      m_oColouredEditorPaneRight.addControledObject(m_oColouredEditorPaneThird);
      m_oColouredEditorPaneLeft.addControledObject(m_oColouredEditorPaneRight);
      m_oColouredEditorPaneLeft.addControledObject(m_oColouredEditorPaneThird);

      // We will listening to changes in the panel
      m_oColouredEditorPaneRight.addTextListener(this);
      m_oColouredEditorPaneThird.addTextListener(this);

      // Listening changing pannel by user
      m_oColouredEditorPaneRight.addPaneListener(this);
      m_oColouredEditorPaneThird.addPaneListener(this);

      // Set the focus and make the first panel active
      m_oColouredEditorPaneLeft.setFocused(true);

      // Change the configuration panels
      m_oThirdSplit = new JSplitPane();
      m_oThirdSplit.add(m_oColouredEditorPaneRight, "left");
      m_oThirdSplit.add(m_oColouredEditorPaneThird, "right");
      // Both dividers are placed from the preferred width, not the current window width; the inner
      // divider is measured inside the inner split.
      m_oThirdSplit.setDividerLocation(m_iPrefferedWidth / 3);
      m_oThirdSplit.setDividerSize(4);

      m_oSplitPane.add(m_oThirdSplit, "right");

      // Move the main divider to a third of the width
      m_oSplitPane.setDividerLocation(m_iPrefferedWidth / 3);
      // Compare files and highlight the differences
      compareText(m_oColouredEditorPaneLeft.getText(), m_oColouredEditorPaneRight.getText(), m_oColouredEditorPaneThird.getText());
      // Update the state of the toolbar buttons
      changeToolButtonsStatus();
    } else {
      // We move to the mode of two panels
      if (m_oColouredEditorPaneThird.isFileModified()) {
        int iRet = JOptionPane.showConfirmDialog(m_oMainWindow,
                          "File \"" + m_oColouredEditorPaneThird.getFileName() + "\"" + "\n is modified, save it?",
                          "Request", JOptionPane.YES_NO_CANCEL_OPTION);
        if (iRet == JOptionPane.CANCEL_OPTION) {
          return;
        } else if (iRet == JOptionPane.YES_OPTION) {
          try {
            m_oColouredEditorPaneThird.saveFile();
          } catch (Exception error) {
            showError(error);
            return;
          }
        }
      }
      m_oSplitPane.remove(m_oThirdSplit);
      m_oColouredEditorPaneRight = null;
      m_oColouredEditorPaneThird = null;
      m_oThirdSplit = null;

      // Now set the old value
      m_oColouredEditorPaneRight = new ColouredEditorPane(ColouredEditorPane.CONFLICT_PANEL__LEFT, false, sRightText, sRightFile);

      m_oColouredEditorPaneRight.setFileLable(sRightLable);
      m_oColouredEditorPaneRight.setFileModifyed(bIdModified);

      // Restoring links between buddy panels
      m_oColouredEditorPaneRight.addControledObject(m_oColouredEditorPaneLeft);
      m_oColouredEditorPaneLeft.addControledObject(m_oColouredEditorPaneRight);
      // We will listening to changes in the panel
      m_oColouredEditorPaneRight.addTextListener(this);
      // Listening changing pannel by user
      m_oColouredEditorPaneRight.addPaneListener(this);

      m_oSplitPane.add(m_oColouredEditorPaneRight, "right");

      // Move the main divider to the middle
      m_oSplitPane.setDividerLocation(m_iPrefferedWidth / 2);

      // Compare files and highlight the differences
      compareText(m_oColouredEditorPaneLeft.getText(), m_oColouredEditorPaneRight.getText(), null);
      // Update the state of the toolbar buttons
      changeToolButtonsStatus();
    }
  }

  /**
   * Compile and display the GUI for the window
   *
   * @throws Exception
   */
  protected void prepareGUI() throws Exception{
      // Generate menu bar
      JMenuBar oMenuBar = new JMenuBar();
      // Temporary variables used during window configuration
      JMenu oSubMenu = null;
      JMenu oSubMenuOpen;
      JMenu oSubMenuSave;
      JCheckBoxMenuItem oCheckMenuItem = null;
      JMenuItem oMenuItem = null;

      // Select the current menu File
      oSubMenu = new JMenu("File");
      // Adding the item "Open" related
      oSubMenuOpen = new JMenu("Open");

      oMenuItem = new JMenuItem("Open first file");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_open_first_");
      oSubMenuOpen.add(oMenuItem);

      oMenuItem = new JMenuItem("Open second file");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_open_second_");
      oSubMenuOpen.add(oMenuItem);

      oMenuItem = new JMenuItem("Open third file");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_open_third_");
      oSubMenuOpen.add(oMenuItem);

      oSubMenu.add(oSubMenuOpen);
      // Add a sub-menu "Save", which is set to create
      // dynamically by selecting the menu task
      oSubMenuSave = new JMenu("Save");
      // The Save submenu starts empty and is filled by menuSelected each time it opens.
      oSubMenuSave.addMenuListener(this);
      oSubMenu.add(oSubMenuSave);

      oSubMenu.addSeparator();
      // Add application to exit
      oMenuItem = new JMenuItem("Quit");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_quit_");

      oSubMenu.add(oMenuItem);
      oMenuBar.add(oSubMenu);

      // Add Edit Menu
      oSubMenu = new JMenu("Edit");
      // Initializing dynamic menu edit actions
      oSubMenu.addMenuListener(this);
      oMenuBar.add(oSubMenu);

      // Add menu items Action
      oSubMenu = new JMenu("Action");
      oMenuItem = new JMenuItem("Next conflict");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_next_");
      oSubMenu.add(oMenuItem);

      oMenuItem = new JMenuItem("Previous conflict");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_prev_");
      oSubMenu.add(oMenuItem);

      oMenuBar.add(oSubMenu);

      // Add the menu View
      oSubMenu = new JMenu("View");
      // Initializing dynamic menu View
      oSubMenu.addMenuListener(this);
      oMenuBar.add(oSubMenu);

      // Add the menu Help
      oSubMenu = new JMenu("Help");
      oMenuItem = new JMenuItem("About");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_about_");
      oSubMenu.add(oMenuItem);

      oMenuBar.add(oSubMenu);

      // Generate Toolbar
      JToolBar oToolbar = new JToolBar();
      JButton oToolButton = null;
      // Source path for icons
      URL oURL = null;
      // Add the Open button for opening the active or selected window
      oURL = VisualComparator.class.getResource("/comparator/pictures/openfile.gif");
      oToolButton = new JButton(new ImageIcon(oURL));
      oToolButton.setToolTipText("Open file");
      oToolButton.setActionCommand("_open_current_");
      oToolButton.addActionListener(this);
      oToolbar.add(oToolButton);

      // Add the Save button to save the selected active or window
      oURL = VisualComparator.class.getResource("/comparator/pictures/savefile.gif");
      m_oSaveFileButton = new JButton(new ImageIcon(oURL));
      m_oSaveFileButton.setToolTipText("Save file");
      m_oSaveFileButton.setActionCommand("_save_current_");
      m_oSaveFileButton.addActionListener(this);
      oToolbar.add(m_oSaveFileButton);

      // Add a stick separator
      oToolbar.addSeparator();

      // Add the buttons to scroll through the conflicts
      oURL = VisualComparator.class.getResource("/comparator/pictures/next.gif");
      oToolButton = new JButton(new ImageIcon(oURL));
      oToolButton.setToolTipText("Next conflict");
      oToolButton.setActionCommand("_next_");
      oToolButton.addActionListener(this);
      oToolbar.add(oToolButton);

      oURL = VisualComparator.class.getResource("/comparator/pictures/prev.gif");
      oToolButton = new JButton(new ImageIcon(oURL));
      oToolButton.setToolTipText("Previous conflict");
      oToolButton.setActionCommand("_prev_");
      oToolButton.addActionListener(this);
      oToolbar.add(oToolButton);

      // A single space keeps the label at text height before the first status text is set.
      m_oStatusBar = new JLabel(" ");

      // "left" and "right" are the constraint strings JSplitPane accepts for its two sides.
      m_oSplitPane = new JSplitPane();
      // The first config we use normal split pane
      m_oSplitPane.add(m_oColouredEditorPaneLeft, "left");
      if (m_oColouredEditorPaneThird != null) {
        m_oThirdSplit = new JSplitPane();
        m_oThirdSplit.add(m_oColouredEditorPaneRight, "left");
        m_oThirdSplit.add(m_oColouredEditorPaneThird, "right");
        m_oThirdSplit.setDividerLocation(m_iPrefferedWidth/3);
        m_oThirdSplit.setDividerSize(4);

        m_oSplitPane.add(m_oThirdSplit, "right");
        m_oSplitPane.setDividerLocation(m_iPrefferedWidth/3);
      } else {
        // Two-panel mode
        m_oSplitPane.add(m_oColouredEditorPaneRight, "right");
        m_oSplitPane.setDividerLocation(m_iPrefferedWidth/2);
      }

      m_oSplitPane.setDividerSize(4);
      // Select the menu for the window
      m_oMainWindow.setJMenuBar(oMenuBar);
      // Add components to the window (border layout)
      m_oMainWindow.getContentPane().add(oToolbar, "North");
      m_oMainWindow.getContentPane().add(m_oStatusBar, "South");
      m_oMainWindow.getContentPane().add(m_oSplitPane, "Center");
  }

  /**
   * Show error
   *
   * @param _oError either a string or an exception object
   */
  private void showError(Object _oError) {
    String sError = null;
    
    if (_oError instanceof String) {
      sError = (String) _oError;
    } else if (_oError instanceof Exception) {
      // An exception without a message yields null here, and then no dialog appears at all.
      sError = ((Exception) _oError).getMessage();
    }
    if (sError != null) {
      JOptionPane.showMessageDialog(m_oMainWindow, sError, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  // ****************************************************************
  // Process GUI events
  // ****************************************************************
  public void actionPerformed(ActionEvent e) {
    try{
      String sActionCommand = e.getActionCommand();

      // The exact "_about_close_" test must stay ahead of the "_about_" prefix test at the end,
      // which would also match it.
      if(sActionCommand.compareTo("_about_close_") == 0) {
        m_oAboutDlg.dispose();

      } else if(sActionCommand.compareTo("_quit_") == 0) {
        processWindowClosing();

      } else if(sActionCommand.compareTo("_next_") == 0) {
        // Conflict numbers are one-based; stepping past the last conflict wraps to 1.
        m_iCurrConflict ++;
        if (m_iCurrConflict < 1) {
          m_iCurrConflict = m_iConflictsCount;
        }
        // With three panes the position wraps only after exceeding both counts, so it can run as
        // far as the larger of the two sides.
        if (m_oColouredEditorPaneThird != null) {
          if (m_iCurrConflict > m_iConflictsCount
            && m_iCurrConflict > m_iConflictsCountRight) {
            m_iCurrConflict = 1;
          }

          m_oColouredEditorPaneThird.scrollToConflict(m_iCurrConflict);
        } else {
          if (m_iCurrConflict > m_iConflictsCount) {
            m_iCurrConflict = 1;
          }
        }

        m_oColouredEditorPaneLeft.scrollToConflict(m_iCurrConflict);
        m_oColouredEditorPaneRight.scrollToConflict(m_iCurrConflict);

      } else if(sActionCommand.compareTo("_prev_") == 0) {
        m_iCurrConflict --;
        // Stepping back past 1 wraps to the left-side count.
        if (m_iCurrConflict < 1) {
          m_iCurrConflict = m_iConflictsCount;
        }
        if (m_oColouredEditorPaneThird != null) {
          if (m_iCurrConflict > m_iConflictsCount
            && m_iConflictsCount > m_iConflictsCountRight) {
            m_iCurrConflict = 1;
          }

          m_oColouredEditorPaneThird.scrollToConflict(m_iCurrConflict);
        } else {
          if (m_iCurrConflict > m_iConflictsCount) {
            m_iCurrConflict = 1;
          }
        }

        m_oColouredEditorPaneLeft.scrollToConflict(m_iCurrConflict);
        m_oColouredEditorPaneRight.scrollToConflict(m_iCurrConflict);

      } else if(sActionCommand.compareTo("_sync_scroll_") == 0) {
        // Synchronize scroll panels
        // Convert the state to the opposite
        // And set each pane, that the scroll should be
        m_oColouredEditorPaneLeft.setScrollControlEnable(!m_oColouredEditorPaneLeft.getScrollControlEnable());
        m_oColouredEditorPaneRight.setScrollControlEnable(!m_oColouredEditorPaneRight.getScrollControlEnable());
        if (m_oColouredEditorPaneThird != null) {
          m_oColouredEditorPaneThird.setScrollControlEnable(!m_oColouredEditorPaneThird.getScrollControlEnable());
        }

      } else if(sActionCommand.compareTo("_save_first_") == 0) {
        m_oColouredEditorPaneLeft.saveFile();

      } else if(sActionCommand.compareTo("_save_second_") == 0) {
        m_oColouredEditorPaneRight.saveFile();

      } else if(sActionCommand.compareTo("_save_third_") == 0) {
        m_oColouredEditorPaneThird.saveFile();

      } else if(sActionCommand.compareTo("_save_all_") == 0) {
        m_oColouredEditorPaneLeft.saveFile();
        m_oColouredEditorPaneRight.saveFile();
        if (m_oColouredEditorPaneThird != null) {
          m_oColouredEditorPaneThird.saveFile();
        }

      } else if(sActionCommand.compareTo("_open_first_") == 0) {
        loadFileTo(m_oColouredEditorPaneLeft);

      } else if(sActionCommand.compareTo("_open_second_") == 0) {
        loadFileTo(m_oColouredEditorPaneRight);

      } else if(sActionCommand.compareTo("_open_third_") == 0) {
        loadFileToThirdPanel();

      } else if (sActionCommand.indexOf("style__") == 0) {
        // The number is what menuSelected appended to "style__" from m_oSyntaxHighlightTypes; a
        // non-numeric suffix throws NumberFormatException, which ends up in showError.
        String sStyleType = sActionCommand.replace("style__", "");
        int iStyleType = Integer.parseInt(sStyleType);
        getFocusedPane().setSyntaxHighlighStyle(iStyleType);
      } else if(sActionCommand.indexOf("_open_current_") == 0) {
        loadFileTo(getFocusedPane());

      } else if(sActionCommand.indexOf("_save_current_") == 0) {
        getFocusedPane().saveFile();

      } else if(sActionCommand.indexOf("_first_readonly_") == 0) {
        m_oColouredEditorPaneLeft.setReadOnly(!m_oColouredEditorPaneLeft.isReadOnly());

      } else if(sActionCommand.indexOf("_second_readonly_") == 0) {
        m_oColouredEditorPaneRight.setReadOnly(!m_oColouredEditorPaneRight.isReadOnly());

      } else if(sActionCommand.indexOf("_third_readonly_") == 0) {
        m_oColouredEditorPaneThird.setReadOnly(!m_oColouredEditorPaneThird.isReadOnly());

      } else if(sActionCommand.indexOf("_show_margin_line_") == 0) {
        JCheckBoxMenuItem oItem = (JCheckBoxMenuItem)e.getSource();
        // For all panels set if show the margin lines
        m_oColouredEditorPaneLeft.setMarginLineEnabled(oItem.isSelected());
        m_oColouredEditorPaneRight.setMarginLineEnabled(oItem.isSelected());
        if (m_oColouredEditorPaneThird != null) {
          m_oColouredEditorPaneThird.setMarginLineEnabled(oItem.isSelected());
        }
      } else if(sActionCommand.indexOf("_show_line_numbers_") == 0) {
        JCheckBoxMenuItem oItem = (JCheckBoxMenuItem)e.getSource();
        // For all panels set if show the line numbers
        m_oColouredEditorPaneLeft.setLineNumbersEnabled(oItem.isSelected());
        m_oColouredEditorPaneRight.setLineNumbersEnabled(oItem.isSelected());
        if (m_oColouredEditorPaneThird != null) {
          m_oColouredEditorPaneThird.setLineNumbersEnabled(oItem.isSelected());
        }
      } else if(sActionCommand.indexOf("_third_file_switch_onoff_") == 0) {
        thirdPanelSwitchOnOff(!isThirdPanelSwitchedOn());

      } else if(sActionCommand.indexOf("_about_") == 0) {
        actionAbout();
      }
    } catch(Exception error) {
      showError(error);
    }
    // Runs after every command, including one that failed, so the save button always reflects the
    // focused pane afterwards.
    changeToolButtonsStatus();
  }

  private void actionAbout() {
    // "About" dialog box
    m_oAboutDlg = new JDialog(m_oMainWindow, "About");
    m_oAboutDlg.setLayout(new BorderLayout());
    m_oAboutDlg.setSize(new Dimension(300, 200));

    JPanel oTxtPanel = new JPanel();
    oTxtPanel.setLayout(new GridLayout(9, 1));

    // Add the text
    oTxtPanel.add(new JLabel("", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("Nimbus Power Merge 1.0.0 (GPL)", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("(C) 2006-2007 Nimbus Labs", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("http://www.vendor.example", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("", SwingConstants.CENTER));

    oTxtPanel.add(new JLabel("Editor component (RTEXT) 0.9.8 (GPL)", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("(C) 2003-2006 Alex Sample", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("http://rtext.sf.net", SwingConstants.CENTER));
    oTxtPanel.add(new JLabel("", SwingConstants.CENTER));

    m_oAboutDlg.getContentPane().add(oTxtPanel, "Center");

    // Add a button and set the event handler
    JPanel oBtnPanel = new JPanel();
    JButton oClose = new JButton("Close");
    oClose.addActionListener(this);
    oClose.setActionCommand("_about_close_");
    oBtnPanel.add(oClose);

    // Add the buttons at the bottom
    m_oAboutDlg.getContentPane().add(oBtnPanel, "South");

    // Centres the 300 x 200 dialog on the main window: a window at x 100 and width 900 gives 100 +
    // 450 - 150 = 400. getLocationOnScreen needs the main window to be showing.
    int iPosX = (m_oMainWindow.getLocationOnScreen().x
      + (m_oMainWindow.getSize().width / 2 - 150));
    int iPosY = (m_oMainWindow.getLocationOnScreen().y
      + (m_oMainWindow.getSize().height / 2 - 100));
    m_oAboutDlg.setLocation(new Point(iPosX, iPosY));

    // Do not allow resizing
    m_oAboutDlg.setResizable(false);
    // Modal dialog
    m_oAboutDlg.setModal(true);
    // Draw the window
    m_oAboutDlg.setVisible(true);
  }

  private void loadFileTo(ColouredEditorPane _oPane) {
    JFileChooser oFileChooserDlg = new JFileChooser();
    // A cancelled dialog leaves the panes and markers untouched.
    if(oFileChooserDlg.showOpenDialog(m_oMainWindow) == JFileChooser.APPROVE_OPTION) {
      String sFile = oFileChooserDlg.getSelectedFile().getAbsolutePath();

      // After loading, all panes are recompared, because conflict markers depend on every text.
      _oPane.loadFile(sFile);
      // Compare files and highlight the differences
      compareText(m_oColouredEditorPaneLeft.getText(),
                     m_oColouredEditorPaneRight.getText(),
                     m_oColouredEditorPaneThird != null ? m_oColouredEditorPaneThird.getText() : null);
    }
  }

  private void loadFileToThirdPanel() {
    JFileChooser oFileChooserDlg = new JFileChooser();
    if(oFileChooserDlg.showOpenDialog(m_oMainWindow) == JFileChooser.APPROVE_OPTION) {
      // If the third panel is off, then switch to 3-way mode
      if (!isThirdPanelSwitchedOn()) {
        // The third pane is created first so that loadFile below has a pane to load into.
        thirdPanelSwitchOnOff(true);
      }
      
      String sFile = oFileChooserDlg.getSelectedFile().getAbsolutePath();

      m_oColouredEditorPaneThird.loadFile(sFile);
      // Compare all three files
      compareText(m_oColouredEditorPaneLeft.getText(),
                    m_oColouredEditorPaneRight.getText(),
                    m_oColouredEditorPaneThird.getText());
    }
  }

  /**
   * Keeps the main split pane divider at the same
   * relative position when the window is resized
   */
  protected void onResize() {
    if (m_oSplitPane != null) {
      // It is necessary to calculate the relative size
      // Window and the place where divider
      int iNewWidth = (int)m_oMainWindow.getSize().getWidth();
      // m_iLastWindowWidth starts from the field default of 900, set before loadParams runs, and
      // then follows each resize. Example: divider at 300 with width 900 gives 1/3; a new width of
      // 1200 moves it to 400.
      float fProportionalBefore = (float)m_oSplitPane.getDividerLocation()/(float)m_iLastWindowWidth;

      // Move the divider proportionally
      m_oSplitPane.setDividerLocation((int)(fProportionalBefore * iNewWidth));
      m_iLastWindowWidth = iNewWidth;
    }
  }

  public void textChanged(ColouredEditorPane _oSource) {
    String sLeftText = m_oColouredEditorPaneLeft.getText();
    String sRightText = m_oColouredEditorPaneRight.getText();
    String sThirdText = m_oColouredEditorPaneThird == null ? null : m_oColouredEditorPaneThird.getText();

    // Compare files and highlight the differences
    compareText(sLeftText, sRightText, sThirdText);
    // Update the state of the toolbar buttons
    changeToolButtonsStatus();
  }

  /**
   * Set the status of tool buttons (active state)
   */
  protected void changeToolButtonsStatus() {
    // The button is created in prepareGUI, so it is null if JInit failed before reaching it.
    if(m_oSaveFileButton != null) {
      // Enabled only if the focused document is modified
      m_oSaveFileButton.setEnabled(getFocusedPane().isFileModified());
    }
  }

  // ****************************************************************
  // Event handling menus
  // ****************************************************************
  public void menuSelected(MenuEvent e) {
    JMenu oMenu = (JMenu) e.getSource();
    String sMenuText = oMenu.getText();
    Iterator it;
    JMenuItem oMenuItem;
    JCheckBoxMenuItem oCheckMenuItem;
    JMenu oSubMenuHighlight;
    int iStyle;

    // Configuring the menu item to save
    if (sMenuText.compareTo("Save") == 0) {
      // Clear the menu (in case it has been fulfilled earlier)
      oMenu.removeAll();
      // Set up menu items
      boolean bLeftFileModified = m_oColouredEditorPaneLeft.isFileModified();
      boolean bRightFileModified = m_oColouredEditorPaneRight.isFileModified();
      // Only set when the third pane exists
      boolean bThirdFileModified = false;
      // We can configure menu
      oMenuItem = new JMenuItem("Save first file");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_save_first_");
      oMenuItem.setEnabled(bLeftFileModified);
      oMenu.add(oMenuItem);

      oMenuItem = new JMenuItem("Save second file");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_save_second_");
      oMenuItem.setEnabled(bRightFileModified);
      oMenu.add(oMenuItem);

      if (m_oColouredEditorPaneThird != null) {
        bThirdFileModified = m_oColouredEditorPaneThird.isFileModified();

        oMenuItem = new JMenuItem("Save third file");
        oMenuItem.addActionListener(this);
        oMenuItem.setActionCommand("_save_third_");
        oMenuItem.setEnabled(bThirdFileModified);
        oMenu.add(oMenuItem);
      }

      oMenu.addSeparator();
      oMenuItem = new JMenuItem("Save all");
      oMenuItem.addActionListener(this);
      oMenuItem.setActionCommand("_save_all_");
      // "Save all" is enabled if any existing pane is modified; the third flag stays false in
      // two-pane mode.
      oMenuItem.setEnabled(bLeftFileModified || bRightFileModified || bThirdFileModified);
      oMenu.add(oMenuItem);
    } else if (sMenuText.compareTo("Highlight as") == 0) {
      oMenu.removeAll();

      // Set highlighting mode - get the highlighting of the active document
      iStyle = getFocusedPane().getSyntaxHighlighStyle();

      // HashMap iteration order is unspecified, so the menu order need not follow the order of the
      // put calls.
      it = m_oSyntaxHighlightTypes.keySet().iterator();
      oCheckMenuItem = null;
      String sCurrStyleName;
      int iCurrStyleType;

      while (it.hasNext()) {
        sCurrStyleName = (String) it.next();
        iCurrStyleType = m_oSyntaxHighlightTypes.get(sCurrStyleName).intValue();
        oCheckMenuItem = new javax.swing.JCheckBoxMenuItem(sCurrStyleName);
        oCheckMenuItem.addActionListener(this);
        // The numeric style id travels in the action command and is parsed back in
        // actionPerformed.
        oCheckMenuItem.setActionCommand("style__" + iCurrStyleType);
        oCheckMenuItem.setSelected(iCurrStyleType == iStyle);
        oMenu.add(oCheckMenuItem);
      }
    } else if (sMenuText.compareTo("Edit") == 0) {
      oMenu.removeAll();
      ColouredEditor.addToMenuEditCommands(oMenu);

    } else if (sMenuText.compareTo("View") == 0) {
      oCheckMenuItem = null;
      // Clear the menu (to solve problems with duplicate
      // items in the case of re-selection)
      oMenu.removeAll();
      // Set up menu items
      oSubMenuHighlight = new JMenu("Highlight as");
      oSubMenuHighlight.addMenuListener(this);
      oMenu.add(oSubMenuHighlight);

      oMenu.addSeparator();
      // First file - readonly mode
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Set first file as readonly");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_first_readonly_");
      // Set the current status
      oCheckMenuItem.setState(m_oColouredEditorPaneLeft.isReadOnly());
      oMenu.add(oCheckMenuItem);

      // Customize the menu item - second readonly
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Set second file as readonly");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_second_readonly_");
      // Set the current status
      oCheckMenuItem.setState(m_oColouredEditorPaneRight.isReadOnly());
      oMenu.add(oCheckMenuItem);

      // In 3-way mode the third file also gets
      // a readonly setting
      if (m_oColouredEditorPaneThird != null) {
        // Customize the menu item
        oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Set third file as readonly");
        oCheckMenuItem.addActionListener(this);
        oCheckMenuItem.setActionCommand("_third_readonly_");
        // Set the current status
        oCheckMenuItem.setState(m_oColouredEditorPaneThird.isReadOnly());
        oMenu.add(oCheckMenuItem);
      }

      oMenu.addSeparator();
      // Adding elements that allow you to control the line numbers display
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Show line numbers");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_show_line_numbers_");
      // Set the current status
      oCheckMenuItem.setState(getFocusedPane().getLineNumbersEnabled());
      oMenu.add(oCheckMenuItem);

      // Adding elements that allow you to control the margin lines
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Show margin line");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_show_margin_line_");
      // Set the current status
      oCheckMenuItem.setState(getFocusedPane().getMarginLineEnabled());
      oMenu.add(oCheckMenuItem);
      oMenu.addSeparator();

      // Add a menu item to manage the synchronization of scrolling panels
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("Synchronized scroll");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_sync_scroll_");
      // Set the current status
      oCheckMenuItem.setState(getFocusedPane().getScrollControlEnable());
      oMenu.add(oCheckMenuItem);
      oMenu.addSeparator();

      // Add item is responsible for mode switching
      oCheckMenuItem = new javax.swing.JCheckBoxMenuItem("3-way compare mode");
      oCheckMenuItem.addActionListener(this);
      oCheckMenuItem.setActionCommand("_third_file_switch_onoff_");
      // Set the flag - whether the panel or not
      oCheckMenuItem.setState(m_oColouredEditorPaneThird != null);
      oMenu.add(oCheckMenuItem);
    }
  }

  public void menuDeselected(MenuEvent e) {
  }

  public void menuCanceled(MenuEvent e) {
  }

  //**************************************************************************
  // Editor panel events
  //**************************************************************************
  public void ColouredEditorPaneChanged(ColouredEditorPane _oPane) {
    // Set the window title (with the label of the document)
    String sTitle = "Nimbus PowerMerge";
    // The label must not be null, since its length is read directly.
    if (_oPane.getFileLable().length() > 0) {
      sTitle = sTitle + " [" + _oPane.getFileLable() + "]";
    }

    m_oMainWindow.setTitle(sTitle);
    // Update the state of the toolbar buttons
    changeToolButtonsStatus();
  }
}
