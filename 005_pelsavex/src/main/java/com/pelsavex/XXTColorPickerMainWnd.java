package com.pelsavex;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.sun.net.httpserver.HttpServer;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTargetAdapter;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import javax.script.ScriptEngine;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalIconFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.ReadOnly;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@SuppressWarnings({"FieldCanBeLocal", "unused", "rawtypes", "Convert2Lambda"})
public class XXTColorPickerMainWnd extends JFrame {

    public static XXTColorPickerMainWnd sharedWnd;

    public boolean ignoresNextMouseMove = false;

    private JPanel mp = new JPanel(new BorderLayout());

    private JMenu fileMenu = new JMenu("File");
    private JMenuBar menuBar = new JMenuBar();

    private File selectedFile;
    private JButton bottomTips;//底部提示信息
    private JLabel imageStatusLeftTips = new JLabel();//图片状态提示栏
    private JLabel imageStatusRightTips = new JLabel();
    private RSyntaxTextArea logEditor = new RSyntaxTextArea();
    private Vector<File> openedLuaFiles = new Vector<>();

    private final _1FCPCanvasLoupe zoomPanel = new _1FCPCanvasLoupe();//图片放大区域
    private final PointMarkOverlay pointMarks = new PointMarkOverlay();

    private ScriptEngine jsEngine;//js引擎
    private PosColor currentMousePos = new PosColor(0, 0, 0);
    private JTextArea zoomInfoTextArea = new JTextArea();
    private JButton makeScriptsButton;
    private JButton confCFButton;
    private File currentScriptFile;

    private DropTargetAdapter fileDropTargetAdapter;

    // Sized 11, while the text-field, label and register arrays below hold 10 entries each.
    private JButton[] clearButtons = new JButton[11];//清理按钮
    private JToggleButton[] markButtons = new JToggleButton[11];//标记点的按钮
    //PosColor记录框
    private JTextField[] textFields = new JTextField[10];
    //用来呈现取色区域
    private JLabel[] colorLabels = new JLabel[10];
    //取色寄存器
    private PosColor[] colorRegisters = new PosColor[10];
    // Parallel to colorLabels: one flag per register slot, indices 0 to 9.
    private final boolean[] clearedColorLabels = new boolean[10];
    private LuaValue pickerLuaSession = LuaValue.NIL;
    // Stays false until the session is ready; while false, picker changes are not reported.
    private boolean pickerSessionReady;
    // True during a restore, so that state pushed into the widgets is not reported back as an
    // edit.
    private boolean restoringPickerState;
    private boolean pickerChangePending;
    // Last state reported through the property change, compared against fresh captures to suppress
    // duplicate events.
    private _1FCPSessionStore.PickerState observedPickerState;
    private ArrayList<JSplitPane> mainSplitPanes = new ArrayList<JSplitPane>();

    private JTable resultsTable;
    private JTable extraPosColorsTable;
    private Vector<PosColor> extraColorRegisters = new Vector<>();
    private Vector<String> extraColorRegistersString = new Vector<>();
    private JComboBox customFormatChooser = new JComboBox();

    // JBFont.create scales the font by the current UI scale factor, so the sizes here are unscaled
    // point sizes.
    private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
    private Font FONT_MONO_000_010 = JBFont.create(new Font("Monospaced", Font.PLAIN, 10));
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));

    private JSpinner spinnerAS[] = new JSpinner[4];
    // JBInsets.create scales the insets the same way; a rectangle starts empty at all four sides.
    private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
    private JSpinner spinnerXC[] = new JSpinner[4];
    private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));

    // AS and XC select which rectangle a drag resizes, matching spinnerAS/insetsRectAS and
    // spinnerXC/insetsRectXC.
    private enum RectTarget { NONE, AS, XC }
    // Four edges and four corners; NONE is the starting value, before any handle is grabbed.
    private enum ResizeHandle {
        NONE,
        N, S, E, W,
        NE, NW, SE, SW
    }
    private RectTarget activeResizeTarget = RectTarget.NONE;
    private ResizeHandle activeResizeHandle = ResizeHandle.NONE;
    // Starts at zero and is paired with activeResizeStartPoint below.
    private Insets activeResizeStartInsets = new Insets(0, 0, 0, 0);
    private Point activeResizeStartPoint = new Point(0, 0);
    private static final int RESIZE_HANDLE_SIZE = 10;
    private static final int RESIZE_HIT_PADDING = 4;

    // Every image pane callback above is forwarded to this field.
    XXTColorPickerMainWnd mainWnd;
    private long lastMouseDownTime = 0;
    private boolean isMouseDragged = false;

    private JButton deviceListButton;

    private JButton captureButton;//截图按钮
    private JButton findButton;//查找按钮
    private JButton replaceButton;//替换按钮
    private JButton saveScriptButton;//保存按钮
    private JButton runLuaButton;
    private JButton stopLuaButton;
    private JButton syntaxCheckButton;
    private JButton gotoButton;

    private AtomicBoolean encripting = new AtomicBoolean(false);
    private AtomicBoolean stoping = new AtomicBoolean(false);
    private KeyAdapter editorKeyAdapter = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            // The menu modifier is tested before Alt, so a key pressed with both goes to the menu
            // branch and Alt actions do not fire.
            if (isMenuDown(e)) {
                if (e.getKeyCode() == KeyEvent.VK_S) { // Ctrl-S
                    saveScriptButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_G) { // Ctrl-G
                    gotoButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_W) {
                    // Ctrl-W closes only the active editor tab, not the window.
                    luaEditors.closeCurrentEditorTab();
                } else {
                    // Unhandled keys fall through to the adapter's empty default, so other editor
                    // bindings keep working.
                    super.keyPressed(e);
                }
            } else if (e.isAltDown()) {
                if (e.getKeyCode() == KeyEvent.VK_R) { // Alt-R
                    runLuaButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_S) { // Alt-S
                    stopLuaButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_C) { // Alt-C
                    syntaxCheckButton.doClick();
                } else {
                    super.keyPressed(e);
                }
            } else {
                super.keyPressed(e);
            }
        }
    };

    private String tsToken = null;
    private int tsTokenExpireTime = 0;

    private _1FCPDeviceFinder deviceFinder;
    private JLabel connectedDeviceLabel;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;
    private HttpServer logServer = null;
    private static HttpServer singletonServer;
    private static HttpServer howToUseDocServer;
    private static int howToUseDocServerPort;
    private Globals theLuaState;
    private AtomicBoolean isLuaStoped = new AtomicBoolean(false);

    private AtomicInteger logServerPort = new AtomicInteger(0);
    private String shotSavePath;
    private String certPath;
    private boolean shotNeedSave;
    private int shotOrien;

    private double defaultImageScale = 1f;
    private boolean isNeedShowASRectLine = false;
    private boolean isNeedShowXCRectLine = false;

    private final Point dragEndPoint = new Point(0, 0);
    private final Point lastDragPoint = new Point(0, 0);

    private final _1FCPTabbedLuaEditorPane luaEditors = new _1FCPTabbedLuaEditorPane();
    private static final String[] MARK_SWITCHER_TEXT;
    private static final String _VERSION = "1.0.37";
    private static final String copyRightInfo = "XXTColorPicker " + _VERSION + "\nCopyright 2016-2026 All Right Reserved exampleauthor";
    private static final Color POINT_MARK_DARK;
    private static final Color POINT_MARK_LIGHT;
    private static final Color COLOR_AS_HANDLE_FILL;
    private static final Color COLOR_AS_HANDLE_STROKE;
    private static final Color COLOR_XC_HANDLE_FILL;
    private static final Color COLOR_XC_HANDLE_STROKE;
    private static final int RIGHT_PANEL_WIDTH;
    private static final int MAIN_FORM_START_WIDTH;
    private static final int MAIN_FORM_START_HEIGHT;
    private static final int TOOL_BTN_WIDTH = 40;
    private static final int TOOL_BTN_HEIGHT = 30;
    private static final int LMENU_BTN_WIDTH = 100;
    private static final int RMENU_BTN_WIDTH = 103;
    private static final int MENU_BTN_HEIGHT = 30;
    private static final double[] DEFAULT_IMAGE_ZOOM_LEVELS;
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
    private static Icon ICON_TURN_LEFT;
    private static Icon ICON_TURN_RIGHT;
    private static Icon ICON_ZOOM_IN;
    private static Icon ICON_ZOOM_OUT;
    private static Icon ICON_ONE_TO_ONE;
    private static Icon ICON_SETTINGS;
    private static Icon ICON_DEVICE;
    private static Icon ICON_SCREENSHOT;

    // Backed by native code; calling it without the matching library loaded throws
    // UnsatisfiedLinkError.
    public native void hideSplash();

    private static void init_ICON(String LAFColor) {
        String iconColor = "black";
        // Only the exact value "dark" picks the gray icon set; any other value, including null,
        // keeps the black set.
        if ("dark".equals(LAFColor)) {
            iconColor = "gray";
        }
        // Each icon is loaded from the colour subfolder at the given width and height; the last
        // argument is passed along as an alternative icon, and several entries further down pass
        // null.
        ICON_DATAENC = defaultIcon("/com/pelsavex/"+iconColor+"/icon_encript_512px.png", 18, 18, UIManager.getIcon("CheckBoxMenuItem.checkIcon"));
        ICON_SYNCHECK = defaultIcon("/com/pelsavex/"+iconColor+"/icon_syncheck_512px.png", 18, 18, UIManager.getIcon("CheckBoxMenuItem.checkIcon"));
        ICON_FIND = defaultIcon("/com/pelsavex/"+iconColor+"/icon_search_512px.png", 18, 18, UIManager.getIcon("CheckBoxMenuItem.checkIcon"));
        ICON_REPLACE = defaultIcon("/com/pelsavex/"+iconColor+"/icon_replace_512px.png", 18, 18, UIManager.getIcon("CheckBoxMenuItem.checkIcon"));
        ICON_JUMP = defaultIcon("/com/pelsavex/"+iconColor+"/icon_jump_512px.png", 19, 19, UIManager.getIcon("CheckBoxMenuItem.checkIcon"));
        ICON_PLAY = defaultIcon("/com/pelsavex/"+iconColor+"/icon_play_512px.png", 18, 18, MetalIconFactory.getVerticalSliderThumbIcon());
        ICON_SAVE = defaultIcon("/com/pelsavex/"+iconColor+"/icon_save_512px.png", 18, 18, UIManager.getIcon("FileView.floppyDriveIcon"));
        ICON_OPEN = defaultIcon("/com/pelsavex/"+iconColor+"/icon_open_512px.png", 18, 18, UIManager.getIcon("FileView.directoryIcon"));
        ICON_STOP = defaultIcon("/com/pelsavex/"+iconColor+"/icon_stop_512px.png", 18, 18, UIManager.getIcon("InternalFrame.closeIcon"));
        ICON_NEW = defaultIcon("/com/pelsavex/"+iconColor+"/icon_new_512px.png", 19, 19, UIManager.getIcon("FileView.fileIcon"));
        ICON_TURN_LEFT = defaultIcon("/com/pelsavex/"+iconColor+"/icon_rotate_left_512px.png", 18, 18, null);
        ICON_TURN_RIGHT = defaultIcon("/com/pelsavex/"+iconColor+"/icon_rotate_right_512px.png", 18, 18, null);
        ICON_ZOOM_IN = defaultIcon("/com/pelsavex/"+iconColor+"/icon_zoom_in_512px.png", 20, 20, null);
        ICON_ZOOM_OUT = defaultIcon("/com/pelsavex/"+iconColor+"/icon_zoom_out_512px.png", 20, 20, null);
        ICON_ONE_TO_ONE = defaultIcon("/com/pelsavex/"+iconColor+"/icon_one_to_one_512px.png", 22, 22, null);
        ICON_SETTINGS = defaultIcon("/com/pelsavex/"+iconColor+"/icon_settings_512px.png", 18, 18, null);
        ICON_DEVICE = defaultIcon("/com/pelsavex/"+iconColor+"/icon_device_512px.png", 18, 17, null);
        ICON_SCREENSHOT = defaultIcon("/com/pelsavex/"+iconColor+"/icon_screenshot_512px.png", 20, 20, null);

    }

    // Forwards all image pane events to the main window's handlers.
    private final _1FCPTabbedImageScrollPane tabbedImageScrollPane = new _1FCPTabbedImageScrollPane() {
        @Override
        public void redrawImagePanel(@Nullable Graphics g, double widthScale, double heightScale) {
            // Events are routed through the mainWnd field rather than the enclosing instance, so
            // they reach whichever window that field holds.
            XXTColorPickerMainWnd.this.mainWnd.redrawImagePanel(g, widthScale, heightScale);
        }

        @Override
        public void notOnlyLeftMouseDragged(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.notOnlyLeftMouseDragged(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void onlyLeftMouseDragged(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.onlyLeftMouseDragged(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mousePressed(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mousePressed(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseMoved(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseMoved(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseEntered(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseEntered(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseClicked(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseClicked(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseWheelMoved(@NotNull MouseWheelEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseWheelMoved(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseReleased(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseReleased(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void mouseExited(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.mouseExited(event, dragStart, widthScale, heightScale);
        }

        @Override
        public void keyTyped(@NotNull KeyEvent event, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.keyTyped(event, widthScale, heightScale);
        }

        @Override
        public void keyPressed(@NotNull @ReadOnly KeyEvent event, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.keyPressed(event, widthScale, heightScale);
        }

        @Override
        public void keyReleased(@NotNull KeyEvent event, double widthScale, double heightScale) {
            XXTColorPickerMainWnd.this.mainWnd.keyReleased(event, widthScale, heightScale);
        }

        @Override
        public boolean interceptLeftMouseDrag(@NotNull MouseEvent event, @NotNull Point dragStart, double widthScale, double heightScale) {
            // The boolean result is handed back to the pane unchanged.
            return XXTColorPickerMainWnd.this.mainWnd.interceptLeftMouseDrag(event, dragStart, widthScale, heightScale);
        }
    };

    private final _1FCPSessionController sessionController = new _1FCPSessionController(
            this,
            luaEditors,
            tabbedImageScrollPane,
            new _1FCPSessionStore(Paths.get(".")),
            () -> {
                // Settings are written first so they are saved even if stopping a server below
                // throws.
                saveSettings();
                // A delay of 0 stops the server without waiting for exchanges still in progress.
                logServer.stop(0);
                deviceFinder.stop();
                singletonServer.stop(0);
                // Dispose runs last, after every background service has been stopped.
                dispose();
            });

    private static final List<File> startupOpenFiles;

    // Coalesces picker changes on the EDT and fires a property change only when the captured state differs.
    private void pickerStateChanged() {
        // Swing state is read only on the event dispatch thread; calls from other threads are
        // re-posted there and return at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::pickerStateChanged);
            return;
        }
        // Changes made while a saved state is being restored, or before the session is ready, must
        // not be reported as user edits.
        if (!pickerSessionReady || restoringPickerState || pickerChangePending) {
            return;
        }
        // Only one deferred check is queued at a time; further calls before it runs return at the
        // guard above, so a burst of edits yields a single comparison.
        pickerChangePending = true;
        SwingUtilities.invokeLater(() -> {
            // Cleared before the re-check so that a change arriving while the check is skipped can
            // queue a new one.
            pickerChangePending = false;
            // Checked again because the session may have been torn down, or a restore started,
            // between queuing and running.
            if (!pickerSessionReady || restoringPickerState) {
                return;
            }
            _1FCPSessionStore.PickerState current = capturePickerState();
            // observedPickerState starts as null, so the first captured state always counts as a
            // change and is stored.
            if (!current.equals(observedPickerState)) {
                observedPickerState = current;
                // PropertyChangeSupport drops an event whose old and new values are equal and
                // non-null, so the fixed false/true pair makes every real change reach listeners;
                // the actual state lives in observedPickerState.
                firePropertyChange("pickerSessionState", false, true);
            }
        });
    }

}
