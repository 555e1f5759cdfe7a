package com.pelsavex;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.BadLocationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.tuple.Pair;
import org.fife.rsta.ui.CollapsibleSectionPanel;
import org.fife.rsta.ui.GoToDialog;
import org.fife.rsta.ui.search.FindDialog;
import org.fife.rsta.ui.search.FindToolBar;
import org.fife.rsta.ui.search.ReplaceToolBar;

public class XXTColorPickerMainWnd extends JFrame {
    /**
     * This window is used as the owner of the go-to-line dialog.
     */
    public static XXTColorPickerMainWnd sharedWnd = null;

    private File currentScriptFile = null;

    /**
     * This flag changes only the shortcut label in tooltips. The find and replace keystrokes use
     * the toolkit's menu shortcut mask.
     */
    private static boolean isMac;
    private DropTargetAdapter fileDropTargetAdapter;
    private ArrayList<JSplitPane> mainSplitPanes = new ArrayList<>();
    /**
     * JBFont and JBDimension scale sizes by the IDE's UI scale, so the 12 and 13 point fonts and
     * the 40x30 buttons grow on HiDPI screens.
     */
    private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));
    XXTColorPickerMainWnd mainWnd = null;
    private JButton findButton;
    private JButton replaceButton;
    private JButton saveScriptButton;
    private JButton runLuaButton;
    private JButton stopLuaButton;
    private JButton syntaxCheckButton;
    private JButton gotoButton;

    // Builds the editor toolbar and the split pane holding the editors and the images view.
    private JComponent createCenterPanel() {
        // Save dialog for plain Lua scripts
        class JLuaFileSaver extends JFileChooser {
            JLuaFileSaver() {
                setFileFilter(new FileNameExtensionFilter("Lua Script(*.lua)", "lua"));
            }
        }
        // Save dialog for encrypted scripts
        class JXXTFileSaver extends JFileChooser {
            JXXTFileSaver() {
                setFileFilter(new FileNameExtensionFilter("XXT Script(*.xxt)", "xxt"));
            }
        }

        JSplitPane splitPane = new JSplitPane();
        mainSplitPanes.add(splitPane);
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        // In a horizontal split the bottom component is the right side.
        splitPane.setBottomComponent(initImagesViewPanel());
        JPanel jtoolp = new JPanel(new BorderLayout());

        JPanel jtoolpl = new JPanel(new GridLayout());
        JPanel jtoolpr = new JPanel(new GridLayout());

        JPanel jp = new JPanel(new BorderLayout());
        // A zero minimum size lets the divider shrink the editor side to nothing.
        jp.setMinimumSize(new Dimension());
        JToolBar toolBar = new JToolBar();

        jtoolp.add(jtoolpl, BorderLayout.WEST);
        jtoolp.add(jtoolpr, BorderLayout.EAST);
        toolBar.add(jtoolp);

        toolBar.setFloatable(false);

        JButton jbt;
        jbt = new JButton("", ICON_NEW);
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new tab has no file. saveDone marks it unchanged, so Save stays disabled until
                // the first edit.
                luaEditors.addTabEx(_1FCPUtils._LANG("Untitled"), null).saveDone();
                // The repaint re-runs the paint-time enable checks of the toolbar buttons for the
                // new tab state.
                jtoolpl.repaint();
            }
        });
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("CreateANewLuaScript"));
        jbt = new JButton("", ICON_OPEN);
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String path;
                try {
                    path = _1FCPUtils.configOptString("Editor", "lastPath", "./");
                } catch (IOException ee) {
                    ee.printStackTrace();
                    path = "./";
                }
                JFileChooser fc = new JFileChooser(path);
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setFileFilter(new FileNameExtensionFilter("Lua Script(*.lua)", "lua"));
                fc.setMultiSelectionEnabled(false);
                fc.setAcceptAllFileFilterUsed(false);
                if (fc.showOpenDialog(mainWnd) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The chosen directory is remembered before the file is read, so it is
                        // kept even if reading fails.
                        _1FCPUtils.configSetString("Editor", "lastPath", fc.getCurrentDirectory().getPath());
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                    File f = fc.getSelectedFile();
                    try {
                        FileInputStream fi = new FileInputStream(f);
                        // An already open file is not opened a second time and nothing else
                        // happens. The stream is opened before this check, so a missing file is
                        // reported even then.
                        if (luaEditors.isOpenedFileName(f.getAbsolutePath())) {
                        } else {
                            String txt = _1FCPUtils.readInputStreamString(fi, "UTF-8");
                            _1FCPLuaEditor editor = luaEditors.addTabEx(f.getName(), f.getAbsolutePath());
                            editor.setText(txt);
                            // The caret goes to the start so the view opens at the top. saveDone
                            // marks the loaded text as unchanged.
                            editor.setCaretPosition(0);
                            editor.saveDone();
                            currentScriptFile = f;
                        }
                    } catch (FileNotFoundException ee) {
                        ee.printStackTrace();
                        dialogErr(String.format("No such file '%s'.", f.getAbsolutePath()));
                    } catch (IOException ee) {
                        ee.printStackTrace();
                        dialogErr(String.format("File '%s' open failed.", f.getAbsolutePath()));
                    }
                }
                jtoolpl.repaint();
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("OpenALuaScriptFile"));
        jbt = new JButton("", ICON_SAVE) {
            @Override
            protected void paintComponent(Graphics g) {
                // Enabled state is recomputed on every paint rather than on edits. With tabs but
                // no selected editor, the previous state is kept.
                if (luaEditors.getTabCount() <= 0) {
                    this.setEnabled(false);
                } else if (luaEditors.getSelectedEditor() != null) {
                    if (luaEditors.getSelectedEditor().isChanged()) {
                        this.setEnabled(true);
                    } else {
                        this.setEnabled(false);
                    }
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                _1FCPLuaEditor editor = luaEditors.getSelectedEditor();
                // The save target is always the selected editor's own file. Only an untitled
                // editor gets a chooser, and cancelling it saves nothing.
                currentScriptFile = editor.getOpenedFile();
                if (currentScriptFile == null) {
                    JLuaFileSaver fc = new JLuaFileSaver();
                    if (fc.showSaveDialog(mainWnd) != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    currentScriptFile = fc.getSelectedFile();
                }
                try {
                    FileOutputStream fo = new FileOutputStream(currentScriptFile);
                    fo.write(editor.getText().getBytes("UTF-8"));
                    fo.close();
                    // The editor takes the file and the tab title only after the write succeeds,
                    // so a failed first save leaves the tab untitled.
                    editor.setOpenedFile(currentScriptFile);
                    editor.saveDone();
                    int selectedIndex = luaEditors.getSelectedIndex();
                    luaEditors.setTitleAt(selectedIndex, currentScriptFile.getName());
                    luaEditors.setToolTipTextAt(selectedIndex, currentScriptFile.getAbsolutePath());
                } catch (UnsupportedEncodingException ee) {
                    ee.printStackTrace();
                    // Each number tells which stage of the save failed: encoding, opening the
                    // file, or writing.
                    dialogErr(_1FCPUtils._LANG("Unkown Error") + " #" + "12201");
                } catch (FileNotFoundException ee) {
                    ee.printStackTrace();
                    dialogErr(_1FCPUtils._LANG("Unkown Error") + " #" + "12204");
                } catch (IOException ee) {
                    ee.printStackTrace();
                    dialogErr(_1FCPUtils._LANG("Unkown Error") + " #" + "12207");
                }
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        if (isMac) {
            jbt.setToolTipText("(Command + S)" + _1FCPUtils._LANG("SaveToLuaFile"));
        } else {
            jbt.setToolTipText("(Ctrl + S)" + _1FCPUtils._LANG("SaveToLuaFile"));
        }
        saveScriptButton = jbt;
        jbt = new JButton("", ICON_FIND) {
            @Override
            protected void paintComponent(Graphics g) {
                if (luaEditors.getTabCount() <= 0) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                super.paintComponent(g);
            }
        };
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        if (isMac) {
            jbt.setToolTipText("(Command + F)" + _1FCPUtils._LANG("FindingText"));
        } else {
            jbt.setToolTipText("(Ctrl + F)" + _1FCPUtils._LANG("FindingText"));
        }
        findButton = jbt;
        jbt = new JButton("", ICON_REPLACE) {
            @Override
            protected void paintComponent(Graphics g) {
                if (luaEditors.getTabCount() <= 0) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                super.paintComponent(g);
            }
        };
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        if (isMac) {
            jbt.setToolTipText("(Command + R)" + _1FCPUtils._LANG("ReplacingText"));
        } else {
            jbt.setToolTipText("(Ctrl + R)" + _1FCPUtils._LANG("ReplacingText"));
        }
        replaceButton = jbt;
        jbt =
            new JButton(
                new AbstractAction(
                    "",
                    ICON_JUMP) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        GoToDialog dialog = new GoToDialog(sharedWnd);
                        dialog.setMaxLineNumberAllowed(luaEditors.getSelectedEditor().getLineCount());
                        dialog.setVisible(true);
                        int line = dialog.getLineNumber();
                        if (line > 0) {
                            try {
                                luaEditors.getSelectedEditor().setCaretPosition(luaEditors.getSelectedEditor().getLineStartOffset(line - 1));
                            } catch (BadLocationException ble) {
                                javax.swing.UIManager
                                    .getLookAndFeel()
                                    .provideErrorFeedback(luaEditors.getSelectedEditor());
                                ble.printStackTrace();
                            }
                        }
                    }
                }) {
                @Override
                protected void paintComponent(Graphics g) {
                    if (luaEditors.getTabCount() <= 0) {
                        this.setEnabled(false);
                    } else {
                        this.setEnabled(true);
                    }
                    super.paintComponent(g);
                }
            };
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        if (isMac) {
            jbt.setToolTipText("(Command + G)" + _1FCPUtils._LANG("GoToLine"));
        } else {
            jbt.setToolTipText("(Ctrl + G)" + _1FCPUtils._LANG("GoToLine"));
        }
        gotoButton = jbt;
        jbt = new JButton("", ICON_SYNCHECK) {
            @Override
            protected void paintComponent(Graphics g) {
                if (luaEditors.getTabCount() <= 0) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button is disabled while the check runs on a worker thread. It is re-enabled
                // through the event queue because Swing state must only change on the event
                // thread.
                JButton runButton2162 = (JButton) e.getSource();
                runButton2162.setEnabled(false);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TSCheckAuth()) {
                                return;
                            }
                            String script = luaEditors.getSelectedEditor().getText();
                            Pair<Boolean, String> p = XXTSyntaxCheck(script);
                            // A failure with an empty message is treated as an unknown error.
                            // Otherwise the message is printed after a ✘ mark.
                            if (!p.getLeft()) {
                                if (p.getRight().equals("")) {
                                    dialogErrLater("Unkown error with syntaxcheck 1");
                                } else {
                                    print(String.format("✘:%s\n", p.getRight()));
                                }
                            } else {
                                print("✔\n");
                            }
                        } catch (Exception e) {
                            dialogErrLater("Unkown error with syntaxcheck 2");
                            e.printStackTrace();
                        } finally {
                            EventQueue.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    runButton2162.setEnabled(true);
                                }
                            });
                        }
                    }
                });
                t.start();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText("(Alt + C)" + _1FCPUtils._LANG("CheckTheSyntaxOfTheCode"));
        syntaxCheckButton = jbt;
        jbt = new JButton("", ICON_PLAY) {
            @Override
            protected void paintComponent(Graphics g) {
                if (luaEditors.getTabCount() <= 0 || stoping.get()) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton runButton2162 = (JButton) e.getSource();
                runButton2162.setEnabled(false);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TSCheckAuth()) {
                                return;
                            }
                            String nloginjectstr = getNLogInjectionDefine();
                            // An empty prefix is taken as a connection failure. The dialog is
                            // shown and waited for first, then the exception lands in the catch
                            // below, which only prints it.
                            if (nloginjectstr.equals("")) {
                                EventQueue.invokeAndWait(new Runnable() {
                                    @Override
                                    public void run() {
                                        XXTColorPickerMainWnd.dialogErr(_1FCPUtils._LANG("ConnectionError"));
                                    }
                                });
                                throw new Exception("'getNLogInjectionDefine' error.");
                            }
                            String script = luaEditors.getSelectedEditor().getText();
                            // A saved tab runs under its own file name. An untitled tab uses the
                            // TempTestFileName setting, which defaults to
                            // XXTColorPicker-Temp-Test.lua.
                            String fileName;
                            if (luaEditors.getSelectedEditor().getOpenedFile() != null) {
                                fileName = luaEditors.getSelectedEditor().getOpenedFile().getName();
                            } else {
                                fileName = _1FCPUtils.configOptString("Editor", "TempTestFileName", "XXTColorPicker-Temp-Test.lua");
                            }
                            // The script is checked before anything is sent, so a syntax error
                            // stops the run and the device receives nothing.
                            Pair<Boolean, String> p = XXTSyntaxCheck(script);
                            if (!p.getLeft()) {
                                if (p.getRight().equals("")) {
                                    dialogErrLater("Unkown error with syntaxcheck 3");
                                } else {
                                    print(String.format("✘:%s\n", p.getRight()));
                                }
                            } else {
                                // An empty name, which can only come from an empty
                                // TempTestFileName setting, sends the script text inline instead
                                // of uploading it and running it with dofile.
                                if (fileName.equals("")) {
                                    // The sent chunk is the injection prefix, then sys.msleep(1),
                                    // then the script, all in one line.
                                    if (!SpawnScript(String.format("%s sys.msleep(1) %s", nloginjectstr, script).getBytes(StandardCharsets.UTF_8))) {
                                        print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                                    }
                                } else {
                                    if (!XXTUploadScript(fileName, script.getBytes(StandardCharsets.UTF_8))) {
                                        dialogErrLater(_1FCPUtils._LANG("FileUploadFailure"));/*文件上传失败*/
                                    } else {
                                        // The file name is put inside a double-quoted Lua string,
                                        // so each double quote is escaped first: a"b.lua becomes
                                        // a\"b.lua. XXT_HOME_PATH keeps any value already set on
                                        // the device and falls back to the given path only when it
                                        // is nil.
                                        if (!SpawnScript(String.format("%s sys.msleep(1) XXT_HOME_PATH = XXT_HOME_PATH or '/var/mobile/Media/1ferver' dofile(XXT_HOME_PATH..\"/lua/scripts/%s\")", nloginjectstr, fileName.replace("\"", "\\\"")).getBytes(StandardCharsets.UTF_8))) {
                                            print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            EventQueue.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    runButton2162.setEnabled(true);
                                }
                            });
                        }
                    }
                });
                t.start();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText("(Alt + R)" + _1FCPUtils._LANG("RunningTheCodeOnTheDevice"));
        runLuaButton = jbt;
        jbt = new JButton("", ICON_STOP);
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton stopButton2221 = (JButton) e.getSource();
                stopButton2221.setEnabled(false);
                // While this flag is set, the run button's paint check keeps it disabled until the
                // stop request has resolved.
                stoping.set(true);
                runLuaButton.setEnabled(false);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the exact reply "ok" counts as a stop. Any other reply
                            // re-enables both buttons at once.
                            String s = TSRunCmd("stopLua", null, new byte[]{}).getRight();
                            if (!s.equals("ok")) {
                                print(_1FCPUtils._LANG("TheRequestWasRejectedThereMayBeNoScriptRunningOnTheDevice") + "\n");
                                EventQueue.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopButton2221.setEnabled(true);
                                        runLuaButton.setEnabled(true);
                                        stoping.set(false);
                                    }
                                });
                            } else {
                                (new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // After an accepted stop, the buttons and the flag are
                                            // restored only after a 400 ms wait on a separate
                                            // thread, so this worker does not sleep.
                                            Thread.sleep(400);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            SwingUtilities.invokeLater(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stopButton2221.setEnabled(true);
                                                    runLuaButton.setEnabled(true);
                                                    stoping.set(false);
                                                }
                                            });
                                        }
                                    }
                                })).start();
                            }
                        } catch (Exception e) {
                            // Both the reply path and the exception path restore the buttons and
                            // clear the flag on the event thread, so the run button never stays
                            // locked.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    stopButton2221.setEnabled(true);
                                    runLuaButton.setEnabled(true);
                                    stoping.set(false);
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText("(Alt + S)" + _1FCPUtils._LANG("StopsRunningCodeOnTheDevice"));
        stopLuaButton = jbt;
        jbt = new JButton("", ICON_DATAENC) {
            @Override
            protected void paintComponent(Graphics g) {
                if (luaEditors.getTabCount() <= 0 || encripting.get()) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton runButton2162 = (JButton) e.getSource();
                runButton2162.setEnabled(false);
                // While this flag is set, the button's paint check keeps it disabled even when
                // tabs exist.
                encripting.set(true);

                // Path and text are read here on the event thread before the worker starts, so
                // edits made during encryption do not change what is encrypted or where it is
                // saved.
                String filename = luaEditors.getSelectedEditor().getAbsolutePath();
                String script = luaEditors.getSelectedEditor().getText();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A script that is empty or only whitespace is rejected before
                            // anything is sent.
                            if (script.trim().equals("")) {
                                dialogErrLater(_1FCPUtils._LANG("TheContentOfTheScriptToBeEncryptedCannotBeEmpty"));
                                return;
                            }
                            byte[] encript = XXTEncript(script);
                            // A null result ends the task silently. The finally block still clears
                            // the flag and re-enables the button.
                            if (encript == null) {
                                return;
                            }
                            // The file chooser and the file write must run on the event thread.
                            // invokeAndWait keeps the worker waiting so the finally block
                            // re-enables the button only after the save is done.
                            EventQueue.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    File f = null;
                                    // The untitled check compares against the localized "Untitled"
                                    // text, so it depends on the tab reporting that text as its
                                    // path.
                                    if (!filename.equals(_1FCPUtils._LANG("Untitled"))) {
                                        String baseName = null;
                                        if (filename.length() > 4 && filename.endsWith(".lua")) {
                                            baseName = filename.substring(0, filename.length() - 4);
                                        } else {
                                            baseName = filename;
                                        }
                                        f = new File(baseName + ".xxt");
                                    } else {
                                        JXXTFileSaver fc = new JXXTFileSaver();
                                        // A cancelled chooser leaves f null, so nothing is written
                                        // and no message is shown.
                                        if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                                            f = fc.getSelectedFile();
                                        }
                                    }
                                    if (f != null) {
                                        try {
                                            FileOutputStream fo = new FileOutputStream(f);
                                            fo.write(encript);
                                            fo.close();
                                            print(String.format(_1FCPUtils._LANG("EncryptionSuccessfulfileSavedToXXX") + "\n", f.getAbsolutePath()));
                                        } catch (IOException ee) {
                                            dialogErr(_1FCPUtils._LANG("UnableToWriteEncryptedDataToFile"));
                                        }/*无法将加密后的数据写入文件*/

                                    }
                                }
                            }
                            );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            print(e.getMessage() + "\n");
                            dialogErrLater(e.getMessage());
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            print(e.getMessage() + "\n");
                            dialogErrLater(e.getMessage());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            print(e.getMessage() + "\n");
                            dialogErrLater(e.getMessage());
                        } finally {
                            EventQueue.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    runButton2162.setEnabled(true);
                                    encripting.set(false);
                                }
                            });
                        }
                    }
                });
                t.start();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40, 30)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("UseXXTouchOnTheDeviceToEncryptTheScript"));

        jbt = new JButton(
                new AbstractAction(
                    "",
                    UIManager.getIcon("InternalFrame.minimizeIcon")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {}});
        // Double-clicking the divider toggles the split orientation
        ((BasicSplitPaneUI) splitPane.getUI()).getDivider().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    if (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
                        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                    } else {
                        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
                    }
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(18, 22)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jbt =
            new JButton(
                "",
                UIManager.getIcon("InternalFrame.maximizeIcon"));
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(18, 22)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jp.add(toolBar, BorderLayout.NORTH);

        // The same drop handler is used for the tab pane and for each editor. Editors added later
        // get theirs through the add-tab callback.
        DropTargetAdapter dta = fileDropTargetAdapter;
        new DropTarget(
            luaEditors,
            DnDConstants.ACTION_LINK,
            dta
        );
        luaEditors.setAddTabCallback(new Function1<_1FCPLuaEditor, Unit>() {

            @Override
            public Unit invoke(_1FCPLuaEditor editor) {
                new DropTarget(
                    editor,
                    DnDConstants.ACTION_LINK,
                    dta
                );
                // Every new editor gets the shared key listener along with its drop target.
                editor.addKeyListener(editorKeyAdapter);
                return null;
            }
        });
        luaEditors.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Changing tabs repaints two levels above the tab pane rather than the pane alone,
                // so paint-time enable checks above it follow the selected tab.
                luaEditors.getParent().getParent().repaint();
            }
        });

        CollapsibleSectionPanel csp = new CollapsibleSectionPanel();
        // Both toolbars share the dialog's search context, so options set in one apply to the
        // other.
        FindDialog findDialog = new FindDialog(mainWnd, luaEditors);
        FindToolBar findToolBar = new FindToolBar(luaEditors);
        findToolBar.setSearchContext(findDialog.getSearchContext());

        ReplaceToolBar replaceToolBar = new ReplaceToolBar(luaEditors);
        replaceToolBar.setSearchContext(findDialog.getSearchContext());

        csp.add(luaEditors);

        // The menu shortcut mask is Command on macOS and Ctrl elsewhere, matching the tooltip text
        // chosen by isMac.
        int ctrl = getToolkit().getMenuShortcutKeyMask();

        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F, ctrl);
        Action a = csp.addBottomComponent(ks, findToolBar);
        // The toolbar button and the keystroke fire the same action that opens the find bar.
        findButton.addActionListener(a);

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_R, ctrl);
        a = csp.addBottomComponent(ks, replaceToolBar);
        replaceButton.addActionListener(a);

        jp.add(csp);
        splitPane.setOneTouchExpandable(true);
        // With zero minimum sizes on both sides, the divider can collapse either side completely.
        splitPane.getBottomComponent().setMinimumSize(new Dimension());

        splitPane.setTopComponent(jp);
        // A resize weight of 0 gives all extra width to the images view.
        splitPane.setResizeWeight(0.0);
        // The divider starts at the left edge, so the images view initially takes the whole width.
        splitPane.setDividerLocation(0.0);
        return splitPane;
    }

    /**
     * These flags are set by the button handlers and read by paint-time enable checks. They are
     * cleared on the event thread.
     */
    private AtomicBoolean encripting = new AtomicBoolean(false);
    private AtomicBoolean stoping = new AtomicBoolean(false);
    /**
     * This field is set before the constructor body runs, so the buttons' paint overrides can use
     * it.
     */
    private final _1FCPTabbedLuaEditorPane luaEditors = new _1FCPTabbedLuaEditorPane();

    private static Icon ICON_DATAENC;
    private static Icon ICON_SYNCHECK;
    private static Icon ICON_FIND;
    private static Icon ICON_REPLACE;
    private static Icon ICON_JUMP;
    private static Icon ICON_PLAY;
    private static Icon ICON_SAVE;
    private static Icon ICON_OPEN;
    private static Icon ICON_STOP;
    private static Icon ICON_NEW;

}
