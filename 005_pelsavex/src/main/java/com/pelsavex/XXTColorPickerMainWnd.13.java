package com.pelsavex;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class XXTColorPickerMainWnd extends JFrame {

	public static XXTColorPickerMainWnd sharedWnd;

	private JPanel mp = new JPanel(new BorderLayout());
	
	private JMenu fileMenu = new JMenu("File");
	private JMenuBar menuBar = new JMenuBar();

	private File selectedFile;

	private DropTargetAdapter fileDropTargetAdapter;

	private PosColor[] colorRegisters = new PosColor[10];
	
	private final boolean[] clearedColorLabels = new boolean[10];

	private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
	private Font FONT_MONO_000_010 = JBFont.create(new Font("Monospaced", Font.PLAIN, 10));

	private JSpinner[] spinnerAS = new JSpinner[4];
	private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
	private JSpinner[] spinnerXC = new JSpinner[4];
	private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));

	XXTColorPickerMainWnd mainWnd;

	private Globals theLuaState;

    private AtomicInteger logServerPort = new AtomicInteger(0);
    /**
     * Field initializers run in declaration order, so luaEditors must stay above sessionController
     * or null would be passed to its constructor.
     */
    private final _1FCPTabbedLuaEditorPane luaEditors =
            new _1FCPTabbedLuaEditorPane();
    private static final int RIGHT_PANEL_WIDTH;
    // Shuts down servers and the device finder before disposing the window.
    private final _1FCPSessionController sessionController = new _1FCPSessionController(this, luaEditors,
            tabbedImageScrollPane, new _1FCPSessionStore(Paths.get(".")), () -> {
        // Settings are saved before any server is stopped, so they are written even if a later
        // stop call throws and dispose is never reached.
        saveSettings();
        logServer.stop(0);
        deviceFinder.stop();
        XXTColorPickerMainWnd.singletonServer.stop(0);
        dispose();
    });

    private JComponent createRightBottomPanel() {
        GridBagLayout gbl;
        GridBagConstraints gbc;
        // Each row spans 10 grid columns: a button (1), two spinners (2 each), a button (1), two
        // spinners (2 each).
        JPanel jp = new JPanel(gbl = new GridBagLayout());
        (gbc =
                new GridBagConstraints(0, 0, 1, 1, 1, 1,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0)).gridy = 0;
        jp.setPreferredSize(JBDimension.create(new Dimension(270, 44)));
        ChangeListener clnr = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {

                int sx = (Integer) spinnerAS[0].getValue();
                int sy = (Integer) spinnerAS[1].getValue();
                int ex = (Integer) spinnerAS[2].getValue();
                int ey = (Integer) spinnerAS[3].getValue();
                // Insets is used as a rectangle: set takes top, left, bottom, right, so start y
                // goes to top, start x to left, end y to bottom and end x to right.
                insetsRectAS.set(sy, sx, ey, ex);

                mainWnd.repaint();

            }

        };
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        class ASXCButtonAction extends AbstractAction {

            private String name;

            public ASXCButtonAction(String name) {
                super(name);
                this.name = name;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Globals _G = theLuaState;
                    // The callback is looked up on every click, so a function redefined by a
                    // script takes effect at once. The button letter (A, S, X or C) is its only
                    // argument. A missing Lua state or table ends in the catch below and an error
                    // dialog.
                    LuaValue onASXCButtonClick = _G.get("package").get("1func").get("callbacks").get("onASXCButtonClick");
                    if (onASXCButtonClick == null) {
                        dialogErr("No such function 'onASXCButtonClick'.");
                        return;
                    }
                    onASXCButtonClick.call(name);
                } catch (Exception ee) {
                    ee.printStackTrace();
                    dialogErr("package['1func'].callbacks.onASXCButtonClick error.\n" + ee.getLocalizedMessage());
                }
            }

        }
        JButton jbt = new JButton(new ASXCButtonAction("A"));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setToolTipText(String.format(
                _1FCPUtils._LANG("ClickDirectlyToCopyTheRighthandCoordinatesAndXXXToJumpTheMousePointerToThatPositionOnTheImage"),
                "Shift + A"));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jp.add(jbt, gbc);
        gbc.gridx = 1;
        gbc.gridwidth = 2;
        // The default SpinnerNumberModel holds Integer values from 0, step 1, with no bounds,
        // which is what the (Integer) casts in the listeners rely on.
        JSpinner jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        // The "#" pattern shows whole numbers without grouping separators.
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        class JSpinnerDoubleClickCopyMouseAdapter extends MouseAdapter {

            private JSpinner spinner;

            public JSpinnerDoubleClickCopyMouseAdapter(JSpinner jspnr) {
                spinner = jspnr;
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // A click count of 2 or more copies the model value. Text typed but not yet
                // committed is not included.
                if (e.getClickCount() >= 2) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                            new StringSelection(spinner.getValue().toString()), null);
                }
            }

        }
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        // spinnerAS order is start x, start y, end x, end y, matching the reads in the listener
        // above.
        spinnerAS[0] = jspnr;
        gbc.gridx = 3;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerAS[1] = jspnr;
        gbc.gridx = 5;
        gbc.gridwidth = 1;
        jbt = new JButton(new ASXCButtonAction("S"));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setToolTipText(String.format(
                _1FCPUtils._LANG("ClickDirectlyToCopyTheRighthandCoordinatesAndXXXToJumpTheMousePointerToThatPositionOnTheImage"),
                "Shift + S"));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jp.add(jbt, gbc);
        gbc.gridx = 6;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerAS[2] = jspnr;
        gbc.gridx = 8;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerAS[3] = jspnr;
        // The listener already added to the AS spinners stays attached; reassigning clnr only
        // changes what the XC spinners receive.
        clnr = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                int sx = (Integer) spinnerXC[0].getValue();
                int sy = (Integer) spinnerXC[1].getValue();
                int ex = (Integer) spinnerXC[2].getValue();
                int ey = (Integer) spinnerXC[3].getValue();
                // Same corner mapping as the AS rectangle, but no repaint follows, so a change
                // here shows only at the next repaint.
                insetsRectXC.set(sy, sx, ey, ex);
            }

        };
        gbc.gridy = 1;
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        jbt = new JButton(new ASXCButtonAction("X"));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setToolTipText(String.format(
                _1FCPUtils._LANG("ClickDirectlyToCopyTheRighthandCoordinatesAndXXXToJumpTheMousePointerToThatPositionOnTheImage"),
                "Shift + X"));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jp.add(jbt, gbc);
        gbc.gridx = 1;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerXC[0] = jspnr;
        gbc.gridx = 3;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        // Unlike its siblings this spinner gets weights of 0, so it takes no share of extra space
        // in the row.
        jp.add(jspnr, new GridBagConstraints(3, 1, 2, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerXC[1] = jspnr;
        gbc.gridx = 5;
        gbc.gridwidth = 1;
        jbt = new JButton(new ASXCButtonAction("C"));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setToolTipText(String.format(
                _1FCPUtils._LANG("ClickDirectlyToCopyTheRighthandCoordinatesAndXXXToJumpTheMousePointerToThatPositionOnTheImage"),
                "Shift + C"));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jp.add(jbt, gbc);
        gbc.gridx = 6;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerXC[2] = jspnr;
        gbc.gridx = 8;
        gbc.gridwidth = 2;
        jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
        jspnr.setEditor(new JSpinner.NumberEditor(jspnr, "#"));
        jp.add(jspnr, gbc);
        jspnr.addChangeListener(clnr);
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
        spinnerXC[3] = jspnr;
        return jp;
    }

    private JComponent createRightPanel() {
        JPanel rightPane = new JPanel(new BorderLayout());
        rightPane.add(createRightTopPanel(), BorderLayout.NORTH);
        rightPane.add(createRightCenterPanel(), BorderLayout.CENTER);
        rightPane.add(createRightBottomPanel(), BorderLayout.SOUTH);
        JScrollPane scroll = new JScrollPane(rightPane);
        // A height of 0 leaves the height to the enclosing BorderLayout. Unlike the bottom panel's
        // size, this width is not scaled through JBDimension.
        scroll.setPreferredSize(new Dimension(RIGHT_PANEL_WIDTH, 0));
        return scroll;
    }

    /**
     * Deferred like the openFile calls. An IOException from adding the tab shows an access error
     * instead of propagating.
     */
    private void addImageWhenReady(String title, BufferedImage image, File source) {
        sessionController.runWhenReady(() -> {
            try {
                _1FCPScrollImagePanel panel =
                        tabbedImageScrollPane.addTabEx(title, image);
                panel.setOpenedFile(source);
            } catch (IOException e) {
                e.printStackTrace();
                dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
            }
        });
    }
	
	private boolean openFile(File f) {
        // Paths are made absolute and normalized so "./a.png" and "dir/../a.png" match the same
        // open tab. Symlinks are not resolved.
        String path = f.getAbsoluteFile().toPath().normalize().toString();
        // Lua editor tabs are searched before image tabs. A match only selects the existing tab
        // and counts as success.
        for (int i = 0; i < luaEditors.getTabCount(); i++)
        {
            File opened = luaEditors.getEditorAt(i).getOpenedFile();
            if (opened != null &&
                    opened.getAbsoluteFile().toPath().normalize().toString().equals(path))
            {
                luaEditors.setSelectedIndex(i);
                return true;
            }
        }
        for (int i = 0; i < tabbedImageScrollPane.getTabCount(); i++)
        {
            File opened = tabbedImageScrollPane.getImageScrollAt(i).getOpenedFile();
            if (opened != null &&
                    opened.getAbsoluteFile().toPath().normalize().toString().equals(path))
            {
                tabbedImageScrollPane.setSelectedIndex(i);
                return true;
            }
        }
        try {
            // The file is loaded only if no image tab holds this absolute path. Either way the
            // call returns true.
            if (!tabbedImageScrollPane.isOpenedFileName(f.getAbsolutePath())) {
                InputStream fin = new BufferedInputStream(new FileInputStream(f));
                ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd, _1FCPUtils._LANG("Reading"), fin);
                tabbedImageScrollPane.addTabEx(f.getName(), _1FCPUtils.loadImage(pmis)).setOpenedFile(f);
				// Shrinking the width by one pixel and restoring it forces a resize pass, so the
				// new tab is laid out. The final size is unchanged.
				setSize(getSize().width - 1, getSize().height);
				setSize(getSize().width + 1, getSize().height);
			}
            return true;
		} catch (IOException ee) {
			ee.printStackTrace();
			dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
        } catch (NullPointerException e) {
            // Not a loadable image: fall back to opening it as a Lua script
            try {
                // The extension check is case-sensitive, so "x.LUA" is reported as invalid.
                if (!f.getPath().endsWith(".lua")) {
                    dialogErr(_1FCPUtils._LANG("InvalidFile"));
                    return false;
                }
                if (!luaEditors.isOpenedFileName(f.getAbsolutePath())) {
                    FileInputStream fin = new FileInputStream(f);
                    ProgressMonitorInputStream pmis =
                            new ProgressMonitorInputStream(mainWnd, _1FCPUtils._LANG("Reading"), fin);
                    String txt = _1FCPUtils.readInputStreamString(pmis, "UTF-8");
                    // The tooltip below is set on the selected index, so this relies on the new
                    // tab being the selected one.
                    _1FCPLuaEditor editor = luaEditors.addTabEx(f.getName(), f.getAbsolutePath());
                    editor.setText(txt);
                    editor.setCaretPosition(0);
                    // Called after setText so that the loaded text is the saved state.
                    editor.saveDone();
                    luaEditors.setToolTipTextAt(luaEditors.getSelectedIndex(), f.getAbsolutePath());
                }
                return true;
            } catch (IOException ee) {
                ee.printStackTrace();
                dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
            }
        }
        // Reached only after an access error has been shown.
        return false;
	}

    public void openFileByName(String filename) {
        // Defer opening until the session is ready.
        sessionController.runWhenReady(() -> openFile(new File(filename)));
	}

 	public void openFilesByName(String[] filenames) {
        // Defer opening until the session is ready.
        sessionController.runWhenReady(() -> {
            // Files open in array order within one deferred task. A failure shows a dialog and the
            // loop goes on with the next file.
            for (String filename : filenames) {
                openFile(new File(filename));
            }
        });
	}

    private void createDropFileAdapter() {
        fileDropTargetAdapter = new DropTargetAdapter() {
			@Override
			public void drop(DropTargetDropEvent dtde) {
                try {
                    Transferable tf = dtde.getTransferable();
                    if (tf.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                        // The drop must be accepted before getTransferData is called on the event.
                        dtde.acceptDrop(DnDConstants.ACTION_LINK);
                        @SuppressWarnings("unchecked")
                        List<File> list =
                                (List<File>) dtde.getTransferable().getTransferData(
                                        DataFlavor.javaFileListFlavor);

                        for (File f : list) {
                            // Each file is deferred separately, and each failure shows its own
                            // dialog.
                            sessionController.runWhenReady(() -> openFile(f));
                        }
                    } else {
                        dtde.rejectDrop();
                    }
				} catch (Exception e) {
					e.printStackTrace();
                }
            }
        };
        new DropTarget(mp, DnDConstants.ACTION_LINK, fileDropTargetAdapter);
	}

	private void createMenuBar() {
		fileMenu.add(new AbstractAction("Open") {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.showOpenDialog(null);
				selectedFile = fc.getSelectedFile();
				if (selectedFile != null) {
					try {
                        // Only images are opened here. A NullPointerException from loading is
                        // reported as InvalidFile, with no Lua fallback as in openFile.
                        if (!tabbedImageScrollPane.isOpenedFileName(selectedFile.getAbsolutePath())) {
                            tabbedImageScrollPane.addTabEx(selectedFile);
							setSize(getSize().width - 1, getSize().height);
							setSize(getSize().width + 1, getSize().height);
						}
					} catch (IOException ex) {
						ex.printStackTrace();
						dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        dialogErr(_1FCPUtils._LANG("InvalidFile"));
                    }
                } else {
                    System.out.print("cancel selected");
                }
            }
        });
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
    }

    public int getLogServerPort() {
        // Returns 0 until a port has been stored.
        return logServerPort.get();
    }

    private void initColorRegisters() {
        // Both arrays hold 10 entries, and the loop bound below must match. Every slot starts as
        // PosColor(-1, -1, -1) with its label marked cleared.
        Arrays.fill(clearedColorLabels, true);
        for (int i = 0; i < 10; i++) {
            this.colorRegisters[i] = new PosColor(-1, -1, -1);
        }
    }

    /**
     * The dialog is modal and blocks the caller, so call this on the event dispatch thread. With a
     * null sharedWnd it has no owner window.
     */
    public static void dialogErr(String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(sharedWnd, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * For use off the event dispatch thread: the dialog is queued there and this call returns at
     * once.
     */
    public static void dialogErrLater(String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialogErr(msg);
            }
        });
    }


}
