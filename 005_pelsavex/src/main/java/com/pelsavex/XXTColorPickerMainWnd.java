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
import com.intellij.util.ui.JBUI;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.GlyphVector;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.util.Objects;
import javax.swing.JViewport;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.Document;
import org.luaj.vm2.LuaTable;
import java.awt.Cursor;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import com.formdev.flatlaf.util.SystemInfo;
import java.awt.Desktop;
import java.io.IOException;
import java.awt.AWTException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.script.LuaScriptEngineFactory;
import com.owtelse.codec.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.function.Function;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.table.DefaultTableModel;
import org.apache.commons.lang3.tuple.Pair;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.EventQueue;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import jscheme.JScheme;
import jsint.Procedure;
import org.json.JSONException;
import org.json.JSONObject;
import com.intellij.util.ui.JBDimension;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Locale;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.ProgressMonitorInputStream;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import javax.swing.JFileChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.BadLocationException;
import org.fife.rsta.ui.CollapsibleSectionPanel;
import org.fife.rsta.ui.GoToDialog;
import org.fife.rsta.ui.search.FindDialog;
import org.fife.rsta.ui.search.FindToolBar;
import org.fife.rsta.ui.search.ReplaceToolBar;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.table.DefaultTableCellRenderer;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.io.BufferedInputStream;
import java.util.Arrays;
import javax.swing.SpinnerNumberModel;
import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import java.awt.HeadlessException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import javax.swing.JRootPane;
import javax.swing.UnsupportedLookAndFeelException;
import org.fife.ui.rsyntaxtextarea.folding.FoldParserManager;

/**
 * Main color picker window. It turns canvas mouse and key events into AS and XC selection
 * rectangles, and forwards tracking, click and key events to the Lua callbacks under
 * package['1func'].callbacks.
 *
 * 1FUNC COLOR PICKER 主界面
 *
 * Main window whose initTheLuaState exposes the open images, the editors, the clipboard, image
 * processing, config storage and the connected device to Lua as global functions.
 *
 * Main window. It holds the connected device's address, port and token, which every device request
 * here is built from, and the screenshot options chosen in the settings dialog.
 *
 * Main window of the color picker
 */
@SuppressWarnings({"FieldCanBeLocal", "unused", "rawtypes", "unchecked", "Convert2Lambda"})
public class XXTColorPickerMainWnd extends JFrame {

    static {
        // Runs once when the class loads, which is before main starts, so the locale is in place
        // before any _1FCPUtils._LANG lookup builds localized text for the window.
        _1FCPUtils.initializeLocale();
    }

    // Set by the constructor and never cleared. dialogErr uses it as the dialog parent, and the
    // single-instance server callbacks use it to reach the window; while it is still null, files
    // sent by another launch are queued in startupOpenFiles instead.
    public static XXTColorPickerMainWnd sharedWnd = null;

    /**
     * 为true时忽略下一次mouseMove
     */
    public boolean ignoresNextMouseMove = false;

    // [MAIN PANE]
    private JPanel mp = new JPanel(new BorderLayout());

    // The File menu and its bar are only filled and attached by createMenuBar.
    private JMenu fileMenu = new JMenu("File");
    private JMenuBar menuBar = new JMenuBar();

    // Last file chosen in the image Open button or the File menu Open item; both handlers write it
    // before opening the file as an image tab.
    private File selectedFile;
    // Holds the Clear All Logs button built by createBottomPane.
    private JButton bottomTips;//底部提示信息
    // Left status text under the images, set from outside through setImageStatusTips; the right
    // one is rewritten by refreshImageStatusRightTips with the zoom and image size.
    private JLabel imageStatusLeftTips = new JLabel();//图片状态提示栏
    private JLabel imageStatusRightTips = new JLabel();
    /**
     * log output & logs display text area
     */
    private RSyntaxTextArea logEditor = new RSyntaxTextArea();
    private Vector<File> openedLuaFiles = new Vector<>();

    // The loupe follows the pointer: it is told the selected canvas on every tab change, receives
    // each tracked point from onMouseTrack, and wraps the image pane together with the mark
    // overlay in initImagesViewPanel.
    private final _1FCPCanvasLoupe zoomPanel = new _1FCPCanvasLoupe();//图片放大区域
    // Transparent layer drawn over the canvas that shows numbered circles for marked registers;
    // repainted whenever a mark toggle changes or a register is written.
    private final PointMarkOverlay pointMarks = new PointMarkOverlay();
    // the image view's toolbar (open, save, rotate, zoom, 1:1)
    private final JToolBar imageToolBar = new JToolBar();

    /*
	 * Java Scripting
	 */
    private ScriptEngine jsEngine;//js引擎
    // One shared object that onMouseTrack overwrites in place with the pixel under the pointer;
    // getCurrentMousePos hands out this same instance, so a caller holding it sees every later
    // update.
    private PosColor currentMousePos = new PosColor(0, 0, 0);
    // One-line read-only area in the right panel whose text is only set through setZoomInfoText.
    private JTextArea zoomInfoTextArea = new JTextArea();
    private JButton makeScriptsButton;
    // Kept so the dialogConfig Lua function can anchor its configuration dialog to the Config
    // button.
    private JButton confCFButton;
    // File of the script last opened or saved from the editor toolbar; the save action overwrites
    // it from the selected editor before writing.
    private File currentScriptFile = null;

    // Created by createDropFileAdapter at the start of init and reused by every drop target the
    // panels set up, so it must exist before createCenterPanel and initImagesViewPanel run.
    private DropTargetAdapter fileDropTargetAdapter;

    // Sized 11, while the text-field, label and register arrays below hold 10 entries each.
    // Indices 0 to 9 belong to the ten field rows. Index 10 is the "Clear All" button on the
    // bottom row, so clearButtonsCallback receives 10 for it.
    private JButton[] clearButtons = new JButton[11];//清理按钮
    /**
     * Eleven buttons: ten for the registers plus one for index 10.
     */
    // Indices 0 to 9 are the per-row toggles. Index 10 is the master mark toggle on the bottom
    // row.
    private JToggleButton[] markButtons = new JToggleButton[11];//标记点的按钮
    //PosColor记录框
    private JTextField[] textFields = new JTextField[10];
    //用来呈现取色区域
    private JLabel[] colorLabels = new JLabel[10];
    //取色寄存器
    private PosColor[] colorRegisters = new PosColor[10];
    // True for a swatch that shows the panel background instead of a picked color.
    // capturePickerState saves such a swatch as null, and initColorRegisters starts all ten as
    // cleared.
    private final boolean[] clearedColorLabels = new boolean[10];
    // Lua table package['1func'].pickerSession, read after main.lua runs in initTheLuaState. Until
    // then it is NIL; its lastPick, restore and registersRemoved entries are used by the capture,
    // restore and removal paths.
    private LuaValue pickerLuaSession = LuaValue.NIL;
    // Becomes true only at the end of installPickerSessionListeners and false again when the
    // window closes; while false, pickerStateChanged ignores every change.
    private boolean pickerSessionReady;
    // True for the length of restorePickerState, so the listener storm caused by writing fields,
    // toggles and spinners back does not produce change notices.
    private boolean restoringPickerState;
    // True while one deferred capture is already queued on the event thread; further changes in
    // the same burst are absorbed by that single capture.
    private boolean pickerChangePending;
    // Last state known to the session controller; a new capture only triggers a notice when it
    // differs from this snapshot.
    private _1FCPSessionStore.PickerState observedPickerState;
    // Order of insertion is the key order used by saveSettings and loadSettings: pane_0 is the
    // vertical editor/log split, pane_1 the editor/image split added by createCenterPanel, pane_2
    // the main split beside the right panel.
    private ArrayList<JSplitPane> mainSplitPanes = new ArrayList<JSplitPane>();

    // Created by createRightCenterPanel; its model is copied into the picker state and watched by
    // installPickerSessionListeners, including after a new model is set.
    private JTable resultsTable;
    /** 额外的坐标 / 颜色表格 */
    private JTable extraPosColorsTable;
    /**
     * Extra color register tables
     */
    private Vector<PosColor> extraColorRegisters = new Vector<>();
    /** 与 {@link #extraColorRegisters} 一一对应的备注文本 */
    private Vector<String> extraColorRegistersString = new Vector<>();
    // customformat
    private JComboBox customFormatChooser = new JComboBox();

    // JBFont.create scales the base font by the UI scale, so these sizes follow the display
    // scaling like the JBUI sizes elsewhere.
    private Font FONT_MONO_000_012 = JBFont.create(new Font("Monospaced", Font.PLAIN, 12));
    private Font FONT_MONO_000_010 = JBFont.create(new Font("Monospaced", Font.PLAIN, 10));
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));

    // Four spinners for the AS rectangle in the order left x, top y, right x, bottom y; their
    // shared change listener rebuilds insetsRectAS from all four values whenever one changes.
    private JSpinner spinnerAS[] = new JSpinner[4];
    // Used as a rectangle, not as margins: left and top hold the first image pixel, right and
    // bottom the last one, both inclusive. Drawing, hit testing and getPosA/getPosS read it in
    // that sense.
    private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
    // Same four-value order as spinnerAS, feeding insetsRectXC through its own change listener.
    private JSpinner spinnerXC[] = new JSpinner[4];
    // Inclusive pixel rectangle for the XC selection, in the same left/top/right/bottom sense as
    // insetsRectAS.
    private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));

    // Which selection rectangle a resize drag is acting on; NONE means no resize is in progress.
    private enum RectTarget { NONE, AS, XC }
    // Compass points for the eight handles drawn by drawResizeHandles; each one decides which
    // coordinates performResize replaces.
    private enum ResizeHandle {
        NONE,
        N, S, E, W,
        NE, NW, SE, SW
    }
    // Set on mouse press by startResizeIfNeed and cleared on release; while it is not NONE,
    // interceptLeftMouseDrag routes left drags into performResize.
    private RectTarget activeResizeTarget = RectTarget.NONE;
    private ResizeHandle activeResizeHandle = ResizeHandle.NONE;
    // Copy of the rectangle taken at press time. performResize always starts from this copy, so
    // each drag step is measured from the press rather than accumulating from the previous step.
    private Insets activeResizeStartInsets = new Insets(0, 0, 0, 0);
    // Image pixel where the resize press landed, recorded by startResizeIfNeed when the press maps
    // onto an image.
    private Point activeResizeStartPoint = new Point(0, 0);
    private static final int RESIZE_HANDLE_SIZE = 10;
    private static final int RESIZE_HIT_PADDING = 4;

    // Assigned this as the constructor's first step; the image pane's forwarding methods, Lua
    // functions and many listeners reach the window through it.
    XXTColorPickerMainWnd mainWnd = null;
    // Press time in tenths of a second (milliseconds divided by 100); mouseReleased compares it
    // with the release time to decide whether a press and release form a click.
    private long lastMouseDownTime = 0;
    // Cleared on every press and set by any drag or resize, so a release after movement is never
    // dispatched as a canvas click.
    private boolean isMouseDragged = false;

    // Kept so the device dialog can be placed under it and so its text can be reset to the plain
    // Devices label when the token is dropped.
    private JButton deviceListButton;

    // Also clicked programmatically by the Lua capture function, which then follows the same
    // authenticated screenshot path.
    private JButton captureButton;//截图按钮
    private JButton findButton;//查找按钮
    private JButton replaceButton;//替换按钮
    private JButton saveScriptButton;//保存按钮
    // The run, stop, syntax and goto buttons are stored so editorKeyAdapter can trigger them with
    // doClick from keyboard shortcuts.
    private JButton runLuaButton;
    private JButton stopLuaButton;
    private JButton syntaxCheckButton;
    private JButton gotoButton;

    // True from the moment an encryption starts until its worker thread finishes; the encrypt
    // button reads it while painting and stays disabled meanwhile.
    private AtomicBoolean encripting = new AtomicBoolean(false);
    // True while a stop request is in flight; the run button reads it while painting, so a script
    // cannot be started during a stop.
    private AtomicBoolean stoping = new AtomicBoolean(false);
    // Attached to every editor tab by the add-tab callback in createCenterPanel. With the menu
    // shortcut key held (Ctrl, or Command on macOS), S saves, G opens go-to-line and W closes the
    // tab; with Alt held, R runs, S stops and C checks syntax. Other keys fall through.
    private KeyAdapter editorKeyAdapter = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            if (isMenuDown(e)) {
                if (e.getKeyCode() == KeyEvent.VK_S) { // Ctrl-S
                    saveScriptButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_G) { // Ctrl-G
                    gotoButton.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_W) {
                    luaEditors.closeCurrentEditorTab();
                } else {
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

    // Token from the device dialog; null means no usable connection. TSCheckAuth requires it to be
    // non-null and not expired, and TSRunCmd sends it in the Auth header.
    private String tsToken = null;
    // Expiry of tsToken in seconds, compared against _1FCPUtils.currentTimeSeconds().
    private int tsTokenExpireTime = 0;

    /**
     * Devices List toolbar
     */
    private _1FCPDeviceFinder deviceFinder;
    // Shows the connected address; after the first connection it also opens the device's web
    // address in the browser when clicked.
    private JLabel connectedDeviceLabel;
    // Null until a device is connected; getConnectedDeviceAPI returns nil in that state and the
    // device session capture saves no device.
    private String connectedDeviceIP = null;
    // Zero until a device is connected; getConnectedDeviceAPI also requires it to be non-zero.
    private int connectedDevicePort = 0;
    // Local HTTP server that receives log lines posted by scripts on the device; stopped by the
    // session controller's close action.
    private HttpServer logServer = null;
    // Static because main creates it before any window exists; the close action stops it before
    // disposing the window.
    private static HttpServer singletonServer = null;
    /** 内置极简 HTTP 服务，提供 howto 文档 */
    private static HttpServer howToUseDocServer = null;
    // Port the OS chose for the how-to server; only valid once ensureHowToUseDocServer has created
    // the server.
    private static int howToUseDocServerPort = 0;
    /*
	 * Lua Scripting
	 */
    //LuaState
    private Globals theLuaState;
    private AtomicBoolean isLuaStoped = new AtomicBoolean(false);

    // Random port the log server bound to; getNLogInjectionDefine writes it into the Lua prelude
    // sent with each run so the device posts logs back here.
    private AtomicInteger logServerPort = new AtomicInteger(0);
    // Folder where received screenshots are written when shotNeedSave is on; loaded by
    // loadSettings and replaced when the settings dialog is confirmed.
    private String shotSavePath;
    // Folder searched for cert.crt and pri.key; when both exist, their text is sent along with
    // spawn and encrypt requests.
    private String certPath;
    private boolean shotNeedSave;
    // Orientation value passed unchanged as the orient query parameter of the snapshot request.
    private int shotOrien;

    // Zoom applied to every new image tab; always one of DEFAULT_IMAGE_ZOOM_LEVELS because every
    // assignment goes through normalizeDefaultImageScale.
    private double defaultImageScale = 1f;
    /**
     * 通知绘制矩形选择框
     */
    private boolean isNeedShowASRectLine = false;
    /**
     * 通知绘制矩形选择框
     */
    private boolean isNeedShowXCRectLine = false;

    // Last end point of a Shift or Alt/Ctrl rectangle drag, written by fixRectSpinners.
    private final Point dragEndPoint = new Point(0, 0);
    // Previous image point of a right-button move drag; (0,0) works as an unset marker in
    // moveRectSpinners. mousePressed sets it to the pressed pixel so a move starts from the press.
    private final Point lastDragPoint = new Point(0, 0);

    // Tabbed Lua editors; getTheEditor creates an Untitled tab here when none exists.
    private final _1FCPTabbedLuaEditorPane luaEditors = new _1FCPTabbedLuaEditorPane();
    // Labels of the ten mark toggles in row order, rows 1 to 9 then the zero register, matching
    // how register numbers map to rows.
    private static final String[] MARK_SWITCHER_TEXT = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "〇"};
    private static final String _VERSION = "1.0.37";
    private static final String copyRightInfo = "XXTColorPicker " + _VERSION + "\nCopyright 2016-2026 All Right Reserved exampleauthor";
    // Mark circle fills for the dark and light themes; PointMarkOverlay picks one from lafColor on
    // each paint.
    private static final Color POINT_MARK_DARK = new Color(0xB15641);
    private static final Color POINT_MARK_LIGHT = new Color(0xD1725C);
    // Handle colors follow each rectangle's box colors: AS handles are red with white outlines, XC
    // handles are near-black with yellow outlines.
    private static final Color COLOR_AS_HANDLE_FILL = new Color(0xE35F4A);
    private static final Color COLOR_AS_HANDLE_STROKE = Color.WHITE;
    private static final Color COLOR_XC_HANDLE_FILL = new Color(0x1E1E1E);
    private static final Color COLOR_XC_HANDLE_STROKE = new Color(0xFFEB3B);
    // 配置
    private static final int RIGHT_PANEL_WIDTH = JBUI.scale(333);
    private static final int MAIN_FORM_START_WIDTH = JBUI.scale(510) + RIGHT_PANEL_WIDTH;
    private static final int MAIN_FORM_START_HEIGHT = JBUI.scale(750);
    // These button sizes are unscaled; JBDimension.create scales them when they are applied.
    private static final int TOOL_BTN_WIDTH = 40;
    private static final int TOOL_BTN_HEIGHT = 30;
    private static final int LMENU_BTN_WIDTH = 100;
    private static final int RMENU_BTN_WIDTH = 103;
    private static final int MENU_BTN_HEIGHT = 30;
    /** 图片缩放预设档位 */
    /** 变焦档位 */
    private static final double[] DEFAULT_IMAGE_ZOOM_LEVELS = new double[]{
            0.1d, 0.125d, 0.25d, 0.5d, 0.75d, 1d, 1.5d, 2d, 3d, 4d,
            6d, 8d, 10d, 12d, 16d, 20d
    };
    // Toolbar icons are static and filled by init_ICON from main before the window exists. An icon
    // whose image fails to load takes the fallback passed in, which is null for several of them,
    // and the buttons check for null.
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

    // Called at the end of init; the call is wrapped so a missing native library
    // (UnsatisfiedLinkError) is ignored.
    public native void hideSplash();

    // Loads every toolbar icon from the "black" folder, or the "gray" folder under the dark theme,
    // scaled smoothly to the given size. Where the image cannot be read, a look-and-feel icon or
    // null is used instead.
    private static void init_ICON(String LAFColor) {
        String iconColor = "black";
        if ("dark".equals(LAFColor)) {
            iconColor = "gray";
        }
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
        // Each override passes the event with the pane's current width and height scales to the
        // window method of the same name. The scales are view pixels per image pixel, so
        // toImagePoint divides view coordinates by them.
        @Override
        public void redrawImagePanel(@Nullable Graphics g, double widthScale, double heightScale) {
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
            // Returns true only while a resize started by startResizeIfNeed is active, in which
            // case the drag has already been applied to the rectangle.
            return XXTColorPickerMainWnd.this.mainWnd.interceptLeftMouseDrag(event, dragStart, widthScale, heightScale);
        }
    };

    /**
     * On close, settings are saved first, then the log, device-finder and singleton servers stop
     * with no grace delay, and the window is disposed last.
     */
    // Shuts down servers and the device finder before disposing the window.
    private final _1FCPSessionController sessionController = new _1FCPSessionController(
            this,
            luaEditors,
            tabbedImageScrollPane,
            new _1FCPSessionStore(Paths.get(".")),
            () -> {
                // Close action run by the session controller: settings are saved first while the
                // window still has its real geometry, the servers and device finder stop, and
                // dispose last, which fires windowClosed and its System.exit.
                saveSettings();
                logServer.stop(0);
                deviceFinder.stop();
                singletonServer.stop(0);
                dispose();
            });

    // Files handed over by another launch before sharedWnd exists; init opens them in its restore
    // callback and then clears the list.
    private static final List<File> startupOpenFiles = new ArrayList<>();

    // Coalesces picker changes on the EDT and fires a property change only when the captured state differs.
    private void pickerStateChanged() {
        // Calls from other threads, such as device worker threads, are reposted to the event
        // thread, so the flags below are only read and written there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::pickerStateChanged);
            return;
        }
        // Nothing is queued before listeners are installed, while a restore writes state back, or
        // while a capture is already pending; a burst of changes therefore costs one capture.
        if (!pickerSessionReady || restoringPickerState || pickerChangePending) {
            return;
        }
        pickerChangePending = true;
        // The capture runs in a later event so every change of the current burst, for example a
        // spinner write and the Insets update it triggers, has landed before comparing.
        SwingUtilities.invokeLater(() -> {
            pickerChangePending = false;
            // Checked again because the window may have closed or a restore may have begun between
            // queueing and running.
            if (!pickerSessionReady || restoringPickerState) {
                return;
            }
            _1FCPSessionStore.PickerState current = capturePickerState();
            // Only a real difference from the last observed state produces a notice. The old and
            // new values false and true always differ, so firePropertyChange delivers
            // "pickerSessionState" every time.
            if (!current.equals(observedPickerState)) {
                observedPickerState = current;
                firePropertyChange("pickerSessionState", false, true);
            }
        });
    }

    // One of "dark" or "light" once main has run: unknown config values and look-and-feel failures
    // both end as "light". Renderers, table colors and the mark fill read it.
    public static String lafColor = "system";

    // Snapshots the picker on the event thread only. Entries 0 to 9 are the fixed registers with
    // their text and swatch, followed by one entry per extra register with its note; then come the
    // 11 mark flags, both rectangles, their visibility, the custom format, the last pick and the
    // results table.
    _1FCPSessionStore.PickerState capturePickerState() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Picker capture requires the EDT");
        }
        _1FCPSessionStore.PickerState state = new _1FCPSessionStore.PickerState();
        // The loop runs over 10 fixed entries plus the extras; an index of 10 or more reads extra
        // register i - 10.
        for (int i = 0; i < 10 + extraColorRegisters.size(); i++) {
            PosColor color = i < 10 ? colorRegisters[i] : extraColorRegisters.get(i - 10);
            _1FCPSessionStore.PickedColor saved = new _1FCPSessionStore.PickedColor();
            saved.undefined = color.isUndef();
            saved.x = color.getX();
            saved.y = color.getY();
            saved.rgb = color.getRGB();
            if (i < 10) {
                saved.text = textFields[i].getText();
                // The swatch is stored as 24-bit RGB with the alpha byte masked off, or null for a
                // cleared label; an opaque red background 0xFFFF0000 is saved as 0xFF0000.
                saved.swatch = clearedColorLabels[i]
                        ? null : Integer.valueOf(colorLabels[i].getBackground().getRGB() & 0x00ffffff);
            } else {
                saved.text = getExtraPosColorsRegisterText(i - 10);
            }
            state.colors.add(saved);
        }
        // markButtons has 11 entries, index 10 being the master toggle, so state.marks must have
        // room for 11 flags.
        for (int i = 0; i < markButtons.length; i++) {
            state.marks[i] = markButtons[i].isSelected();
        }
        for (int i = 0; i < 4; i++) {
            // SpinnerNumberModel's default model holds Integer values, which makes these casts
            // hold for the spinners built in createRightBottomPanel.
            state.rectAS[i] = (Integer) spinnerAS[i].getValue();
            state.rectXC[i] = (Integer) spinnerXC[i].getValue();
        }
        state.showAS = isNeedShowASRectLine;
        state.showXC = isNeedShowXCRectLine;
        // Lua lists are 1-based, so combo index 0 is customformats[1]. The format is saved by its
        // __module_name, so a reordered list still finds it on restore; the name is null when none
        // is selected or the entry has no name.
        LuaValue formats = theLuaState.get("package").get("1func").get("customformats");
        int selectedFormat = customFormatChooser.getSelectedIndex();
        if (selectedFormat >= 0) {
            state.formatModule = formats.get(selectedFormat + 1).get("__module_name").optjstring(null);
        }
        LuaValue lastPick = pickerLuaSession.get("lastPick");
        // A nil lastPick is saved as null; any other value must be an integer, since checkint
        // raises a LuaError otherwise.
        state.lastPick = lastPick.isnil() ? null : lastPick.checkint();
        // The results table is saved as column names plus rows of strings, with null cells turned
        // into "".
        TableModel results = resultsTable.getModel();
        for (int column = 0; column < results.getColumnCount(); column++) {
            state.resultColumns.add(results.getColumnName(column));
        }
        for (int row = 0; row < results.getRowCount(); row++) {
            List<String> cells = new ArrayList<>();
            for (int column = 0; column < results.getColumnCount(); column++) {
                cells.add(Objects.toString(results.getValueAt(row, column), ""));
            }
            state.resultRows.add(cells);
        }
        return state;
    }

    // Writes a saved state back on the event thread and returns a localized warning when the saved
    // custom format no longer exists, or null. Fields are restored first, then the Lua side gets
    // lastPick and the results, and the resulting state becomes the new baseline.
    @Nullable
    String restorePickerState(_1FCPSessionStore.PickerState state) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Picker restore requires the EDT");
        }
        String warning = null;
        // The flag is cleared in finally, so an exception from Lua or a malformed state still
        // re-enables change tracking.
        restoringPickerState = true;
        try {
            if (state.formatModule != null) {
                LuaValue formats = theLuaState.get("package").get("1func").get("customformats");
                int found = -1;
                for (int i = 0; i < customFormatChooser.getItemCount(); i++) {
                    if (state.formatModule.equals(formats.get(i + 1).get("__module_name").optjstring(null))) {
                        found = i;
                        break;
                    }
                }
                // A missing format is only reported through the return value; the rest of the
                // state is still restored.
                if (found >= 0) {
                    customFormatChooser.setSelectedIndex(found);
                } else {
                    warning = _1FCPUtils._LANG("SessionPickerFormatMissing");
                }
            }
            // Extra registers are rebuilt from scratch from the saved entries after the tenth, so
            // their number follows the saved state exactly.
            extraColorRegisters.clear();
            extraColorRegistersString.clear();
            for (int i = 0; i < state.colors.size(); i++) {
                _1FCPSessionStore.PickedColor saved = state.colors.get(i);
                if (i < 10) {
                    // Undefined entries are written as -1 for x, y and color, the same triple
                    // initColorRegisters uses for an empty register.
                    colorRegisters[i].setXYRGB(saved.undefined ? -1 : saved.x, saved.undefined ? -1 : saved.y,
                            saved.undefined ? -1 : saved.rgb);
                    textFields[i].setText(saved.text);
                    // Field index i is register number i + 1, except field 9, which is register 0;
                    // i = 0 becomes register 1 and label 0, and i = 9 becomes register 0 and label
                    // 9.
                    int register = i == 9 ? 0 : i + 1;
                    if (saved.swatch == null) {
                        clearColorLabelColor(register);
                    } else {
                        setColorLabelColor(register, saved.swatch);
                    }
                } else {
                    extraColorRegisters.add(saved.undefined ? new PosColor(-1, -1, -1)
                            : new PosColor(saved.x, saved.y, saved.rgb));
                    extraColorRegistersString.add(saved.text);
                }
            }
            refreshExtraPosColorsTable(extraPosColorsTable);
            // Setting the toggles and spinners fires their listeners: the overlay repaints and the
            // spinner listeners update the Insets, while pickerStateChanged returns early because
            // restoringPickerState is set.
            for (int i = 0; i < markButtons.length; i++) {
                markButtons[i].setSelected(state.marks[i]);
            }
            for (int i = 0; i < 4; i++) {
                spinnerAS[i].setValue(state.rectAS[i]);
                spinnerXC[i].setValue(state.rectXC[i]);
            }
            isNeedShowASRectLine = state.showAS;
            isNeedShowXCRectLine = state.showXC;
            // Results go to Lua as {header = {names}, data = {{cells}, ...}} with 1-based lists,
            // and the session's restore function receives them together with lastPick.
            LuaTable results = new LuaTable();
            LuaTable columns = new LuaTable();
            LuaTable rows = new LuaTable();
            for (int i = 0; i < state.resultColumns.size(); i++) {
                columns.set(i + 1, state.resultColumns.get(i));
            }
            for (int i = 0; i < state.resultRows.size(); i++) {
                LuaTable row = new LuaTable();
                for (int j = 0; j < state.resultRows.get(i).size(); j++) {
                    row.set(j + 1, state.resultRows.get(i).get(j));
                }
                rows.set(i + 1, row);
            }
            results.set("header", columns);
            results.set("data", rows);
            pickerLuaSession.get("restore").call(state.lastPick == null ? LuaValue.NIL : LuaValue.valueOf(state.lastPick.intValue()), results);
            repaint();
        } finally {
            restoringPickerState = false;
        }
        // Captured after the flag is cleared, so the restored state itself becomes the baseline
        // and does not count as a user change.
        observedPickerState = capturePickerState();
        return warning;
    }

    // Hooks every picker input to pickerStateChanged: text documents, mark toggles, the format
    // chooser, all eight spinners and the results table model. Each listener has a matching
    // removal that runs when the window closes, and the method ends by taking the first baseline
    // and enabling notices.
    private void installPickerSessionListeners() {
        List<Runnable> removeListeners = new ArrayList<>();
        DocumentListener textListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                pickerStateChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                pickerStateChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                pickerStateChanged();
            }
        };
        for (JTextField field : textFields) {
            field.getDocument().addDocumentListener(textListener);
            // When a field receives a new Document, the listener moves from the old document to
            // the new one; otherwise edits in the replaced document would go unseen.
            PropertyChangeListener documentListener = e -> {
                ((Document) e.getOldValue()).removeDocumentListener(textListener);
                ((Document) e.getNewValue()).addDocumentListener(textListener);
                pickerStateChanged();
            };
            field.addPropertyChangeListener("document", documentListener);
            removeListeners.add(() -> {
                field.getDocument().removeDocumentListener(textListener);
                field.removePropertyChangeListener("document", documentListener);
            });
        }
        // One ItemListener is shared by all mark toggles and the custom format chooser.
        ItemListener itemListener = e -> pickerStateChanged();
        for (JToggleButton button : markButtons) {
            button.addItemListener(itemListener);
            removeListeners.add(() -> button.removeItemListener(itemListener));
        }
        customFormatChooser.addItemListener(itemListener);
        ChangeListener positionListener = e -> pickerStateChanged();
        for (JSpinner[] spinners : new JSpinner[][]{spinnerAS, spinnerXC}) {
            for (JSpinner spinner : spinners) {
                spinner.addChangeListener(positionListener);
                removeListeners.add(() -> spinner.removeChangeListener(positionListener));
            }
        }
        TableModelListener tableListener = e -> pickerStateChanged();
        resultsTable.getModel().addTableModelListener(tableListener);
        // Follows setModel on the results table, moving the listener to the new model and
        // reporting the swap as a change.
        PropertyChangeListener modelListener = e -> {
            ((TableModel) e.getOldValue()).removeTableModelListener(tableListener);
            ((TableModel) e.getNewValue()).addTableModelListener(tableListener);
            pickerStateChanged();
        };
        resultsTable.addPropertyChangeListener("model", modelListener);
        // On close, readiness is dropped first so any capture still queued does nothing, then
        // every listener is detached.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {
                pickerSessionReady = false;
                removeListeners.forEach(Runnable::run);
                removeListeners.clear();
                customFormatChooser.removeItemListener(itemListener);
                resultsTable.getModel().removeTableModelListener(tableListener);
                resultsTable.removePropertyChangeListener("model", modelListener);
            }
        });
        // The baseline is taken before pickerSessionReady turns true, so the first notice compares
        // against the state as installed.
        observedPickerState = capturePickerState();
        pickerSessionReady = true;
    }

    // The menu shortcut mask is Ctrl on most systems and Command on macOS; it is tested against
    // the old-style modifier bits from getModifiers.
    private boolean isMenuDown(KeyEvent e) {
        return (e.getModifiers() & getToolkit().getMenuShortcutKeyMask()) != 0;
    }

    // Limits v to the inclusive range; clamp(12, 0, 9) gives 9 and clamp(-3, 0, 9) gives 0.
    private int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Nullable
    private Point toImagePoint(int viewX, int viewY, double widthScale, double heightScale) {
        if (tabbedImageScrollPane.getTabCount() <= 0)
            return null;
        BufferedImage bi = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage();
        int ix = (int) Math.round(viewX / widthScale);
        int iy = (int) Math.round(viewY / heightScale);
        ix = clamp(ix, 0, bi.getWidth() - 1);
        iy = clamp(iy, 0, bi.getHeight() - 1);
        return new Point(ix, iy);
    }

    @Nullable
    private Point toImagePoint(@NotNull MouseEvent e, double widthScale, double heightScale) {
        return toImagePoint(e.getX(), e.getY(), widthScale, heightScale);
    }

    // Overlay panel layered over the canvas by zoomPanel.wrap. It draws nothing unless the master
    // mark toggle (index 10) is on; then it circles each fixed register whose own mark is on, and
    // every extra register.
    private final class PointMarkOverlay extends JPanel {
        /**
         * Circle radius and outline width are scaled, so marks keep their size on high-density
         * displays.
         */
        private final int radius = JBUI.scale(8);
        private final BasicStroke outline = new BasicStroke(JBUI.scale(1));
        private final Font[] numberFonts;

        PointMarkOverlay() {
            super(null);
            setOpaque(false);
            Font font = UIManager.getFont("Label.font").deriveFont(Font.BOLD);
            // Three bold sizes used by label length: index 0 for one digit, 1 for two digits, 2
            // for three or more.
            numberFonts = new Font[] {
                    font.deriveFont(JBUI.scale(10.5f)),
                    font.deriveFont(JBUI.scale(8f)),
                    font.deriveFont(JBUI.scale(6f)),
            };
        }

        @Override
        public boolean contains(int x, int y) {
            // Never containing a point lets every mouse event pass through to the canvas
            // underneath.
            return false;
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            _1FCPScrollImagePanel canvas = (_1FCPScrollImagePanel) tabbedImageScrollPane.getSelectedComponent();
            if (canvas == null || !isMarkSelected(10)) {
                return;
            }

            JViewport viewport = canvas.getViewport();
            // The visible viewport area and the image view's origin are converted into overlay
            // coordinates, so marks are clipped to what is on screen and placed in image-view
            // pixels.
            Rectangle visible = SwingUtilities.convertRectangle(viewport.getParent(), viewport.getBounds(), this);
            Point origin = SwingUtilities.convertPoint(canvas.getImageView(), 0, 0, this);
            BufferedImage image = canvas.getBufferedImage();
            double sx = canvas.getWidthScale();
            double sy = canvas.getHeightScale();
            Color fill = "dark".equals(lafColor) ? POINT_MARK_DARK : POINT_MARK_LIGHT;

            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.clip(visible);
                g.translate(origin.x, origin.y);
                Rectangle clip = g.getClipBounds();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                g.setStroke(outline);
                // Outer radius includes half the stroke; it is only used to skip circles lying
                // completely outside the clip.
                double outer = radius + outline.getLineWidth() / 2f;

                int count = colorRegisters.length + extraColorRegisters.size();
                // Slots 1 to 9 are registers 1 to 9, slot 10 is register 0, and slots 11 and up
                // are the extra registers, which readColorRegister also numbers from 11. With two
                // extras, slots 11 and 12 draw extras 0 and 1.
                for (int slot = 1; slot <= count; slot++) {
                    int number = slot == 10 ? 0 : slot;
                    // Extra registers have no mark toggle of their own, so every slot past the
                    // fixed ten is drawn.
                    if (slot > colorRegisters.length || isMarkSelected(number)) {
                        PosColor point = readColorRegister(number);
                        int x = point.getX();
                        int y = point.getY();
                        // Registers left at -1 and points that fall outside the current image, for
                        // example after a rotation, are skipped.
                        if (x < 0 || x >= image.getWidth() || y < 0 || y >= image.getHeight()) {
                            continue;
                        }
                        // The circle is centered on the middle of the pixel; x = 10 at scale 4
                        // gives view x 42.
                        double cx = (x + 0.5) * sx;
                        double cy = (y + 0.5) * sy;
                        if (!clip.intersects(cx - outer, cy - outer, 2 * outer, 2 * outer)) {
                            continue;
                        }
                        drawMark(g, cx, cy, Integer.toString(number), fill);
                    }
                }
            } finally {
                g.dispose();
            }
        }

        private void drawMark(Graphics2D g, double cx, double cy, String label, Color fill) {
            Ellipse2D circle = new Ellipse2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius);
            g.setColor(fill);
            g.fill(circle);
            g.setColor(Color.WHITE);
            g.draw(circle);

            // Picks the font by digit count: "7" uses the first font, "12" the second, "123" the
            // third.
            Font font = numberFonts[Math.min(label.length(), numberFonts.length) - 1];
            GlyphVector digits = font.createGlyphVector(g.getFontRenderContext(), label);
            Rectangle2D ink = digits.getVisualBounds();
            // A label wider than the inner diameter shrinks proportionally; with radius 8 and a
            // 1-pixel stroke the limit is 14, so ink 21 wide scales the font by 14/21.
            float maxWidth = 2f * (radius - outline.getLineWidth());
            if (ink.getWidth() > maxWidth) {
                font = font.deriveFont((float) (font.getSize2D() * maxWidth / ink.getWidth()));
                digits = font.createGlyphVector(g.getFontRenderContext(), label);
                ink = digits.getVisualBounds();
            }
            // Subtracting the ink center puts the glyphs' visible bounds, not their baseline box,
            // at the circle center.
            g.drawGlyphVector(digits, (float) (cx - ink.getCenterX()),
                    (float) (cy - ink.getCenterY()));
        }
    }

    // Turns a drag from the press pixel (oldX, oldY) to the current pixel into an ordered
    // rectangle and writes it to the four spinners, whose listener rewrites the Insets. From (50,
    // 40) to (20, 60) the result is left 20, top 40, right 50, bottom 60.
    private void fixRectSpinners(JSpinner[] spinners, int oldX, int oldY, int newX, int newY) {
        int ex, ey, sx, sy, t;
        dragEndPoint.move(newX, newY);
        ex = dragEndPoint.x;
        ey = dragEndPoint.y;

        _1FCPScrollImagePanel imageScroll = (_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent();
        BufferedImage bi = imageScroll.getBufferedImage();
        // The end point is pulled back inside the image; the start needs only the lower bound
        // below, since toImagePoint already clamped it.
        if (ex >= bi.getWidth()) {
            ex = bi.getWidth() - 1;
        }
        if (ey >= bi.getHeight()) {
            ey = bi.getHeight() - 1;
        }

        // Swapping keeps the first corner above and left of the second, whichever way the drag
        // went.
        if (ex < oldX) {
            t = ex;
            ex = oldX;
            sx = t;
        } else {
            sx = oldX;
        }

        if (ey < oldY) {
            t = ey;
            ey = oldY;
            sy = t;
        } else {
            sy = oldY;
        }

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }

        spinners[0].setValue(sx);
        spinners[1].setValue(sy);
        spinners[2].setValue(ex);
        spinners[3].setValue(ey);
    }

    // Shifts the whole rectangle by the pointer's movement since the previous step. Rectangle
    // (10,10)-(20,20) with the pointer moving from (100,100) to (105,98) becomes (15,8)-(25,18). A
    // step that would push any edge out of the image is dropped, but the last point still
    // advances.
    private void moveRectSpinners(JSpinner[] spinners, int oldX, int oldY, int newX, int newY) {
        _1FCPScrollImagePanel imageScroll = (_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent();
        BufferedImage bi = imageScroll.getBufferedImage();

        // (0,0) means no previous drag position yet: only remember the start point
        if (lastDragPoint.x == 0 && lastDragPoint.y == 0) {
            lastDragPoint.x = newX;
            lastDragPoint.y = newY;
        } else {
            int x0 = ((Integer)spinners[0].getValue()).intValue();
            int y0 = ((Integer)spinners[1].getValue()).intValue();
            int x1 = ((Integer)spinners[2].getValue()).intValue();
            int y1 = ((Integer)spinners[3].getValue()).intValue();
            int x = newX - lastDragPoint.x;
            int y = newY - lastDragPoint.y;

            x0 += x;
            x1 += x;
            y0 += y;
            y1 += y;
            // Moving only when all four edges stay in the image keeps the rectangle's size
            // unchanged at the borders.
            boolean isRectInImage = x0 >= 0 && x1 < bi.getWidth() && y0 >= 0 && y1 < bi.getHeight();
            if (isRectInImage) {
                spinners[0].setValue(x0);
                spinners[1].setValue(y0);
                spinners[2].setValue(x1);
                spinners[3].setValue(y1);
            }
            lastDragPoint.x = newX;
            lastDragPoint.y = newY;
        }
    }

    // Paints the visible selection boxes over the image. The right and bottom edges use index + 1
    // so the box covers the last pixel: left 10 and right 19 at scale 2 span view x 20 to 40.
    // Handles are only drawn for rectangles that are not inverted.
    private void redrawImagePanel(@Nullable Graphics g, double widthScale, double heightScale) {
        if (g == null) {
            return;
        }
        int sx, sy, ex, ey;

        if (isNeedShowASRectLine) {
            sx = (int)Math.round(insetsRectAS.left * widthScale);
            sy = (int)Math.round(insetsRectAS.top * heightScale);
            ex = (int)Math.round((insetsRectAS.right + 1) * widthScale);
            ey = (int)Math.round((insetsRectAS.bottom + 1) * heightScale);
            _1FCPDrawTools.drawBox(g, sx, sy, ex, ey);
            if (insetsRectAS.right >= insetsRectAS.left && insetsRectAS.bottom >= insetsRectAS.top) {
                drawResizeHandles(g, insetsRectAS,
                        COLOR_AS_HANDLE_FILL, COLOR_AS_HANDLE_STROKE, widthScale, heightScale);
            }
        }
        if (isNeedShowXCRectLine) {
            sx = (int)Math.round(insetsRectXC.left * widthScale);
            sy = (int)Math.round(insetsRectXC.top * heightScale);
            ex = (int)Math.round((insetsRectXC.right + 1) * widthScale);
            ey = (int)Math.round((insetsRectXC.bottom + 1) * heightScale);
            // The XC box uses black and yellow so it can be told apart from the AS box drawn with
            // drawBox's default colors.
            _1FCPDrawTools.drawBox(g, Color.BLACK, Color.YELLOW, sx, sy, ex, ey);
            if (insetsRectXC.right >= insetsRectXC.left && insetsRectXC.bottom >= insetsRectXC.top) {
                drawResizeHandles(g, insetsRectXC,
                        COLOR_XC_HANDLE_FILL, COLOR_XC_HANDLE_STROKE, widthScale, heightScale);
            }
        }
    }
    // Set in main from the os.name property and read for shortcut tooltips, Ctrl-click handling
    // and the title bar setup.
    private static boolean isMac = false;

    /**
     * @param dragStart  鼠标拖拽开始处的视图坐标
     * @param widthRatio  图片宽度缩放比例
     * @param heightRatio 图片高度缩放比例
     */
    @SuppressWarnings("all")
    private void notOnlyLeftMouseDragged(@NotNull MouseEvent e,
                                         @NotNull Point dragStart,
                                         double widthRatio,
                                         double heightRatio) {

        // With the left button, Shift builds the AS rectangle from the press point and Alt or Ctrl
        // builds the XC one; Shift with Alt builds both. With the right button, no modifier or
        // Shift moves AS and Alt or Ctrl moves XC. A plain left drag changes nothing here.
        isMouseDragged = true;
        Point startImg = toImagePoint(dragStart.x, dragStart.y, widthRatio, heightRatio);
        Point curImg = toImagePoint(e, widthRatio, heightRatio);
        // Without an open image there is no pixel to map to, so the drag is ignored.
        if (startImg == null || curImg == null) return;
        int sx = startImg.x;
        int sy = startImg.y;
        if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown()) {
                if (e.isShiftDown()) {
                    fixRectSpinners(spinnerAS,
                                    sx,
                                    sy,
                                    curImg.x,
                                    curImg.y);
                    isNeedShowASRectLine = true;
                    pickerStateChanged();
                    repaint();
                }
                if (e.isAltDown() || e.isControlDown()) {
                    fixRectSpinners(spinnerXC,
                                    sx,
                                    sy,
                                    curImg.x,
                                    curImg.y);
                    isNeedShowXCRectLine = true;
                    pickerStateChanged();
                    repaint();
                }
            }
        }
        else if (SwingUtilities.isRightMouseButton(e)) {
            // A plain right drag and a Shift right drag both move the AS rectangle.
            if (!e.isShiftDown() && !e.isAltDown() && !e.isControlDown()) {
                moveRectSpinners(spinnerAS,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            else if (e.isShiftDown()) {
                moveRectSpinners(spinnerAS,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            else if (e.isAltDown() || e.isControlDown()) {
                moveRectSpinners(spinnerXC,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            // The right-drag path does not call pickerStateChanged itself; the spinner change
            // listeners installed by installPickerSessionListeners report the move.
            repaint();
        }
    }

    @SuppressWarnings("unused")
    private void onlyLeftMouseDragged(@NotNull MouseEvent e,
                                      @NotNull Point dragStart,
                                      double widthRatio,
                                      double heightRatio) {
        // Only records that a drag happened, so the following release is not dispatched as a
        // click.
        isMouseDragged = true;
    }

    // MARK: -判断是否只按下 control 或 alt（不含 shift）
    private boolean isOnlyControlOrAltDown(@NotNull MouseEvent e) {
        // 只允许 control 与 alt
        return !e.isShiftDown() && (e.isControlDown() || e.isAltDown());
    }

    // A rectangle counts for hit testing only while it is shown and its right and bottom are not
    // before its left and top; a rectangle reset to zeros is hidden by its flag.
    private boolean isRectVisible(@NotNull RectTarget target) {
        // 矩形框的有效性判定
        Insets rect = (target == RectTarget.AS ? insetsRectAS : insetsRectXC);
        boolean visible = (target == RectTarget.AS ? isNeedShowASRectLine : isNeedShowXCRectLine);
        return visible && rect.right >= rect.left && rect.bottom >= rect.top;
    }

    private ResizeHandle hitTestHandle(int viewX,
                                       int viewY,
                                       double widthRatio,
                                       double heightRatio,
                                       @NotNull Insets rect) {
        // 计算矩形四条边在视图中的位置
        int left = (int) Math.round(rect.left * widthRatio);
        int top = (int) Math.round(rect.top * heightRatio);
        int right = (int) Math.round((rect.right + 1) * widthRatio);
        int bottom = (int) Math.round((rect.bottom + 1) * heightRatio);
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        // Any pointer within 9 view pixels of a handle center on both axes counts as a hit.
        int hs = 9;
        // 靠近左上角则判断为左上方
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.NW;
        // 靠近右上角则判断为右上方
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.NE;
        // 靠近左下角则判断为左下方
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.SW;
        // 靠近右下角则判断为右下方
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.SE;
        // 靠近四条边的中点
        if (Math.abs(viewX - cx) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.N;
        if (Math.abs(viewX - cx) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.S;
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - cy) <= hs) return ResizeHandle.W;
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - cy) <= hs) return ResizeHandle.E;
        // 都不是则返回空
        return ResizeHandle.NONE;
    }

    // Maps each handle to the matching predefined resize cursor; NONE gives the default cursor.
    private Cursor cursorForHandle(@NotNull ResizeHandle handle) {
        // 根据调节点返回光标形状
        switch (handle) {
            case NW -> {
                return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
            }
            case NE -> {
                return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
            }
            case SW -> {
                return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
            }
            case SE -> {
                return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
            }
            case N -> {
                return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
            }
            case S -> {
                return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
            }
            case W -> {
                return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
            }
            case E -> {
                return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            }
            default -> {
                return Cursor.getDefaultCursor();
            }
        }
    }

    // Draws eight 10 by 10 squares centered on the four corners and the four edge midpoints, all
    // fills first and then all outlines. The two arrays list the points as NW, NE, SW, SE, N, S,
    // W, E.
    private void drawResizeHandles(@NotNull Graphics g,
                                   @NotNull Insets rect,
                                   @NotNull Color fill,
                                   @NotNull Color stroke,
                                   double widthRatio,
                                   double heightRatio) {
        // 绘制矩形四角及四边中点的调节点
        int left = (int) Math.round(rect.left * widthRatio);
        int top = (int) Math.round(rect.top * heightRatio);
        int right = (int) Math.round((rect.right + 1) * widthRatio);
        int bottom = (int) Math.round((rect.bottom + 1) * heightRatio);
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        int half = 5;
        int[] xs = {left, right, left, right, cx, cx, left, right};
        int[] ys = {top, top, bottom, bottom, top, bottom, cy, cy};
        g.setColor(fill);
        for (int i = 0; i < xs.length; i++) {
            int x0 = xs[i] - half;
            int y0 = ys[i] - half;
            g.fillRect(x0, y0, half * 2, half * 2);
        }
        g.setColor(stroke);
        for (int i = 0; i < xs.length; i++) {
            int x0 = xs[i] - half;
            int y0 = ys[i] - half;
            g.drawRect(x0, y0, half * 2, half * 2);
        }
    }

    @SuppressWarnings("all")
    private boolean updateResizeCursor(@NotNull MouseEvent e, double widthRatio, double heightRatio) {
        // Plain hovering tests the AS handles, Ctrl or Alt without Shift tests the XC handles, and
        // with Shift held no handle is tested, so the default cursor shows.
        ResizeHandle handle = ResizeHandle.NONE;
        if (!e.isShiftDown() && !e.isControlDown() && !e.isAltDown() && isRectVisible(RectTarget.AS)) {
            handle = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectAS);
        }
        else if ((e.isControlDown() || e.isAltDown()) && !e.isShiftDown() && isRectVisible(RectTarget.XC)) {
            handle = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectXC);
        }
        e.getComponent().setCursor(cursorForHandle(handle));
        return handle != ResizeHandle.NONE;
    }

    private void startResizeIfNeed(@NotNull MouseEvent e, double widthRatio, double heightRatio) {

        // The resize state is cleared on every press, so a release that never reached
        // mouseReleased cannot leave a stale resize behind.
        activeResizeTarget = RectTarget.NONE;
        activeResizeHandle = ResizeHandle.NONE;
        // Only a left press without Shift can grab a handle; Shift presses always start a new AS
        // rectangle instead.
        if (!SwingUtilities.isLeftMouseButton(e) || e.isShiftDown()) {
            return;
        }
        if (!e.isControlDown() && !e.isAltDown() && isRectVisible(RectTarget.AS)) {
            ResizeHandle h = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectAS);
            if (h != ResizeHandle.NONE) {
                activeResizeTarget = RectTarget.AS;
                activeResizeHandle = h;
            }
        }
        else if ((e.isControlDown() || e.isAltDown()) && isRectVisible(RectTarget.XC)) {
            ResizeHandle h = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectXC);
            if (h != ResizeHandle.NONE) {
                activeResizeTarget = RectTarget.XC;
                activeResizeHandle = h;
            }
        }
        if (activeResizeTarget != RectTarget.NONE) {
            Insets src = activeResizeTarget == RectTarget.AS ? insetsRectAS : insetsRectXC;
            // Insets takes top, left, bottom, right in that order, so this is a field-by-field
            // copy of the rectangle at press time.
            activeResizeStartInsets =
                    new Insets(src.top, src.left, src.bottom, src.right);
            Point p = toImagePoint(e, widthRatio, heightRatio);
            if (p != null) {
                activeResizeStartPoint.setLocation(p);
            }
            // Grabbing a handle counts as a drag so the release is never treated as a click.
            isMouseDragged = true;
        }
    }

    // Clamps both corners into the image, orders them with min and max, and writes the result to
    // the Insets and the spinners, showing the rectangle and reporting the change. Dragging the W
    // handle of left 10, right 20 to x 30 gives left 20, right 30, so the rectangle flips instead
    // of inverting.
    private void applyResizedRect(@NotNull RectTarget target,
                                  int imgX0,
                                  int imgY0,
                                  int imgX1,
                                  int imgY1) {

        _1FCPScrollImagePanel imageScroll = tabbedImageScrollPane.getSelectedImageScroll();
        BufferedImage bi = imageScroll.getBufferedImage();
        imgX0 = clamp(imgX0, 0, bi.getWidth() - 1);
        imgX1 = clamp(imgX1, 0, bi.getWidth() - 1);
        imgY0 = clamp(imgY0, 0, bi.getHeight() - 1);
        imgY1 = clamp(imgY1, 0, bi.getHeight() - 1);
        int sx = Math.min(imgX0, imgX1);
        int ex = Math.max(imgX0, imgX1);
        int sy = Math.min(imgY0, imgY1);
        int ey = Math.max(imgY0, imgY1);
        Insets dst = target == RectTarget.AS ? insetsRectAS : insetsRectXC;
        // Insets.set takes top, left, bottom, right; the spinner writes that follow trigger
        // listeners that set the same values again.
        dst.set(sy, sx, ey, ex);
        JSpinner[] spinners = target == RectTarget.AS ? spinnerAS : spinnerXC;
        spinners[0].setValue(sx);
        spinners[1].setValue(sy);
        spinners[2].setValue(ex);
        spinners[3].setValue(ey);
        if (target == RectTarget.AS) {
            isNeedShowASRectLine = true;
            pickerStateChanged();
        }
        else {
            isNeedShowXCRectLine = true;
            pickerStateChanged();
        }
        imageScroll.getImageView().repaint();
    }

    @SuppressWarnings("all")
    private void performResize(@NotNull MouseEvent e, double widthRatio, double heightRatio) {

        if (activeResizeTarget == RectTarget.NONE || activeResizeHandle == ResizeHandle.NONE) {
            return;
        }
        Point p = toImagePoint(e, widthRatio, heightRatio);
        if (p == null) return;
        int imgX0 = activeResizeStartInsets.left;
        int imgY0 = activeResizeStartInsets.top;
        int imgX1 = activeResizeStartInsets.right;
        int imgY1 = activeResizeStartInsets.bottom;
        switch (activeResizeHandle) {
            case NW -> {
                imgX0 = p.x;
                imgY0 = p.y;
            }
            case NE -> {
                imgX1 = p.x;
                imgY0 = p.y;
            }
            case SW -> {
                imgX0 = p.x;
                imgY1 = p.y;
            }
            case SE -> {
                imgX1 = p.x;
                imgY1 = p.y;
            }
            case N -> imgY0 = p.y;
            case S -> imgY1 = p.y;
            case W -> imgX0 = p.x;
            case E -> imgX1 = p.x;
            default -> {
            }
        }
        applyResizedRect(activeResizeTarget, imgX0, imgY0, imgX1, imgY1);
        isMouseDragged = true;
    }

    public boolean interceptLeftMouseDrag(@NotNull MouseEvent e,
                                          @NotNull Point dragStart,
                                          double widthRatio,
                                          double heightRatio) {

        if (activeResizeTarget != RectTarget.NONE) {
            performResize(e, widthRatio, heightRatio);
            return true;
        }
        return false;
    }

    private void mousePressed(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {

        Point px = toImagePoint(e, widthRatio, heightRatio);
        // Tenths of a second are compared with the release time in mouseReleased.
        lastMouseDownTime = System.currentTimeMillis() / 100;
        isMouseDragged = false;
        if (px != null) {
            // Starting the move drag from the pressed pixel makes the first right-drag step move
            // the rectangle by the real distance.
            lastDragPoint.move(px.x, px.y);
        }
        startResizeIfNeed(e, widthRatio, heightRatio);

    }

    /**
     * @param apx 提供的预计算pixel值，如果没有会自动计算色彩值
     */
    public void onMouseTrack(@NotNull MouseEvent e, @Nullable PosColor apx) {

        _1FCPScrollImagePanel imageScroll = tabbedImageScrollPane.getSelectedImageScroll();
        // Focusing the image view makes the next key presses reach keyPressed and, through it, the
        // Lua callback.
        imageScroll.getImageView().requestFocusInWindow();

        int x = e.getX();
        int y = e.getY();
        PosColor px = apx != null ? apx : getPixel(x, y);
        // 当返回的坐标对象与当前跟踪坐标对象不同时，派发事件通知Lua
        if (px != null && px != currentMousePos) {
            currentMousePos.setXYRGB(px.getX(), px.getY(), px.getRGB());

            try {
                Globals _G = theLuaState;
                LuaValue onMouseTrack;
                onMouseTrack = _G.get("package").get("1func").get("callbacks").get("onMouseTrack");
                if (onMouseTrack == null) {
                    dialogErr("No such function 'onMouseTrack'.");
                }
                else onMouseTrack.call(CoerceJavaToLua.coerce(e));
            }
            catch (Exception ee) {
                ee.printStackTrace();
                dialogErr("package['1func'].callbacks.onMouseTrack error.\n" +
                                  ee.getLocalizedMessage());
            }

        }
        zoomPanel.track(e.getPoint(), px);
    }

    @SuppressWarnings("unused")
    private void mouseMoved(@NotNull MouseEvent e,
                            @NotNull Point dragStart,
                            double widthRatio,
                            double heightRatio) {

        // 更新调节光标并跟踪指针
        updateResizeCursor(e, widthRatio, heightRatio);
        // A set flag swallows exactly one move event and is cleared; the cursor has already been
        // updated above.
        if (ignoresNextMouseMove) {
            ignoresNextMouseMove = false;
        }
        else onMouseTrack(e, null);
    }

    @SuppressWarnings("unused")
    private void mouseEntered(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {
        // 指针进入 只触发不处理
    }

    @SuppressWarnings("unused")
    private void mouseClicked(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {
        // 指针点击 只触发不处理
    }

    // Zooms the selected image around the wheel event, then repaints the pane's parent so the
    // overlay and toolbar follow and updates the zoom text.
    private void mouseWheelMoved(@NotNull MouseWheelEvent e,
                                 @NotNull Point dragStart,
                                 double widthRatio,
                                 double heightRatio) {

        if (tabbedImageScrollPane.getTabCount() <= 0) return;
        tabbedImageScrollPane.getSelectedImageScroll().zoomByWheel(e);
        tabbedImageScrollPane.getParent().repaint();
        refreshImageStatusRightTips();
    }

    // Ends any resize, then handles clicks that stay on one image pixel: Shift alone clears and
    // hides AS, Ctrl or Alt without Shift clears and hides XC. Any other release that is quick,
    // undragged and at the press point goes to Lua as a click.
    private void mouseReleased(@NotNull MouseEvent e,
                               @NotNull Point dragStart,
                               double widthRatio,
                               double heightRatio) {

        int sx = dragStart.x;
        int sy = dragStart.y;
        Point startImg = toImagePoint(sx, sy, widthRatio, heightRatio);
        Point endImg = toImagePoint(e, widthRatio, heightRatio);
        if (activeResizeTarget != RectTarget.NONE) {
            activeResizeTarget = RectTarget.NONE;
            activeResizeHandle = ResizeHandle.NONE;
        }
        if (SwingUtilities.isLeftMouseButton(e)) {
            boolean onlyShiftDown = e.isShiftDown() && !e.isControlDown() && !e.isAltDown();
            if (onlyShiftDown) {
                // Comparing image pixels rather than view points means a tiny jitter inside one
                // zoomed pixel still counts as a clearing click.
                if (startImg != null && endImg != null && startImg.equals(endImg)) {
                    isNeedShowASRectLine = false;
                    pickerStateChanged();
                    insetsRectAS.set(0, 0, 0, 0);
                    spinnerAS[0].setValue(0);
                    spinnerAS[1].setValue(0);
                    spinnerAS[2].setValue(0);
                    spinnerAS[3].setValue(0);
                    repaint();
                    return;
                }
            }
            else {
                boolean onlyControlOrAltDown = !e.isShiftDown() && (e.isControlDown() || e.isAltDown());
                if (onlyControlOrAltDown && startImg != null && endImg != null && startImg.equals(endImg)) {
                    isNeedShowXCRectLine = false;
                    pickerStateChanged();
                    insetsRectXC.set(0, 0, 0, 0);
                    spinnerXC[0].setValue(0);
                    spinnerXC[1].setValue(0);
                    spinnerXC[2].setValue(0);
                    spinnerXC[3].setValue(0);
                    repaint();
                    return;
                }
            }
        }

        // A press at 12345 tenths and release at 12347 differ by 2 and count as a click; a release
        // at 12348 does not.
        long nowTime = System.currentTimeMillis() / 100;
        if (!isMouseDragged && nowTime - lastMouseDownTime < 3 && sx == e.getX() && sy == e.getY()) {
            dispatchCanvasClick(e);
        }
    }

    // Sends a canvas click to the Lua onMouseClicked callback. Right-clicks on a tab's edge view
    // also arrive here, after being converted into image-view coordinates.
    private void dispatchCanvasClick(MouseEvent e) {
        // 收到画布上的点击事件，回调给lua处理
        try {
            LuaValue callback = theLuaState.get("package")
                    .get("1func")
                    .get("callbacks")
                    .get("onMouseClicked");
            callback.call(CoerceJavaToLua.coerce(e));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            dialogErr("package['1func'].callbacks.onMouseClicked error.\n" +
                              ex.getLocalizedMessage());
        }
    }

    @SuppressWarnings("unused")
    private void mouseExited(@NotNull MouseEvent e,
                             @NotNull Point dragStart,
                             double widthRatio,
                             double heightRatio) {
        // 指针离开 只触发不处理
    }

    @SuppressWarnings("unused")
    private void keyTyped(@NotNull KeyEvent e,
                          double widthRatio,
                          double heightRatio) {
        // 键盘输入事件 只触发不处理
    }

    // Passes the key event and the macOS flag to Lua, reporting any failure in a dialog, then
    // repaints the image view so changes the callback made to rectangles or registers show at
    // once.
    private void keyPressed(@NotNull KeyEvent e,
                            double widthRatio,
                            double heightRatio) {

        try {
            Globals _G = theLuaState;
            LuaValue onKeyPressed;
            onKeyPressed = _G.get("package").get("1func").get("callbacks").get("onKeyPressed");
            if (onKeyPressed == null) {
                dialogErr("No such function 'onKeyPressed'.");
            }
            else onKeyPressed.call(CoerceJavaToLua.coerce(e), CoerceJavaToLua.coerce(isMac));
        }
        catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onKeyPressed error.\n" +
                              ee.getLocalizedMessage());
        }

        if (tabbedImageScrollPane.getTabCount() > 0) tabbedImageScrollPane
                .getSelectedImageScroll()
                .getImageView()
                .repaint();
    }

    private void keyReleased(@NotNull KeyEvent e,
                             double widthRatio,
                             double heightRatio) {

        try {
            Globals _G = theLuaState;
            LuaValue onKeyReleased;
            onKeyReleased = _G.get("package").get("1func").get("callbacks").get("onKeyReleased");
            if (onKeyReleased == null) {
                dialogErr("No such function 'onKeyReleased'.");
            }
            else onKeyReleased.call(CoerceJavaToLua.coerce(e));
        }
        catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onKeyReleased error.\n" +
                              ee.getLocalizedMessage());
        }
    }

    // Rotates the selected image without updating the status text; the toolbar rotate buttons
    // refresh it themselves.
    public void imageTurnLeft() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().imageTurnLeft();
        }
    }

    public void imageTurnRight() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().imageTurnRight();
        }
    }

    @Nullable
    public Point getImagePanelOffset() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            // getLocationOnScreen needs the view to be showing on screen; Swing throws
            // IllegalComponentStateException otherwise.
            return tabbedImageScrollPane.getSelectedImageScroll().getImageView().getLocationOnScreen();
        }
        else return null;
    }

    @Nullable
    public PosColor getColor(int x, int y) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getColor(x, y);
        }
        else return null;
    }

    @Nullable
    public PosColor getPixel(int x, int y) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getPixel(x, y);
        }
        else return null;
    }

    // True only when main had to fall back to the Metal look and feel; init then uses an
    // undecorated frame with decorations drawn by the root pane.
    private static boolean isSupportMetalLookFeel = false;
    // Command-line arguments kept by main; registerSingletonServer forwards them to a running
    // instance and init opens them after the session restore.
    public static String[] runArgs = null;

    public void setImageScale(double d) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().setImageScale(d);
        }
    }

    // These scale getters report 0 when no image is open.
    public double getImageScale() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
        }
        return 0;
    }

    public double getImageWidthScale() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getWidthScale();
        }
        return 0;
    }

    public double getImageHeightScale() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getHeightScale();
        }
        return 0;
    }

    public PosColor getCurrentMousePos() {
        return currentMousePos;
    }

    public JTable getResultsTable() {
        return this.resultsTable;
    }

    public JTable getExtraPosColorsTable() {
        return this.extraPosColorsTable;
    }

    public void setImageStatusTips(String tips) {
        imageStatusLeftTips.setText(tips);
    }

    public void setZoomInfoText(String txt) {
        zoomInfoTextArea.setText(txt);
    }

    // Writes only the AS left and top spinners; their listener updates the Insets, but the
    // rectangle's visibility flag is left as it is.
    public void setPosAXY(int x, int y) {
        spinnerAS[0].setValue(x);
        spinnerAS[1].setValue(y);
    }

    public void setPosSXY(int x, int y) {
        spinnerAS[2].setValue(x);
        spinnerAS[3].setValue(y);
    }

    // getPosA and getPosS reuse these objects, so each call overwrites the value a previous caller
    // received; the color is always 0.
    private PosColor posColorA = new PosColor(0, 0, 0);
    private PosColor posColorS = new PosColor(0, 0, 0);

    public PosColor getPosA() {
        posColorA.setXYRGB(insetsRectAS.left, insetsRectAS.top, 0);
        return posColorA;
    }

    public PosColor getPosS() {
        posColorS.setXYRGB(insetsRectAS.right, insetsRectAS.bottom, 0);
        return posColorS;
    }

    public void setPosXXY(int x, int y) {
        spinnerXC[0].setValue(x);
        spinnerXC[1].setValue(y);
    }

    public void setPosCXY(int x, int y) {
        spinnerXC[2].setValue(x);
        spinnerXC[3].setValue(y);
    }

    private PosColor posColorX = new PosColor(0, 0, 0);
    private PosColor posColorC = new PosColor(0, 0, 0);

    public PosColor getPosX() {
        posColorX.setXYRGB(insetsRectXC.left, insetsRectXC.top, 0);
        return posColorX;
    }

    public PosColor getPosC() {
        posColorC.setXYRGB(insetsRectXC.right, insetsRectXC.bottom, 0);
        return posColorC;
    }

    // Register numbers 1 to 9 are fields 0 to 8, 0 and 10 both mean field 9, and 11 and up index
    // the extras, so 12 reads extras[1] when there are at least two. Any other number returns a
    // fresh -1 triple that is not stored anywhere.
    public PosColor readColorRegister(int idx) {
        if (idx == 0 || idx == 10) {
            return colorRegisters[9];
        }
        if (idx > 0 && idx < 10) {
            return colorRegisters[idx - 1];
        }
        if (idx >= 11) {
            idx -= 11;
            if (idx < extraColorRegisters.size()) {
                return extraColorRegisters.get(idx);
            }
        }
        return new PosColor(-1, -1, -1);
    }

    public int getExtraColorRegistersCount() {
        return extraColorRegisters.size();
    }

    public void clearAllExtraColorRegisters() {
        // The notes are cleared together with the colors, and Lua is told about registers 11 to 10
        // + count only when there was at least one.
        int count = extraColorRegisters.size();
        extraColorRegisters.clear();
        // 备注与颜色表格同步清空
        extraColorRegistersString.clear();
        refreshExtraPosColorsTable(extraPosColorsTable);
        if (count > 0) {
            pickerRegistersRemoved(11, count);
        }
    }

    /**
     * 写入指定额外寄存器的备注文本
     *
     * @param idx  0-based 索引（与 {@link #getExtraColorRegistersCount()} 同尺）
     * @param text 备注内容（null 视为空字符串）
     */
    public void setExtraPosColorsRegisterText(int idx, String text) {
        // Text equal to the stored note returns without a notice. An index past the end of the
        // notes appends at the end rather than at idx, so idx 5 with two notes becomes note 2. The
        // table is rebuilt only when a color exists at idx.
        if (idx < 0) return;
        String v = (text == null) ? "" : text;
        // 下标超出备注数组时追加到末尾
        if (idx < extraColorRegistersString.size()) {
            if (v.equals(extraColorRegistersString.get(idx))) {
                return;
            }
            extraColorRegistersString.set(idx, v);
        } else {
            extraColorRegistersString.add(v);
        }
        if (idx < extraColorRegisters.size()) {
            refreshExtraPosColorsTable(extraPosColorsTable);
        }
        pickerStateChanged();
    }

    public String getExtraPosColorsRegisterText(int idx) {
        // Null for indexes without an extra color; "" when the color exists but the note list is
        // shorter.
        if (idx < 0 || idx >= extraColorRegisters.size()) return null;
        return (idx < extraColorRegistersString.size()) ? extraColorRegistersString.get(idx) : "";
    }

    // Lua hears about removed registers before the change notice, so its own bookkeeping is
    // updated by the time the state is captured.
    private void pickerRegistersRemoved(int start, int count) {
        if (!pickerLuaSession.isnil()) {
            pickerLuaSession.get("registersRemoved").call(LuaValue.valueOf(start), LuaValue.valueOf(count));
        }
        pickerStateChanged();
    }

    // Numbers 0 to 10 write a fixed register in place; numbers 11 and up write extras; negative
    // numbers do nothing. Writing the value already held returns with no notice, and writing -1
    // values to a fixed register also tells Lua it was removed.
    public void writeColorRegister(int idx, int x, int y, int rgb) {
        PosColor color = new PosColor(x, y, rgb);
        if (idx < 0 || idx > 10) {
            if (idx < 11) return;
            int targetIdx = idx - 11;
            // An undefined color removes the extra entry and its note, shifting later ones down:
            // with four extras, clearing 12 makes the old 13 the new 12. Lua is told which number
            // went.
            if (color.isUndef()) {
                if (targetIdx >= extraColorRegisters.size()) return;
                extraColorRegisters.remove(targetIdx);
                if (targetIdx < extraColorRegistersString.size()) {
                    extraColorRegistersString.remove(targetIdx);
                }
                pickerRegistersRemoved(idx, 1);
            } else {
                if (targetIdx < extraColorRegisters.size()) {
                    PosColor p = extraColorRegisters.get(targetIdx);
                    if (p.equals(color) && p.isUndef() == color.isUndef()) {
                        return;
                    }
                    extraColorRegisters.set(targetIdx, color);
                } else {
                    extraColorRegisters.add(color);
                }
                // 同步备注数组（新增条目默认空字符串）
                while (extraColorRegistersString.size() < extraColorRegisters.size()) {
                    extraColorRegistersString.add("");
                }
            }
            refreshExtraPosColorsTable(extraPosColorsTable);
        } else {
            int field;
            if (idx == 0 || idx == 10) {
                field = 9;
            } else {
                field = idx - 1;
            }
            PosColor p = colorRegisters[field];
            if (p.equals(color) && p.isUndef() == color.isUndef()) {
                return;
            }
            p.setXYRGB(x, y, rgb);
            if (color.isUndef()) {
                pickerRegistersRemoved(field == 9 ? 0 : field + 1, 1);
            }
        }
        pointMarks.repaint();
        pickerStateChanged();
    }

    public void writeColorRegister(int idx, int x, int y, int r, int g, int b) {
        // All five values -1 keep the -1 color marker; otherwise each channel is cut to one byte
        // and packed, so r 255, g 128, b 0 gives 0xFF8000.
        int rgb = (x == -1 && y == -1 && r == -1 && g == -1 && b == -1) ? -1 : ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
        writeColorRegister(idx, x, y, rgb);
    }

    // Register 0 is toggle 9, 1 to 9 are toggles 0 to 8, and 10 is the master toggle; extra
    // registers have none, so any other number reads as false.
    public boolean isMarkSelected(int idx) {
        if (idx == 0) {
            return markButtons[9].getModel().isSelected();
        }
        if (idx > 0 && idx < 10) {
            return markButtons[idx - 1].getModel().isSelected();
        }
        switch (idx) {
            case 10: return markButtons[10].getModel().isSelected();
            default: return false;
        }
    }

    // Goes through the button model, so item listeners fire as for a user click: the overlay
    // repaints and a change notice is queued.
    public void setMarkSelected(int idx, boolean b) {
        if (idx == 0) {
            markButtons[9].getModel().setSelected(b);
        } else if (idx > 0 && idx < 10) {
            markButtons[idx - 1].getModel().setSelected(b);
        } else if (idx == 10) {
            markButtons[10].getModel().setSelected(b);
        }
    }

    // Returns null for 10 and above, since extra registers have no text field.
    public JTextField getTextFieldWithIndex(int idx) {
        if (idx == 0) {
            return textFields[9];
        }
        if (idx > 0 && idx < 10) {
            return textFields[idx - 1];
        }
        return null;
    }

    public JComboBox getCustomFormatChooser() {
        return customFormatChooser;
    }

    // Shows the selected custom format's Lua file in the platform file manager, or an error dialog
    // when the file cannot be found or shown.
    private void revealSelectedCustomFormatInFileManager() {
        File moduleFile = resolveSelectedCustomFormatFile();
        if (moduleFile == null) {
            dialogErr(_1FCPUtils._LANG("UnableToLocateCustomFormatFile"));
            return;
        }
        if (!revealFileInFileManager(moduleFile)) {
            dialogErr(_1FCPUtils._LANG("UnableToRevealCustomFormatFile"));
        }
    }

    @Nullable
    private File resolveSelectedCustomFormatFile() {
        if (theLuaState == null) {
            return null;
        }

        int selectedIndex = customFormatChooser.getSelectedIndex();
        if (selectedIndex < 0) {
            return null;
        }

        try {
            LuaValue pkg = theLuaState.get("package");
            if (pkg.isnil()) {
                return null;
            }

            LuaValue oneFunc = pkg.get("1func");
            if (oneFunc.isnil()) {
                return null;
            }

            LuaValue customFormats = oneFunc.get("customformats");
            if (customFormats.isnil()) {
                return null;
            }

            LuaValue entry = customFormats.get(selectedIndex + 1);
            if (entry.isnil()) {
                return null;
            }

            String relativePath = null;
            LuaValue modulePath = entry.get("__module_path");
            if (!modulePath.isnil()) {
                relativePath = modulePath.checkjstring();
            } else {
                LuaValue moduleName = entry.get("__module_name");
                if (!moduleName.isnil()) {
                    relativePath = moduleName.checkjstring().replace('.', '/') + ".lua";
                }
            }

            if (relativePath == null || relativePath.isEmpty()) {
                return null;
            }

            File moduleFile = new File(relativePath);
            if (!moduleFile.exists()) {
                moduleFile = new File("src", relativePath);
            }
            if (!moduleFile.exists()) {
                return null;
            }

            return moduleFile.getCanonicalFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Windows uses explorer /select and macOS uses open -R, both of which highlight the file;
    // elsewhere the parent folder is opened through Desktop. True only means the request was
    // started.
    private boolean revealFileInFileManager(File file) {
        try {
            if (SystemInfo.isWindows) {
                new ProcessBuilder("explorer.exe", "/select," + file.getAbsolutePath()).start();
                return true;
            }

            if (SystemInfo.isMacOS) {
                new ProcessBuilder("open", "-R", file.getAbsolutePath()).start();
                return true;
            }

            if (!Desktop.isDesktopSupported()) {
                return false;
            }

            File parent = file.getParentFile();
            Desktop.getDesktop().open(parent != null ? parent : file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Uses register numbering (0 is label 9, 1 to 9 are labels 0 to 8). new Color(int) ignores the
    // alpha byte, so the swatch is always opaque. Other numbers change nothing but still queue a
    // notice.
    public void setColorLabelColor(int idx, int c) {
        if (idx == 0) {
            colorLabels[9].setBackground(new Color(c));
            clearedColorLabels[9] = false;
        } else if (idx > 0 && idx < 10) {
            colorLabels[idx - 1].setBackground(new Color(c));
            clearedColorLabels[idx - 1] = false;
        }
        pickerStateChanged();
    }

    // A cleared swatch takes the main panel's background and is remembered as cleared for the
    // saved state.
    public void clearColorLabelColor(int idx) {
        if (idx == 0) {
            colorLabels[9].setBackground(this.mp.getBackground());
            clearedColorLabels[9] = true;
        } else if (idx > 0 && idx < 10) {
            colorLabels[idx - 1].setBackground(this.mp.getBackground());
            clearedColorLabels[idx - 1] = true;
        }
        pickerStateChanged();
    }

    // getRGB includes an opaque alpha byte, so red comes back as 0xFFFF0000, a negative int;
    // coordinates are always 0.
    public PosColor getColorLabelColor(int idx) {
        if (idx == 0) {
            return new PosColor(0, 0, colorLabels[9].getBackground().getRGB());
        }
        if (idx > 0 && idx < 10) {
            return new PosColor(0, 0, colorLabels[idx - 1].getBackground().getRGB());
        }
        return new PosColor(0, 0, 0);
    }

    public Globals getTheLuaState() {
        return theLuaState;
    }

    // Callable from any thread: the append and the scroll to the end are queued on the event
    // thread.
    public void print(String s) {
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    logEditor.append(s);
                    logEditor.setCaretPosition(logEditor.getText().length());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Always returns an editor, creating and selecting an Untitled tab when none is open.
    public _1FCPLuaEditor getTheEditor() {
        if (luaEditors.getTabCount() < 1) {
            luaEditors.addTabEx(_1FCPUtils._LANG("Untitled"), (String) null).saveDone();
            luaEditors.setSelectedIndex(0);
            return luaEditors.getSelectedEditor();
        } else {
            return luaEditors.getSelectedEditor();
        }
    }

    // Button index to Lua register number: 0 to 8 become 1 to 9, 9 becomes 0, 10 (Clear All) stays
    // 10, anything else becomes -1. The text-field and color-label callbacks below use the same
    // mapping.
    private void clearButtonsCallback(int idx) {
        int lua_idx;
        if (idx == 10) {
            lua_idx = idx;
        } else if (idx == 9) {
            lua_idx = 0;
        } else if (idx >= 0 && idx < 9) {
            lua_idx = idx + 1;
        } else {
            lua_idx = -1;
        }

        try {
            Globals _G = theLuaState;
            LuaValue onClearButtonClick = _G.get("package").get("1func").get("callbacks").get("onClearButtonClick");
            if (onClearButtonClick == null || onClearButtonClick.isnil()) {
                dialogErr("No such function 'onClearButtonClick'.");
            } else {
                onClearButtonClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onClearButtonClick error.\n" + ee.getLocalizedMessage());
        }
    }

    // Double-click on a register text field, reported to Lua with the register number.
    private void textFieldDoubleClickCallback(int idx) {
        int lua_idx;
        if (idx == 10) {
            lua_idx = idx;
        } else if (idx == 9) {
            lua_idx = 0;
        } else if (idx >= 0 && idx < 9) {
            lua_idx = idx + 1;
        } else {
            lua_idx = -1;
        }

        try {
            Globals _G = theLuaState;
            LuaValue onTextFieldDoubleClick = _G.get("package").get("1func").get("callbacks").get("onTextFieldDoubleClick");
            if (onTextFieldDoubleClick == null || onTextFieldDoubleClick.isnil()) {
                dialogErr("No such function 'onTextFieldDoubleClick'.");
            } else {
                onTextFieldDoubleClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onTextFieldDoubleClick error.\n" + ee.getLocalizedMessage());
        }
    }

    // Key presses in a register text field go to Lua with both the event and the register number.
    private void textFieldKeyPressedCallback(KeyEvent e, int idx) {
        int lua_idx;
        if (idx == 10) {
            lua_idx = idx;
        } else if (idx == 9) {
            lua_idx = 0;
        } else if (idx >= 0 && idx < 9) {
            lua_idx = idx + 1;
        } else {
            lua_idx = -1;
        }

        try {
            Globals _G = theLuaState;
            LuaValue onTextFieldKeyPressed = _G.get("package").get("1func").get("callbacks").get("onTextFieldKeyPressed");
            if (onTextFieldKeyPressed == null || onTextFieldKeyPressed.isnil()) {
                dialogErr("No such function 'onTextFieldKeyPressed'.");
            } else {
                onTextFieldKeyPressed.call(CoerceJavaToLua.coerce(e), LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onTextFieldKeyPressed error.\n" + ee.getLocalizedMessage());
        }
    }

    // Double-click on a register swatch, reported to Lua by register number.
    private void colorLabelDoubleClickCallback(int idx) {
        int lua_idx;
        if (idx == 10) {
            lua_idx = idx;
        } else if (idx == 9) {
            lua_idx = 0;
        } else if (idx >= 0 && idx < 9) {
            lua_idx = idx + 1;
        } else {
            lua_idx = -1;
        }

        try {
            Globals _G = theLuaState;
            LuaValue onColorLabelDoubleClick = _G.get("package").get("1func").get("callbacks").get("onColorLabelDoubleClick");
            if (onColorLabelDoubleClick == null || onColorLabelDoubleClick.isnil()) {
                dialogErr("No such function 'onColorLabelDoubleClick'.");
            } else {
                onColorLabelDoubleClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onColorLabelDoubleClick error.\n" + ee.getLocalizedMessage());
        }
    }

    // Extra-table rows are numbered for Lua from 11, so row 0 is register 11, in line with
    // readColorRegister.
    private void extraColorLabelClick(int idx) {
        int lua_idx = idx + 11;
        try {
            Globals _G = theLuaState;
            LuaValue onExtraColorLabelClick = _G.get("package").get("1func").get("callbacks").get("onExtraColorLabelClick");
            if (onExtraColorLabelClick == null || onExtraColorLabelClick.isnil()) {
                dialogErr("No such function 'onExtraColorLabelClick'.");
            } else {
                onExtraColorLabelClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onExtraColorLabelClick error.\n" + ee.getLocalizedMessage());
        }
    }

    // Double-click on an extra register's swatch column, sent with the same row + 11 number.
    private void extraColorLabelDoubleClick(int idx) {
        int lua_idx = idx + 11;
        try {
            Globals _G = theLuaState;
            LuaValue onExtraColorLabelDoubleClick = _G.get("package").get("1func").get("callbacks").get("onExtraColorLabelDoubleClick");
            if (onExtraColorLabelDoubleClick == null || onExtraColorLabelDoubleClick.isnil()) {
                dialogErr("No such function 'onExtraColorLabelDoubleClick'.");
            } else {
                onExtraColorLabelDoubleClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onExtraColorLabelDoubleClick error.\n" + ee.getLocalizedMessage());
        }
    }

    // Double-click on an extra register's note column, sent with the row + 11 number.
    private void extraPosColorFieldDoubleClick(int idx) {
        int lua_idx = idx + 11;
        try {
            Globals _G = theLuaState;
            LuaValue onExtraPosColorFieldDoubleClick = _G.get("package").get("1func").get("callbacks").get("onExtraPosColorFieldDoubleClick");
            if (onExtraPosColorFieldDoubleClick == null || onExtraPosColorFieldDoubleClick.isnil()) {
                dialogErr("No such function 'onExtraPosColorFieldDoubleClick'.");
            } else {
                onExtraPosColorFieldDoubleClick.call(LuaValue.valueOf(lua_idx));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onExtraPosColorFieldDoubleClick error.\n" + ee.getLocalizedMessage());
        }
    }

    /*
	 * Callbacks
	 */
    private void extraPosColorFieldKeyPressed(KeyEvent e, int idx) {
		int index = 11 + idx; /* 0 -> 11 */
		try {
			// The key event is passed through CoerceJavaToLua so Lua can call its methods,
			// together with the register number.
			@SuppressWarnings("resource")
			LuaValue onExtraPosColorFieldKeyPressed
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onExtraPosColorFieldKeyPressed")
					);
			if (onExtraPosColorFieldKeyPressed == null) {
				dialogErr("No such function 'onExtraPosColorFieldKeyPressed'.");
				return;
			}
			onExtraPosColorFieldKeyPressed.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(index)
			);
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onExtraPosColorFieldKeyPressed error.\n" + ee.getLocalizedMessage());
		}
	}
    // Single click on a register swatch; the mouse handler calls this for the first click of a
    // double-click too, before the double-click callback.
    private void colorLabelClickCallback(int idx) {
		/* 9 -> 0; 0..8 -> 1..9; 10 -> 10; anything else -> -1 */
		int index;
		if (idx == 10) {
			index = idx;
		} else if (idx == 9) {
			index = 0;
		} else if (idx >= 0 && idx < 9) {
			index = idx + 1;
		} else {
			index = -1;
		}
		try {
			@SuppressWarnings("resource")
			LuaValue onColorLabelClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onColorLabelClick")
					);
			if (onColorLabelClick == null) {
				dialogErr("No such function 'onColorLabelClick'.");
				return;
			}
			onColorLabelClick.call(LuaValue.valueOf(index));
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onColorLabelClick error.\n" + ee.getLocalizedMessage());
		}
	}
    // Config button next to the custom format chooser; Lua receives no arguments.
    private void confButtonClickCallback() {
		try {
			@SuppressWarnings("resource")
			LuaValue onConfButtonClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onConfButtonClick")
					);
			if (onConfButtonClick == null) {
				dialogErr("No such function 'onConfButtonClick'.");
				return;
			}
			onConfButtonClick.call();
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onConfButtonClick error.\n" + ee.getLocalizedMessage());
		}
	}
    // Generate Code button; the Lua callback decides what code is produced and where it goes.
    private void makeScriptsButtonCallback() {
		try {
			@SuppressWarnings("resource")
			LuaValue onMakeScriptsButtonClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onMakeScriptsButtonClick")
					);
			if (onMakeScriptsButtonClick == null) {
				dialogErr("No such function 'onMakeScriptsButtonClick'.");
				return;
			}
			onMakeScriptsButtonClick.call();
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onMakeScriptsButtonClick error.\n" + ee.getLocalizedMessage());
		}
	}
    private void resultsTableDoubleClickCallback(MouseEvent e, int row, int col) {
		try {
			// The cast requires the callback to be a Lua function; a nil entry fails the cast and
			// is reported through the catch block's error dialog.
			@SuppressWarnings("resource")
			LuaFunction onResultsTableDoubleClickCallback
				= (LuaFunction)theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onResultsTableDoubleClickCallback")
					);
			if (onResultsTableDoubleClickCallback == null) {
				dialogErr("No such function 'onResultsTableDoubleClickCallback'.");
				return;
			}
			onResultsTableDoubleClickCallback.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(row),
				LuaValue.valueOf(col)
			);
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onResultsTableDoubleClickCallback error.\n" + ee.getLocalizedMessage());
		}	
	}
    private void resultsTableRightClickCallback(MouseEvent e, int row, int col) {
		try {
			// Right-click or macOS Ctrl-click on the results table, sent after the mouse handler
			// has selected the clicked row.
			@SuppressWarnings("resource")
			LuaFunction onResultsTableRightClickCallback
			= (LuaFunction)theLuaState
				.get(
					LuaValue.valueOf("package")
				).get(
					LuaValue.valueOf("1func")
				).get(
					LuaValue.valueOf("callbacks")
				).get(
					LuaValue.valueOf("onResultsTableRightClickCallback")
				);
			if (onResultsTableRightClickCallback == null) {
				dialogErr("No such function 'onResultsTableRightClickCallback'.");
				return;
			}
			onResultsTableRightClickCallback.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(row),
				LuaValue.valueOf(col)
			);
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onResultsTableRightClickCallback error.\n" + ee.getLocalizedMessage());
		}
	}
    /*
	 * Scripting engines
	 */
    private ScriptEngineManager createScriptEngineManager() {
		// Builds a script engine manager that also knows the LuaJ engine under every name, file
		// extension and MIME type its factory declares.
		ScriptEngineManager factory = new ScriptEngineManager();
		LuaScriptEngineFactory luaEngineFactory = new LuaScriptEngineFactory();
		for (String ext: (List<String>) luaEngineFactory.getExtensions()) {
			factory.registerEngineExtension(ext, luaEngineFactory);
		}
		for (String mty: (List<String>) luaEngineFactory.getMimeTypes()) {
			factory.registerEngineMimeType(mty, luaEngineFactory);
		}
		for (String name: (List<String>) luaEngineFactory.getNames()) {
			factory.registerEngineName(name, luaEngineFactory);
		}
		return factory;
	}
    // Exits the process when the helper object cannot be created, when scripts/init.js is missing
    // or when it fails to evaluate.
    private void initJSEngine() {
		ScriptEngineManager factory = createScriptEngineManager();
		this.jsEngine = factory.getEngineByName("nashorn");
		try {
			this.jsEngine.put("SZUtils", new _1FCPScriptUtils(this));
		} catch (AWTException e) {
			e.printStackTrace();
			dialogErr("Init failed..");
			System.exit(0);
		}
		try {
			this.jsEngine.eval(new FileReader("scripts/init.js"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dialogErr("'scripts/init.js' not found.");
			System.exit(0);
		} catch (ScriptException e) {
			e.printStackTrace();
			dialogErr("Invalid script 'scripts/init.js'.");
			System.exit(0);
		}
	}

    // Registers the Java-backed functions in the shared Lua state and runs the main script.
    private void initTheLuaState() throws AWTException {
        Globals _G = _1FCPUtils.sharedLuaState();
        theLuaState = _G;

        //1FCP:LuaStateInit
        _G.set("getImagesTabPane", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return CoerceJavaToLua.coerce(tabbedImageScrollPane);
            }
        });

        _G.set("getEditorsTabPane", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return CoerceJavaToLua.coerce(luaEditors);
            }
        });

        _G.set("isASRectShow", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(isNeedShowASRectLine);
            }
        });

        _G.set("isXCRectShow", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(isNeedShowXCRectLine);
            }
        });

        // The raw bytes of the Lua string are written, so binary-safe content passes unchanged.
        _G.set("writePasteboard", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uContent) {
                _1FCPUtils.writePasteboard(uContent.checkstring().m_bytes);
                return NONE;
            }
        });

        _G.set("readPasteboard", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(_1FCPUtils.readPasteboard());
            }
        });

        // Goes through the Screenshot button, including its device authorization check and worker
        // thread.
        _G.set("capture", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                captureButton.doClick();
                return NONE;
            }
        });

        // Decodes image bytes from a Lua string, scales them and returns PNG bytes as a Lua
        // string. A NullPointerException on the way is reported as invalid image data; any other
        // exception as data that cannot be accessed.
        _G.set("scaleImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uScale) {
                byte[] inputData = uImageData.checkstring().m_bytes;
                double scale = uScale.checknumber().todouble();
                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    BufferedImage scaledImage = _1FCPUtils.scaleImage(bi, scale);
                    ImageIO.write(scaledImage, "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'scaleImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'scaleImageData': the data cannot be accessed.");
                }
            }
        });

        _G.set("thresholdImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uMode) {
                byte[] inputData = uImageData.checkstring().m_bytes;

                int threshold = uMode.checknumber().toint();
                boolean useOtsu = false;
                // A negative mode selects Otsu's method with 0 passed as the threshold; -1 means
                // Otsu and 128 means a fixed threshold of 128.
                if (threshold < 0) {
                    useOtsu = true;
                }

                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    BufferedImage thresholdImage = _1FCPUtils.thresholdWithOpenCVStyle(bi, Math.max(threshold, 0), useOtsu);
                    ImageIO.write(thresholdImage, "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (Exception e) {
                    throw new LuaError("Error in 'thresholdImageData': the data cannot be accessed.");
                }
            }
        });

        // The second argument must be a table; white_background, csim_mode and csim_algorithm are
        // options, and the array part holds {color, value} pairs. In csim_mode the value is a
        // similarity and csim_algorithm 1 or 2 picks Manhattan or Euclidean, anything else
        // Default; otherwise the value is a color offset.
        _G.set("binaryzationImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uNILOrTable) {
                byte[] inputData = uImageData.checkstring().m_bytes;
                LuaTable tab = uNILOrTable.checktable();
                boolean isWhiteBackground = tab.get("white_background").toboolean();
                boolean isCSimMode = tab.get("csim_mode").toboolean();
                Function<BufferedImage, BufferedImage> binaryzation;
                if(isCSimMode) {
                    ColorSimilarityAlgorithm colorSimilarityAlgorithm;
                    if (tab.get("csim_algorithm").isint()) {
                        switch (tab.get("csim_algorithm").toint()) {
                            case 1:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Manhattan;
                                break;
                            case 2:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Euclidean;
                                break;
                            default:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Default;
                                break;
                        }
                    } else {
                        colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Default;
                    }
                    Vector<ColorSim> colorSims = new Vector<>();
                    for(int i = 1; i <= tab.length(); i++) {
                        int color = tab.get(i).get(1).toint();
                        int sim = tab.get(i).get(2).toint();
                        colorSims.add(new ColorSim(color, sim));
                    }
                    binaryzation = new Function<BufferedImage, BufferedImage>() {
                        @Override
                        public BufferedImage apply(BufferedImage bi) {
                            return _1FCPUtils.binaryzationCS(bi, colorSims, colorSimilarityAlgorithm, isWhiteBackground);
                        }
                    };
                } else {
                    Vector<ColorOffset> colorOffsets = new Vector<>();
                    for(int i = 1; i <= tab.length(); i++) {
                        int color = tab.get(i).get(1).toint();
                        int offset = tab.get(i).get(2).toint();
                        colorOffsets.add(new ColorOffset(color, offset));
                    }
                    binaryzation = new Function<BufferedImage, BufferedImage>() {
                        @Override
                        public BufferedImage apply(BufferedImage bi) {
                            return _1FCPUtils.binaryzationCO(bi, colorOffsets, isWhiteBackground);
                        }
                    };
                }
                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    ImageIO.write(binaryzation.apply(bi), "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'binaryzationImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'binaryzationImageData': the data cannot be accessed.");
                }
            }
        });

        _G.set("loadImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uFileName) {
                try {
                    LocalDateTime currentDateTime = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
                    String formattedDateTime = currentDateTime.format(formatter);
                    // Without a name the tab is titled IMG_ plus the current time down to
                    // milliseconds and ".png". The tab is only added once the session controller
                    // is ready and has no source file.
                    String fileName = uFileName.optjstring(String.format("IMG_%s.png", formattedDateTime));
                    BufferedImage image = _1FCPUtils.loadImage(uImageData.checkstring().m_bytes);
                    addImageWhenReady(fileName, image, null);
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'loadImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'loadImageData': the data cannot be accessed.");
                }
                return NONE;
            }
        });

        // The tab is titled with the file name and remembers the file, so openFile can later find
        // and select it by path.
        _G.set("loadImageFile", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uPath) {
                try {
                    File f = new File(uPath.checkjstring());
                    BufferedImage image = _1FCPUtils.loadImage(f);
                    addImageWhenReady(f.getName(), image, f);
                } catch (IOException e) {
                    throw new LuaError("Error in 'loadImageFile': file cannot be accessed.");
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'loadImageFile': invalid image file.");
                }
                return NONE;
            }
        });

        _G.set("getRectPNGData", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                try {
                    // Bounds are inclusive, so left 10 and right 19 give a 10-pixel-wide crop; a
                    // rectangle outside the image makes getSubimage throw, which reaches Lua as an
                    // error.
                    BufferedImage sub = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage().getSubimage(left, top, right - left + 1, bottom - top + 1);
                    return valueOf(writeMaxCompressedPng(sub));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectPNGData': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("getRectPNGDataHex", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                // Same crop and compressed PNG as getRectPNGData, returned as a hexadecimal
                // string.
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                try {
                    BufferedImage sub = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage().getSubimage(left, top, right - left + 1, bottom - top + 1);
                    byte[] png = writeMaxCompressedPng(sub);
                    return valueOf(_1FCPUtils.readInputStreamBytesHexString(new ByteArrayInputStream(png)));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectPNGDataHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("getRectJPEGDataHex", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                // Quality defaults to 0.8 and is passed straight to the JPEG writer's explicit
                // compression setting.
                double quality = args.optdouble(5, 0.8);

                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                try {
                    ImageOutputStream out = ImageIO.createImageOutputStream(bs);
                    BufferedImage image = tabbedImageScrollPane
                            .getSelectedImageScroll()
                            .getBufferedImage()
                            .getSubimage(left, top, right - left + 1, bottom - top + 1);

                    BufferedImage compressedImage = null;
                    // The crop is redrawn into an RGB image, or premultiplied ARGB when the source
                    // is premultiplied, so a plain alpha channel is not handed to the JPEG writer.
                    if (image.isAlphaPremultiplied()) {
                        compressedImage = new BufferedImage(right - left + 1, bottom - top + 1, BufferedImage.TYPE_INT_ARGB_PRE);
                    } else {
                        compressedImage = new BufferedImage(right - left + 1, bottom - top + 1, BufferedImage.TYPE_INT_RGB);
                    }
                    Graphics g = compressedImage.getGraphics();
                    g.drawImage(image, 0, 0, null);
                    g.dispose();

                    ImageWriter writer = ImageIO.getImageWritersByFormatName("JPEG").next();
                    writer.setOutput(out);
                    ImageWriteParam param = writer.getDefaultWriteParam();
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionQuality((float) quality);

                    writer.write(new IIOImage(compressedImage, null, null));
                    writer.dispose();
                    out.close();

                    return valueOf(_1FCPUtils.readInputStreamBytesHexString(new ByteArrayInputStream(bs.toByteArray())));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectJPEGDataHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.get("string").set("base64Encode", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uContents) {
                try {
                    // Returns nil instead of raising when encoding fails.
                    return valueOf(Base64.encode(uContents.checkstring().m_bytes));
                } catch (Exception e) {
                    return NIL;
                }
            }
        });

        _G.get("string").set("base64Decode", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uBase64) {
                try {
                    return valueOf(Base64.decode(uBase64.checkjstring()));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'base64Decode': the contents is not in valid Base64 scheme.");
                }
            }
        });

        // Writes each byte as two hexadecimal digits, the prefix before every byte and uppercasing
        // the whole result when asked. "AB" with prefix "0x" gives "0x410x42", or "0X410X42" with
        // capitals, since the prefix is uppercased too.
        _G.get("string").set("toHex", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uValue, LuaValue uCapitalized, LuaValue uPrefix) {
                byte[] s = uValue.checkstring().m_bytes;
                boolean cap = uCapitalized.optboolean(false);
                String pre = uPrefix.optjstring("");
                StringBuilder sb = new StringBuilder();
                int v;
                for (byte aSrc : s) {
                    v = aSrc & 0xFF;
                    String hv = Integer.toHexString(v);
                    sb.append(pre);
                    if (hv.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(hv);
                }
                if (cap) {
                    return valueOf(sb.toString().toUpperCase());
                }
                return valueOf(sb.toString());
            }
        });

        // Skips spaces and decodes digit pairs; any other character raises an error and a lone
        // trailing digit is dropped. "4a 42" gives the bytes 0x4A 0x42, that is "JB", and "4a4"
        // gives "J".
        _G.get("string").set("fromHex", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uHex) {
                byte[] s = uHex.checkstring().m_bytes;
                byte[] w = new byte[2];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                boolean b_isNotSpace, b_isHexChar, leftByte = true;
                try {
                    for (byte b : s) {
                        b_isNotSpace = (b != (byte)0x20);
                        if (b_isNotSpace) {
                            b_isHexChar = (b >= 0x30 && b <= 0x39) || (b >= 0x41 && b <= 0x46) || (b >= 0x61 && b <= 0x66);
                            if (b_isHexChar) {
                                if (leftByte) {
                                    w[0] = b;
                                    leftByte = false;
                                } else {
                                    w[1] = b;
                                    baos.write((byte) Integer.parseInt(new String(w), 16));
                                    leftByte = true;
                                }
                            } else {
                                throw new LuaError("Error in 'fromHex': the contents is not xdigit string");
                            }
                        }
                    }
                    return valueOf(baos.toByteArray());
                } catch (LuaError e) {
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'fromHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("printLog", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                StringBuilder sb = new StringBuilder();
                // Arguments are joined with tabs and the last one ends the line, so printLog(1,
                // "a") appends "1\ta\n".
                for (int i = 1; i <= args.narg(); i++) {
                    sb.append(args.arg(i).tostring().tojstring());
                    if(i != args.narg()) {
                        sb.append("\t");
                    } else {
                        sb.append("\n");
                    }
                }
                mainWnd.print(sb.toString());
                return NONE;
            }
        });

        _G.set("getConnectedDeviceAPI", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                if (connectedDeviceIP != null && connectedDevicePort != 0) {
                    return valueOf("http://" + connectedDeviceIP + ":" + connectedDevicePort);
                }
                return NIL;
            }
        });

        // Checks authorization, builds the log prelude and checks syntax on the device, then
        // either spawns the code inline with the prelude or uploads it under the file name and
        // spawns a line that runs the uploaded file. Every failure prints a message and returns
        // false; success returns true.
        _G.set("uploadScriptAndRun", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uContents, LuaValue uFileName) {
                try {
                    boolean ok = TSCheckAuth();
                    if (!ok) {
                        return valueOf(false);
                    }
                    String nloginjectstr = getNLogInjectionDefine();
                    if (nloginjectstr.equals("")) {
                        print(_1FCPUtils._LANG("ConnectionError") + "\n");
                        return valueOf(false);
                    }
                    String script = uContents.tostring().tojstring();
                    String fileName = uFileName.optjstring("");
                    Pair<Boolean, String> p = XXTSyntaxCheck(script);
                    if (!p.getLeft()) {
                        print(_1FCPUtils._LANG("Error") + String.format(": %s\n", p.getRight()));
                        return valueOf(false);
                    }
                    if (fileName.equals("")) {
                        //There is no filename, just load the sources
                        if (!SpawnScript(String.format("%s sys.msleep(1) %s", nloginjectstr, script).getBytes(StandardCharsets.UTF_8))) {
                            print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                            return valueOf(false);
                        }
                        return valueOf(true);
                    } else {
                        //Upload contents to connected device.
                        if (!XXTUploadScript(fileName, script.getBytes(StandardCharsets.UTF_8))) {
                            print(_1FCPUtils._LANG("UploadFailure") + "\n");
                            return valueOf(false);
                        }
                        if (!SpawnScript(
                                String.format("%s sys.msleep(1) XXT_HOME_PATH = XXT_HOME_PATH or '/var/mobile/Media/1ferver' " +
                                                "dofile(XXT_HOME_PATH..\"/lua/scripts/%s\")", nloginjectstr, fileName.replace("\"", "\\\""))
                                        .getBytes("UTF-8"))) {
                            print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                            return valueOf(false);
                        }
                    }
                    return valueOf(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    print(_1FCPUtils._LANG("UnknownError") + ": #11154\n");
                }
                return valueOf(false);
            }
        });

        _G.set("getImageSize", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                // Returns width and height as two values, 0 and 0 when no image is open.
                LuaValue[] vs = new LuaValue[2];
                if (tabbedImageScrollPane.getTabCount() > 0) {
                    BufferedImage bi = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage();
                    vs[0] = valueOf(bi.getWidth());
                    vs[1] = valueOf(bi.getHeight());
                } else {
                    vs[0] = valueOf(0);
                    vs[1] = valueOf(0);
                }
                return listOf(vs);
            }
        });

        _G.set("configSetString", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetString(uSec.checkjstring(), uKey.checkjstring(), uValue.checkjstring());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetString' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        // The getter variants return the Lua default instead of raising when reading the config
        // fails; the setters raise a LuaError.
        _G.set("configOptString", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptString(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkjstring()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("configSetBoolean", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetBoolean(uSec.checkjstring(), uKey.checkjstring(), uValue.checkboolean());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetBoolean' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptBoolean", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptBoolean(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkboolean()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("configSetInteger", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetInteger(uSec.checkjstring(), uKey.checkjstring(), uValue.checkint());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetInteger' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptInteger", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptInteger(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkint()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("configSetDouble", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetDouble(uSec.checkjstring(), uKey.checkjstring(), uValue.checkdouble());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetDouble' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptDouble", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptDouble(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkdouble()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        // Rows are {key, boolean}, {key, number[, choices, flag]} or {key, string[, choices,
        // flag]}. The dialog result comes back as a table of booleans and strings, with numbers
        // turned into text by Java, so 3 comes back as "3.0".
        _G.set("dialogConfig", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uTitle, LuaValue uConf) {
                ArrayList<ArrayList<Object>> data = new ArrayList<>();
                LuaTable tab = uConf.checktable();
                if (tab != null) {
                    for (int i = 1; i <= tab.length(); i++) {
                        LuaTable tr = tab.get(i).checktable();
                        if (tr != null) {
                            ArrayList<Object> row = new ArrayList<>();
                            // row.key    <String>
                            row.add(tr.get(1).tojstring());
                            if (tr.get(2).isboolean()) {
                                // row.value <Boolean>
                                row.add(tr.get(2).checkboolean());
                            } else if (tr.get(2).isnumber()) {
                                row.add(tr.get(2).checkdouble());
                                if (tr.get(3).istable()) {
                                    // list of values <Table>
                                    LuaTable vt = (LuaTable)tr.get(3);
                                    // Convert
                                    Vector<Double> vl = new Vector<>();
                                    for (int j = 1; j <= vt.length(); j++) {
                                        vl.add(vt.get(j).todouble());
                                    }
                                    row.add(vl);
                                    // row.flag <Boolean>
                                    row.add(tr.get(4).toboolean());
                                }
                            } else {
                                // row.value <String>
                                row.add(tr.get(2).tojstring());
                                if (tr.get(3).istable()) {
                                    // list of values <Table>
                                    LuaTable vt = (LuaTable)tr.get(3);
                                    // Convert
                                    Vector<String> vl = new Vector<>();
                                    for (int j = 1; j <= vt.length(); j++) {
                                        vl.add(vt.get(j).tojstring());
                                    }
                                    row.add(vl);
                                    // row.flag <Boolean>
                                    row.add(tr.get(4).toboolean());
                                }
                            }
                            // Add to data
                            data.add(row);
                        }
                    }
                    Map<String, Object> hm = _1FCPCFConfWnd.showCFConfDialog(confCFButton, uTitle.checkjstring(), data);
                    LuaTable ret = new LuaTable();
                    for (String key : hm.keySet()) {
                        if (hm.get(key) instanceof Boolean) {
                            ret.set(key, valueOf((boolean) hm.get(key)));
                        } else {
                            ret.set(key, hm.get(key).toString());
                        }
                    }
                    return ret;
                }
                throw new LuaError("'dialogConfig' error.");
            }
        });

        // Converts nested Lua lists into Vectors recursively, with every leaf as a string, and
        // returns a read-only table model for scripts to install on a table.
        _G.set("createTableDataModel", new TwoArgFunction() {
            private Vector<Object> cvt(LuaValue arg) {
                LuaTable t = (LuaTable) arg;
                Vector<Object> v = new Vector<>();
                for (int i = 1; i <= t.length(); i++) {
                    if (t.get(i).istable()) {
                        v.add(cvt(t.get(i)));
                    } else {
                        v.add(t.get(i).tojstring());
                    }
                }
                return v;
            }
            @Override
            public LuaValue call(LuaValue uRows, LuaValue uTitles) {
                Vector<Object> rows = cvt(uRows.checktable());
                Vector<Object> titles = cvt(uTitles.checktable());
                return CoerceJavaToLua.coerce(new DefaultTableModel((Vector) rows, titles) {
                    @Override
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                });
            }
        });

        // PACKAGE
        _G.set("_1func", CoerceJavaToLua.coerce(new _1FCPScriptUtils(mainWnd)));

        // LCASE
        _G.load("_1Func = _1func").call();

        //OnLuaStateInited
        LuaValue chunk = _G.load("doResFile('/scripts/main.lua')", "/scripts/main.lua");
        chunk.call();
        // main.lua is expected to have created package['1func'].pickerSession by this point.
        pickerLuaSession = _G.get("package")
                .get("1func")
                .get("pickerSession");

        pickerLuaSession.set("changed", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                pickerStateChanged();
                return NONE;
            }
        });
    }

    // Sets up a Scheme interpreter whose logging procedures write to the log pane, then loads
    // scripts/init.scm.
    private void initSchemeState() throws FileNotFoundException {
        JScheme jscm = new JScheme();
        jscm.setGlobalValue("concat", new Procedure(0, 100) {
            @Override
            public Object apply(Object[] args) {
                StringBuilder sb = new StringBuilder();
                // The variadic procedure receives its arguments as one list in args[0].
                jsint.Pair jspr = (jsint.Pair) args[0];
                for (int i = 0; i < jspr.length(); ++i) {
                    sb.append(jspr.nth(i));
                }
                return sb.toString();
            }
        });

        jscm.setGlobalValue("log-newline", new Procedure(0, 0) {
            @Override
            public Object apply(Object[] args) {
                mainWnd.print("\n");
                return null;
            }
        });
        jscm.setGlobalValue("log-write", new Procedure(1, 1) {
            @Override
            public Object apply(Object[] args) {
                mainWnd.print(args[0].toString());
                return null;
            }
        });

        jscm.setGlobalValue("log-print", new Procedure(0, 100) {
            @Override
            public Object apply(Object[] args) {
                StringBuilder sb = new StringBuilder();
                jsint.Pair jspr = (jsint.Pair) args[0];
                for (int i = 0; i < jspr.length(); ++i) {
                    sb.append(jspr.nth(i));
                    if (i != jspr.length() - 1)
                        sb.append("\t");
                    else
                        sb.append("\n");
                }
                mainWnd.print(sb.toString());
                return null;
            }
        });

        jscm.load(new FileReader("scripts/init.scm"));
    }

    // Encodes with the PNG writer's explicit compression at quality 0, which for PNG means the
    // strongest compression, then strips optional chunks from the result.
    private byte[] writeMaxCompressedPng(BufferedImage subImage) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (ImageOutputStream imOut = ImageIO.createImageOutputStream(raw)) {
            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
            if (!writers.hasNext()) {
                throw new IOException("No PNG writer available");
            }
            ImageWriter writer = writers.next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            if (param.canWriteCompressed()) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(param.getCompressionTypes()[0]);
                param.setCompressionQuality(0f);
            }
            writer.setOutput(imOut);
            writer.write(null, new IIOImage(subImage, null, null), param);
            writer.dispose();
        }
        return stripPngAncillaryChunks(raw.toByteArray());
    }

    // Copies the 8-byte signature, then walks chunks of a 4-byte length, 4-byte type, data and
    // 4-byte CRC, keeping only the types accepted by isCriticalOrNeededChunk. CRCs are copied
    // unchanged because kept chunks are unchanged. Input that ends before IEND throws
    // EOFException.
    private byte[] stripPngAncillaryChunks(byte[] pngBytes) throws IOException {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(pngBytes));
             ByteArrayOutputStream bout = new ByteArrayOutputStream(pngBytes.length);
             DataOutputStream out = new DataOutputStream(bout)) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            out.write(signature);

            String type;
            do {
                int length = in.readInt();
                byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                type = new String(typeBytes, StandardCharsets.ISO_8859_1);
                byte[] data = new byte[length];
                in.readFully(data);
                int crc = in.readInt();

                if (isCriticalOrNeededChunk(type)) {
                    out.writeInt(length);
                    out.write(typeBytes);
                    out.write(data);
                    out.writeInt(crc);
                }
            } while (!"IEND".equals(type));

            return bout.toByteArray();
        }
    }

    // Keeps the header, palette, image data and end chunks, plus tRNS so transparency survives.
    private boolean isCriticalOrNeededChunk(String type) {
        return "IHDR".equals(type)
                || "PLTE".equals(type)
                || "IDAT".equals(type)
                || "IEND".equals(type)
                || "tRNS".equals(type);
    }

    // Binds a random port from 41000 to 60000 inclusive, retrying until one is free, then serves
    // log lines posted to /nLog and the XXTDo.lua resource.
    private void createLogServer() {
        boolean success = false;
        HttpServer hs = null;
        int boundPort = 0;
        while (!success) {
            // A random draw of 0.5 gives 41000 + 9500.5, which the cast turns into 50500.
            boundPort = (int) (41000 + Math.random() * 19001);
            try {
                hs = HttpServer.create(new InetSocketAddress(boundPort), 1);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        logServer = hs;
        logServerPort.set(boundPort);

        System.out.println(boundPort);
        hs.createContext("/nLog", new HttpHandler() {
            @Override
            public void handle(HttpExchange httpExchange) throws IOException {
                InputStream is = httpExchange.getRequestBody();
                mainWnd.print(_1FCPUtils.readInputStreamString(is, "UTF-8") + "\n");
                String response = "ok";
                // "ok" is ASCII, so its character count equals the byte count written.
                httpExchange.sendResponseHeaders(200, response.length());
                OutputStream os = httpExchange.getResponseBody();
                os.write(response.getBytes());
                os.close();
            }
        });

        hs.createContext("/XXTDo.lua", new HttpHandler() {
            @Override
            public void handle(HttpExchange httpExchange) throws IOException {
                byte[] response =
                        _1FCPUtils.readInputStreamBytes(
                                XXTColorPickerMainWnd.class
                                        .getResourceAsStream("/scripts/XXTDo.lua")
                        );
                httpExchange.getResponseHeaders().add("Content-type", "text/plain; charset=utf-8");
                httpExchange.sendResponseHeaders(200, response.length);
                OutputStream os = httpExchange.getResponseBody();
                os.write(response);
                os.close();
            }
        });

        hs.start();
    }

    // The first instance keeps the server and receives activate and open-file requests from later
    // launches. When creating it fails, this launch asks the running instance to come forward and
    // open runArgs, then exits; main sets runArgs before calling this.
    private static void registerSingletonServer() {
        try {
            _1FCPSingletonServer singleton = new _1FCPSingletonServer() {
                @Override
                public void activeWindow() {
                    // Requests arrive on the server's thread and are moved to the event thread
                    // before touching the window.
                    EventQueue.invokeLater(() -> {
                        if (sharedWnd != null && !sharedWnd.isFocused()) {
                            sharedWnd.setExtendedState(JFrame.NORMAL);
                            sharedWnd.toFront();
                        }
                    });
                }

                @Override
                public void openFiles(@NotNull File[] files) {
                    EventQueue.invokeLater(() -> {
                        for (File file : files) {
                            // Files that arrive before the window exists are queued for init;
                            // later ones wait for the session controller to be ready.
                            if (sharedWnd == null) {
                                startupOpenFiles.add(file);
                            } else {
                                sharedWnd.sessionController.runWhenReady(() -> sharedWnd.openFile(file));
                            }
                        }
                    });
                }
            };
            singletonServer = singleton.getServer();
        } catch (Exception e) {
            // Another instance already runs: hand it the files and quit
            try {
                _1FCPSingletonServerKt.activeWindow();
                if (runArgs.length > 0) {
                    File[] files = new File[runArgs.length];
                    for (int i = 0; i < runArgs.length; ++i) {
                        files[i] = new File(runArgs[i]);
                    }
                    _1FCPSingletonServerKt.openFiles(files);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            System.exit(0);
        }
        singletonServer.start();
    }

    // Retries creating the device finder until the socket setup succeeds, then announces it.
    private void createDeviceFinder() {
        boolean success = false;
        while (!success) {
            try {
                deviceFinder = new _1FCPDeviceFinder();
                success = true;
                deviceFinder.canEveryOneHearMe();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    // Posts to a device API and returns a map with code and message. HTTP outcomes put the status
    // and the body bytes; failures put one of the local error codes with an exception message, so
    // callers must check the code before casting the message. The first entry is returned as is
    // when authorization fails.
    private HashMap<String, Object> XXTAPIPost(String api, HashMap<String, String> headers, byte[] contents) {
        HashMap<String, Object> results = new HashMap<>();
        results.put("code", 0xDEC0);
        results.put("message", "device is not connected");

        if (!TSCheckAuth()) {
            return results;
        }

        HttpURLConnection httpConn = null;
        try {
            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/%s", connectedDeviceIP, connectedDevicePort, api))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(5000);
            httpConn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    httpConn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            httpConn.setRequestProperty("contentType", "UTF-8");
            httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(contents);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                try {
                    byte[] results_ctx = _1FCPUtils.readInputStreamBytes(is);
                    results.put("code", httpConn.getResponseCode());
                    results.put("message", results_ctx);
                } catch (Exception e) {
                    results.put("code", 0xE002);
                    results.put("message", e.getMessage());
                    e.printStackTrace();
                } finally {
                    is.close();
                }
            } else {
                InputStream es = httpConn.getErrorStream();
                try {
                    byte[] err_ctx = _1FCPUtils.readInputStreamBytes(es);
                    results.put("code", httpConn.getResponseCode());
                    results.put("message", err_ctx);
                } catch (Exception e) {
                    results.put("code", 0xE003);
                    results.put("message", e.getMessage());
                    e.printStackTrace();
                } finally {
                    es.close();
                }
            }
        } catch (Exception e) {
            results.put("code", 0xE001);
            results.put("message", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    @Nullable
    private JSONObject XXTAPIPostRJ(String api, HashMap<String, String> headers, byte[] contents) {
        try {
            HashMap<String, Object> results = XXTAPIPost(api, headers, contents);
            // Only status 200 with a JSON body yields an object; every other outcome is null.
            if (!results.get("code").equals(200))
                return null;
            byte[] ctx = (byte[]) results.get("message");
            return new JSONObject(new String(ctx, StandardCharsets.UTF_8));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // When both cert files exist they are sent JSON-encoded in the spawn_args header, and a read
    // failure aborts with false; success means the device answered JSON code 0.
    private boolean SpawnScript(byte[] contents) {
        File certfile = new File(certPath + "/cert.crt");
        File prikeyfile = new File(certPath + "/pri.key");
        HashMap<String, String> headers = new HashMap<>();
        if (certfile.exists() && prikeyfile.exists()) {
            try {
                String cert = _1FCPUtils.readInputStreamString(new FileInputStream(certfile), "UTF-8");
                String prikey = _1FCPUtils.readInputStreamString(new FileInputStream(prikeyfile), "UTF-8");
                JSONObject spawnArgs = new JSONObject();
                spawnArgs.put("cert", cert);
                spawnArgs.put("prikey", prikey);

                headers.put("spawn_args", spawnArgs.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        JSONObject jsobj = XXTAPIPostRJ("spawn", headers, contents);
        try {
            return jsobj != null && jsobj.getInt("code") == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Sends {filename: "lua/scripts/<name>", data: base64 contents} to write_file; true only for
    // status 200 with JSON code 0.
    private boolean XXTUploadScript(String filename, byte[] contents) {
        if (!TSCheckAuth()) {
            return false;
        }
        HttpURLConnection httpConn = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("filename", String.format("lua/scripts/%s", filename));
            jso.put("data", Base64.encode(contents));
            byte[] ctx = jso.toString().getBytes();

            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/write_file", connectedDeviceIP, connectedDevicePort))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(5000);
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("Content-Length", String.format("%d", ctx.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(ctx);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                try {
                    String res = _1FCPUtils.readInputStreamString(is, "UTF8");
                    jso = new JSONObject(res);
                    if (jso.getInt("code") != 0) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    is.close();
                }
                return true;
            } else {
                InputStream es = httpConn.getErrorStream();
                System.err.println(_1FCPUtils.readInputStreamString(es, "UTF-8"));
                es.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Builds a Lua prelude that the run paths prepend to scripts: it replaces the device's nLog
    // with one posting to this window's log server and restores the old nLog after a failed post.
    // The address is the local address this machine used to reach the device; an empty string
    // means no authorization or no connection.
    private String getNLogInjectionDefine() {
        if (!TSCheckAuth()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(
                "pcall(function(ip, port) " +
                        "\tlocal _OG = _G " +
                        "\tlocal _ENV = table.deep_copy(_ENV) " +
                        "\tlocal nLog_IP = ip " +
                        "\tlocal nLog_Port = port " +
                        "\tlocal O_nLog = _OG.nLog " +
                        "\tfunction _OG.setNLogIP(ip, port) " +
                        "\t\tnLog_IP = ip " +
                        "\t\tport = tonumber(port) or 0 " +
                        "\t\tif port > 0 and port < 65536 then " +
                        "\t\t\tnLog_Port = port " +
                        "\t\tend " +
                        "\tend " +
                        "\tfunction _OG.nLog(...) " +
                        "\t\tlocal orig_print_buffer = print.out() " +
                        "\t\tlocal out_tab = {} " +
                        "\t\tlocal argc = select('#', ...)" +
                        " if argc==0 then return nLog_IP, nLog_Port end" +
                        "\t\tfor i=1, argc do " +
                        "\t\t\tlocal argi = select(i, ...) " +
                        "\t\t\tif type(argi)=='string' then " +
                        "\t\t\t\targi = string.gsub(argi, '%[DATE%]', os.date('[%Y-%m-%d %H:%M:%S]')) " +
                        "\t\t\t\targi = string.gsub(argi, '%[LINE%]','['..tostring(debug.getinfo(2).currentline)..']') " +
                        "\t\t\t\tout_tab[#out_tab + 1] = argi " +
                        "\t\t\telseif type(argi)=='table' then " +
                        "\t\t\t\tout_tab[#out_tab + 1] = table.deep_print(argi) " +
                        "\t\t\telse " +
                        "\t\t\t\tout_tab[#out_tab + 1] = tostring(argi) " +
                        "\t\t\tend " +
                        "\t\tend " +
                        "\t\tprint.out() " +
                        "\t\tif orig_print_buffer~='' then " +
                        "\t\t\tprint(orig_print_buffer) " +
                        "\t\tend " +
                        "\t\tlocal out_str = table.concat(out_tab, \"\\t\") " +
                        "\t\tlocal c = http.post('http://'..nLog_IP..':'..tostring(nLog_Port)..'/nLog', 10, '{}', out_str) " +
                        "\t\tif (c==200) then " +
                        "\t\t\treturn true " +
                        "\t\telse " +
                        "\t\t\t_OG.nLog = O_nLog " +
                        "\t\t\tO_nLog(...) " +
                        "\t\t\treturn false " +
                        "\t\tend " +
                        "\tend " +
                        "end, '"
        );
        // Connect to the device to learn which local address it can reach us on
        Socket sock = new Socket();
        try {
            sock.connect(new InetSocketAddress(connectedDeviceIP, connectedDevicePort), 2000);
            if (!sock.isConnected() || sock.isClosed()) {
                return "";
            }
            // The address is closed into a quoted Lua string and the port appended as a number,
            // completing the pcall call opened above.
            sb.append(
                    sock.getLocalAddress().getHostAddress()
            ).append("',").append(logServerPort).append(")");

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Posts the script path; true only when the body is exactly "ok".
    private boolean TSSetLuaPath(String filename) {
        if (!TSCheckAuth()) {
            return false;
        }
        HttpURLConnection httpConn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("path", String.format("/var/mobile/Media/TouchSprite/lua/%s", filename));
            byte[] contents = body.toString().getBytes("UTF-8");

            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/setLuaPath", connectedDeviceIP, connectedDevicePort))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(2000);
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(contents);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                if (_1FCPUtils.readInputStreamString(is, "UTF-8").equals("ok")) {
                    is.close();
                    return true;
                } else {
                    is.close();
                    return false;
                }
            } else {
                InputStream es = httpConn.getErrorStream();
                System.out.println(_1FCPUtils.readInputStreamString(es, "UTF-8"));
                es.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (httpConn != null)
                    httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Asks the device to encrypt the script, sending cert and key when both files exist; a read
    // failure there is only logged. Status 200 returns the encrypted bytes. Codes below 1000 are
    // HTTP statuses whose JSON message is printed; the local failure codes are all above 1000 and
    // return null silently.
    private byte[] XXTEncript(String script) throws RuntimeException {
        if (!TSCheckAuth()) {
            return null;
        }
        byte[] contents = script.getBytes(StandardCharsets.UTF_8);
        HashMap<String, String> headers = new HashMap<>();
        JSONObject args = new JSONObject();
        args.put("no_strip", true);
        File certfile = new File(certPath + "/cert.crt");
        File prikeyfile = new File(certPath + "/pri.key");
        if (certfile.exists() && prikeyfile.exists()) {
            try {
                String cert = _1FCPUtils.readInputStreamString(new FileInputStream(certfile), "UTF-8");
                String prikey = _1FCPUtils.readInputStreamString(new FileInputStream(prikeyfile), "UTF-8");
                args.put("cert", cert);
                args.put("prikey", prikey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headers.put("args", args.toString());
        HashMap<String, Object> results = XXTAPIPost("encript", headers, contents);

        Integer code = (Integer)results.get("code");

        if (code == 200) {
            byte[] ctx = (byte[]) results.get("message");
            return ctx;
        } else if (code < 1000) {
            byte[] ctx = (byte[]) results.get("message");
            String str = new String(ctx, StandardCharsets.UTF_8);
            try {
                JSONObject jso = new JSONObject(str);
                print(String.format("code(%d): %s", jso.getInt("code"), jso.getString("message")));
            } catch (Exception e) {
                print(str);
            }
            print("\n");
        }
        return null;
    }
    // Sends the script to the connected device and returns whether its syntax is valid, with the error detail if not.
    private Pair<Boolean, String> XXTSyntaxCheck(String script) {
        if (TSCheckAuth()) {
            HttpURLConnection httpConn = null;
            try {
                byte[] contents = script.getBytes("UTF-8");
                httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/check_syntax", connectedDeviceIP, connectedDevicePort)).openConnection();
                httpConn.setConnectTimeout(2000);
                httpConn.setReadTimeout(2000);
                httpConn.setUseCaches(false);
                httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));
                httpConn.setRequestMethod("POST");
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                httpConn.connect();
                OutputStream out = httpConn.getOutputStream();
                out.write(contents);
                out.close();
                if (200 != httpConn.getResponseCode()) {
                    { InputStream es=httpConn.getErrorStream();System.out.println(_1FCPUtils.readInputStreamString(es, "UTF-8")); es.close();};
                    return new Pair<Boolean, String>() {
                        @Override
                        public Boolean getLeft() {
                            return false;
                        }

                        @Override
                        public String getRight() {
                            return _1FCPUtils._LANG("BadRequest");
                        }

                        @Override
                        public String setValue(String value) {
                            return _1FCPUtils._LANG("BadRequest");
                        }
                    };
                }
                InputStream is = httpConn.getInputStream();
                String jsonstring = _1FCPUtils.readInputStreamString(is, "UTF-8");
                is.close();
                Pair<Boolean, String> ret;
                try {
                    JSONObject jsobj = new JSONObject(jsonstring);
                    if (jsobj.getInt("code") == 0) {
                        ret = new Pair<Boolean, String>() {
                            @Override
                            public Boolean getLeft() {
                                return true;
                            }

                            @Override
                            public String getRight() {
                                return "";
                            }

                            @Override
                            public String setValue(String value) {
                                return "";
                            }
                        };
                    } else {
                        ret = new Pair<Boolean, String>() {
                            @Override
                            public Boolean getLeft() {
                                return false;
                            }

                            @Override
                            public String getRight() {
                                return jsobj.getString("detail");
                            }

                            @Override
                            public String setValue(String value) {
                                return jsobj.getString("detail");
                            }
                        };
                    }
                } catch (Exception e) {
                    ret = new Pair<Boolean, String>() {
                        @Override
                        public Boolean getLeft() {
                            return false;
                        }

                        @Override
                        public String getRight() {
                            return _1FCPUtils._LANG("UnknownError");
                        }

                        @Override
                        public String setValue(String value) {
                            return _1FCPUtils._LANG("UnknownError");
                        }
                    };
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair<Boolean, String>() {
                    @Override
                    public Boolean getLeft() {
                        return false;
                    }

                    @Override
                    public String getRight() {
                        return _1FCPUtils._LANG("UnableToConnectToDevice");
                    }

                    @Override
                    public String setValue(String value) {
                        return _1FCPUtils._LANG("UnableToConnectToDevice");
                    }
                };
            } finally {
                try {
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<Boolean, String>() {
            @Override
            public Boolean getLeft() {
                return false;
            }

            @Override
            public String getRight() {
                return "";
            }

            @Override
            public String setValue(String value) {
                return "";
            }
        };
    }
    // Sends the command with the token in the Auth header, as GET when contents is empty and POST
    // otherwise. The left value is the HTTP status, -2 after an exception and -1 without
    // authorization.
    private Pair<Integer, String> TSRunCmd(String cmd, Vector<Pair<String, String>> headers, byte[] contents) {
        if (TSCheckAuth()) {
            HttpURLConnection httpConn = null;
            try {
                httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/%s", connectedDeviceIP, connectedDevicePort, cmd)).openConnection();
                httpConn.setConnectTimeout(2000);
                httpConn.setReadTimeout(2000);
                httpConn.setUseCaches(false);
                httpConn.setRequestProperty("Auth", tsToken);
                if (headers != null) {
                    for (Pair<String, String> h : headers) {
                        httpConn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (contents.length > 0) {
                    httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));
                    httpConn.setRequestMethod("POST");
                    httpConn.setDoOutput(true);
                    httpConn.setDoInput(true);
                    httpConn.connect();
                    OutputStream out = httpConn.getOutputStream();
                    out.write(contents);
                    out.close();
                } else {
                    httpConn.setRequestMethod("GET");
                    httpConn.setDoOutput(false);
                    httpConn.setDoInput(true);
                    httpConn.connect();
                }
                if (200 == httpConn.getResponseCode()) {
                    InputStream is = httpConn.getInputStream();
                    String ret_s = _1FCPUtils.readInputStreamString(is, "UTF-8");
                    is.close();
                    return new Pair<Integer, String>() {
                        @Override
                        public Integer getLeft() {
                            return 200;
                        }

                        @Override
                        public String getRight() {
                            return ret_s;
                        }

                        @Override
                        public String setValue(String value) {
                            return ret_s;
                        }
                    };
                } else {
                    { InputStream es=httpConn.getErrorStream();int ret_c=httpConn.getResponseCode();final String ret_s = _1FCPUtils.readInputStreamString(es, "UTF-8"); es.close();return new Pair<Integer, String>() {
                        @Override
                        public Integer getLeft() {
                            return ret_c;
                        }

                        @Override
                        public String getRight() {
                            return ret_s;
                        }

                        @Override
                        public String setValue(String value) {
                            return ret_s;
                        }
                    };}
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair<Integer, String>() {
                    @Override
                    public Integer getLeft() {
                        return -2;
                    }

                    @Override
                    public String getRight() {
                        return "";
                    }

                    @Override
                    public String setValue(String value) {
                        return "";
                    }
                };
            } finally {
                try {
                    httpConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<Integer, String>() {
            @Override
            public Integer getLeft() {
                return -1;
            }

            @Override
            public String getRight() {
                return "";
            }

            @Override
            public String setValue(String value) {
                return "";
            }
        };
    }
    // Left group: settings, devices and screenshot buttons; right group: reference, how-to and
    // about; the connection label sits in the middle.
    private JComponent createTopBar() {
        JPanel topBarPL = new JPanel(new GridLayout());
        JPanel topBarPR = new JPanel(new GridLayout());
        JPanel topBarP = new JPanel(new BorderLayout());
        JToolBar topBar = new JToolBar();
        JPanel topBarCenter = new JPanel(new BorderLayout());
        connectedDeviceLabel = new JLabel();
        connectedDeviceLabel.setPreferredSize(new JBDimension(260, 20));
        topBarCenter.add(connectedDeviceLabel, BorderLayout.WEST);
        topBarCenter.add(Box.createHorizontalGlue(), BorderLayout.CENTER);
        topBarP.add(topBarPL, BorderLayout.WEST);
        topBarP.add(topBarPR, BorderLayout.EAST);
        topBarP.add(topBarCenter, BorderLayout.CENTER);
        topBar.add(topBarP);
        topBar.setFloatable(false);
        if (isMac) {
            // On macOS with full-window content an empty box is inserted first in the left group.
            if (SystemInfo.isMacFullWindowContentSupported) {
                topBarPL.add(Box.createHorizontalBox(), 0);
            }
        }
        JButton jbt;
        // 设定项
        if (ICON_SETTINGS != null) {
            jbt = new JButton(_1FCPUtils._LANG("Settings"), ICON_SETTINGS);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Settings"));
        }
        jbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JButton btn = (JButton) (e.getSource());
                _1FCPConfWnd w = new _1FCPConfWnd();
                w.setModal(true);
                Point p = btn.getLocationOnScreen();
                p.y += btn.getHeight();
                w.setLocation(p.x, p.y);
                w.setVisible(true);
                // Settings change only when the dialog is confirmed; the default zoom is snapped
                // to a preset level.
                if (w.isOK()) {
                    shotSavePath = w.getSavePath();
                    certPath = w.getCertPath();
                    shotOrien = w.getOrien();
                    shotNeedSave = w.isNeedSave();
                    defaultImageScale = normalizeDefaultImageScale(w.getDefaultImageScale());
                    zoomPanel.setDisplayOptions(w.showLoupe.isSelected(), w.showLoupeGrid.isSelected());
                }
                w.dispose();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(LMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("SetImageSavePathAndRemoteScreenshotOrientation"));

        // connect
        if (ICON_DEVICE != null) {
            jbt = new JButton(_1FCPUtils._LANG("Devices"), ICON_DEVICE);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Devices"));
        }
        jbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openSettingForm();
            }
        });
        deviceListButton = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(LMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ConnectToADevice"));

        // screenshot
        if (ICON_SCREENSHOT != null) {
            jbt = new JButton(_1FCPUtils._LANG("Screenshot"), ICON_SCREENSHOT);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Screenshot"));
        }
        jbt.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Without authorization nothing happens. Otherwise the button is disabled and a
                // worker thread requests a PNG snapshot with the chosen orientation; reading,
                // optional saving and adding the tab run in a queued event-thread task.
                if (TSCheckAuth()) {
                    captureButton.setEnabled(false);
                     captureButton.setText(_1FCPUtils._LANG("WaitingForTheDevice"));
                     Thread t = new Thread(new Runnable() {
                         public void run() {
                            try {
                                 final HttpURLConnection httpConn2006 = (HttpURLConnection) new URL(String.format("http://%s:%d/snapshot?ext=png&orient=%d", connectedDeviceIP, connectedDevicePort, shotOrien)).openConnection();
                                 httpConn2006.setConnectTimeout(2000);
                                 httpConn2006.setReadTimeout(10000);
                                 httpConn2006.setRequestMethod("GET");
                                 httpConn2006.setDoInput(true);
                                 httpConn2006.connect();

                                 EventQueue.invokeLater(new Runnable() {
                                     public void run() {
                                         captureButton.setText(_1FCPUtils._LANG("WaitingForTheDevice"));
                                     }
                                 });

                                 if (200 == httpConn2006.getResponseCode()) {
                                     EventQueue.invokeLater(new Runnable() {
                                         public void run() {
                                             captureButton.setText(_1FCPUtils._LANG("ReceivingData"));
                                             try {
                                                 InputStream in = httpConn2006.getInputStream();
                                                 LocalDateTime currentDateTime = LocalDateTime.now();
                                                 DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
                                                 String formattedDateTime = currentDateTime.format(formatter);
                                                 String fileName = String.format("IMG_%s.png",formattedDateTime);
                                                 // When saving is on, the bytes are read fully,
                                                 // written to savePath/IMG_<time>.png and decoded
                                                 // from memory; otherwise the image is decoded
                                                 // straight from the connection.
                                                 if (shotNeedSave) {
                                                    ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd,"Receiving...",in);

                                                     byte[] bytes = _1FCPUtils.readInputStreamBytes(pmis);
                                                     in.close();

                                                     File saveFullPath = new File(String.format("%s/%s", shotSavePath, fileName));
                                                     FileOutputStream fo = new FileOutputStream(saveFullPath);
                                                     fo.write(bytes);
                                                     fo.close();

                                                     ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                                                     pmis = new ProgressMonitorInputStream(mainWnd,"Loading...",bis);
                                                     BufferedImage image = _1FCPUtils.loadImage(pmis);
                                                     addImageWhenReady(fileName,image,saveFullPath);
                                                     pmis.close();
                                                     bis.close();
                                                 } else {
                                                    ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd,"Receiving...",in);
                                                    BufferedImage image = _1FCPUtils.loadImage(pmis);
                                                    addImageWhenReady(fileName,image,null);
                                                    in.close();
                                                 }
                                                 httpConn2006.disconnect();
                                             } catch (IOException e) {
                                                 httpConn2006.disconnect();
                                                 dialogErr(_1FCPUtils._LANG("InvalidImageFormat"));
                                             } catch (Exception e) {
                                                 httpConn2006.disconnect();
                                                 dialogErr(_1FCPUtils._LANG("UnknownError") + " " + "#" + "11128." + "\n" + _1FCPUtils._LANG("MakeSureXXTouchRemoteAccessIsEnabledOnTheDevice"));
                                             }
                                         }
                                     });
                                 } else {
                                     try {
                                         String s = _1FCPUtils.readInputStreamString(httpConn2006.getErrorStream(), "UTF-8");
                                         httpConn2006.disconnect();
                                         // A non-200 reply shows the status code and the error
                                         // body.
                                         dialogErrLater("Auth error.\ncode " + httpConn2006.getResponseCode() + "\n" + s);
                                     } catch (IOException e) {
                                         dialogErrLater(_1FCPUtils._LANG("UnknownError") + " " + "#" + "11138" + ".");
                                     }
                                 }
                             } catch (IOException e) {
                                 e.printStackTrace();
                                 dialogErrLater(_1FCPUtils._LANG("ConnectionError") + ".\n" + e.getLocalizedMessage());
                             }
                             // Queued after the reading task, so the button is re-enabled only
                             // after the image has been loaded.
                             EventQueue.invokeLater(new Runnable() {
                                 public void run() {
                                     captureButton.setEnabled(true);
                                     captureButton.setText(_1FCPUtils._LANG("Screenshot"));
                                 }
                             });
                         }
                     });
                     t.start();
                }
            }
        });
        captureButton = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(LMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("TakeAScreenshotFromTheConnectedDevice"));

        // function reference
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("FunctionReferences")) {
            public void actionPerformed(ActionEvent e) {
                Desktop desktop = Desktop.getDesktop();
                try {
                    desktop.browse(new URI("https://handbook.example/docs/handbook/"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(RMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("XXTouchDevelopmentFunctionsReference"));

        // how to use
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("HowToUse")) {
            public void actionPerformed(ActionEvent e) {
                if (!openLocalizedHowToUseDocs()) {
                    dialogErr(_1FCPUtils._LANG("UnableToOpenHowToUseDocument"));
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(RMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("HowToUseTheXXTColorPicker"));

        // about
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("About")) {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(mainWnd,"XXTColorPicker 1.0.37\nCopyright 2016-2026 All Right Reserved exampledev", "Info", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(RMENU_BTN_WIDTH, MENU_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("About"));
        return topBar;
    }
    // Shows zoom percent and image size, for example "150.00%  -  1080 x 1920"; without an image
    // it shows the default zoom and 0 x 0.
    private void refreshImageStatusRightTips() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            _1FCPScrollImagePanel imageScrollPane = tabbedImageScrollPane.getSelectedImageScroll();
            Dimension d = imageScrollPane.getImageSize();
            imageStatusRightTips.setText(String.format("%.2f%%  -  %d x %d",imageScrollPane.getImageScale() * 100,d.width,d.height));
        } else {
            imageStatusRightTips.setText(String.format("%.2f%%  -  0 x 0",defaultImageScale * 100));
        }
        // the image toolbar's zoom and 1:1 buttons work out whether they are enabled from the scale
        // when they paint
        imageToolBar.repaint();
    }
    // False when the desktop cannot browse; otherwise the page is opened with a locale anchor
    // appended.
    private boolean openLocalizedHowToUseDocs() {
        if (!Desktop.isDesktopSupported()) {
            return false;
        }
        Desktop desktop = Desktop.getDesktop();
        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
            return false;
        }
        try {
            URI docUri = buildHowToUseDocsURI();
            String hash = resolveHowToUseDocsHash();
            if (hash != null && !hash.isEmpty()) {
                docUri = new URI(docUri.toString() + "#" + hash);
            }
            desktop.browse(docUri);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    // A docs/howto/index.html in the working directory wins; otherwise the built-in server is
    // started on demand and its address used.
    private URI buildHowToUseDocsURI() throws Exception {
        File devIndex = new File("docs/howto/index.html");
        if (devIndex.isFile()) {
            return devIndex.toURI();
        }

        int port = ensureHowToUseDocServer();
        return new URI(String.format(Locale.US, "http://127.0.0.1:%d/index.html", port));
    }
    // Picks the docs page anchor that matches the current UI locale.
    private String resolveHowToUseDocsHash() {
        Locale locale = _1FCPUtils.currentLocale();
        if (locale == null) {
            return "zh_CN";
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equalsIgnoreCase(language)) {
            if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        if ("en".equalsIgnoreCase(language)) {
            return "en";
        }
        return "en";
    }

    // Created once per process on the loopback address; port 0 lets the OS choose, and the chosen
    // port is kept for later calls.
    private synchronized int ensureHowToUseDocServer() throws IOException {
        if (howToUseDocServer != null) {
            return howToUseDocServerPort;
        }
        howToUseDocServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        howToUseDocServer.createContext("/", new HowToUseDocHandler());
        howToUseDocServer.start();
        howToUseDocServerPort = howToUseDocServer.getAddress().getPort();
        return howToUseDocServerPort;
    }

    private static class HowToUseDocHandler implements com.sun.net.httpserver.HttpHandler {
        @Override
        public void handle(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            if (path == null || "/".equals(path) || path.isEmpty()) {
                path = "/index.html";
            }
            path = path.replace("\\", "/");
            if (path.contains("..")) {
                sendNotFound(exchange);
                return;
            }
            String resourcePath = "/docs/howto" + path;
            try (InputStream inputStream = XXTColorPickerMainWnd.class.getResourceAsStream(resourcePath)) {
                if (inputStream == null) {
                    sendNotFound(exchange);
                    return;
                }
                byte[] data = XXTColorPickerMainWnd.readAllBytes(inputStream);
                exchange.getResponseHeaders().set("Content-Type", contentTypeForPath(path));
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, data.length);
                try (java.io.OutputStream os = exchange.getResponseBody()) {
                    os.write(data);
                }
            }
        }

        private static void sendNotFound(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
        }

        private static String contentTypeForPath(String path) {
            if (path.endsWith(".html")) {
                return "text/html; charset=UTF-8";
            }
            if (path.endsWith(".css")) {
                return "text/css; charset=UTF-8";
            }
            if (path.endsWith(".js")) {
                return "application/javascript; charset=UTF-8";
            }
            return "application/octet-stream";
        }
    }

    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }
    // Returns the nearest preset; on a tie the earlier, smaller one wins because the comparison is
    // strict. 1.2 gives 1.0, and 1.25 also gives 1.0.
    private static double normalizeDefaultImageScale(double scale){
        double normalized=DEFAULT_IMAGE_ZOOM_LEVELS[0];
        double diff=Double.MAX_VALUE;
        for(double candidate:DEFAULT_IMAGE_ZOOM_LEVELS){
            double currentDiff=Math.abs(candidate-scale);
            if(currentDiff<diff){
                diff=currentDiff;
                normalized=candidate;
            }
        }
        return normalized;
    }
    private static int nearestZoomIndex(double current){
        int nearestIdx=0;
        double diff=Math.abs(current-DEFAULT_IMAGE_ZOOM_LEVELS[0]);
        for(int i=1;i<DEFAULT_IMAGE_ZOOM_LEVELS.length;i++){
            double candDiff=Math.abs(current-DEFAULT_IMAGE_ZOOM_LEVELS[i]);
            if(candDiff<diff){
                diff=candDiff;
                nearestIdx=i;
            }
        }
        return nearestIdx;
    }
    // Steps one preset up from the nearest one, stopping at the last: 1.2 is nearest 1.0 and gives
    // 1.5, while 20 stays 20.
    private static double nextZoomLevel(double current){
        int idx=nearestZoomIndex(current);
        int nextIdx=Math.min(DEFAULT_IMAGE_ZOOM_LEVELS.length-1,idx+1);
        return DEFAULT_IMAGE_ZOOM_LEVELS[nextIdx];
    }
    // Steps one preset down from the nearest one: 1.2 gives 0.75, and 0.1 stays 0.1.
    private static double previousZoomLevel(double current){
        int idx=nearestZoomIndex(current);
        int prevIdx=Math.max(0,idx-1);
        return DEFAULT_IMAGE_ZOOM_LEVELS[prevIdx];
    }
    private void applyDefaultImageScale(@NotNull _1FCPScrollImagePanel scroll){
        double scale=defaultImageScale;
        if(scale>0){
            scroll.setImageScale(scale);
        }
    }

    // Builds the image area: toolbar above, status texts below, and the tabbed images wrapped with
    // the loupe and mark overlay. Every new tab gets the default zoom, a drop target and a
    // right-click handler on its edge view.
    private JComponent initImagesViewPanel(){
        JPanel imagePanels=new JPanel(new BorderLayout());
        JToolBar topBar=imageToolBar;
        JToolBar bottomBar=new JToolBar();

        topBar.setFloatable(false);
        bottomBar.setFloatable(false);

        imagePanels.add(topBar,BorderLayout.NORTH);
        imagePanels.add(bottomBar,BorderLayout.SOUTH);

        JPanel bottomBarP=new JPanel(new BorderLayout());
        JPanel bottomBarPL=new JPanel(new BorderLayout());
        JPanel bottomBarPR=new JPanel(new BorderLayout());
        bottomBar.add(bottomBarP);
        bottomBarP.add(bottomBarPL,BorderLayout.WEST);
        bottomBarP.add(bottomBarPR,BorderLayout.EAST);

        bottomBarPL.add(imageStatusLeftTips);
        bottomBarPR.add(imageStatusRightTips);

        imageStatusLeftTips.setFont(FONT_MONO_000_012);
        imageStatusRightTips.setFont(FONT_MONO_000_012);
        DropTargetAdapter dta=fileDropTargetAdapter;
        new DropTarget(tabbedImageScrollPane,DnDConstants.ACTION_LINK, dta);
        tabbedImageScrollPane.setAddTabCallback(new Function1<JComponent,Unit>(){
            @Override
            public Unit invoke(JComponent jComponent){
                _1FCPScrollImagePanel scroll=(_1FCPScrollImagePanel)jComponent;
                applyDefaultImageScale(scroll);
                new DropTarget(scroll,DnDConstants.ACTION_LINK, dta);
                scroll.getEdgeView().addMouseListener(new MouseAdapter(){
                    @Override
                    public void mouseClicked(MouseEvent e){
                        if(SwingUtilities.isRightMouseButton(e)){
                            // The click is converted into image-view coordinates so Lua sees the
                            // same coordinate space as canvas clicks.
                            dispatchCanvasClick(SwingUtilities.convertMouseEvent(e.getComponent(),e,scroll.getImageView()));
                        }
                    }
                });
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
                return null;
            }
        });
        tabbedImageScrollPane.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent e){
                // The loupe switches to the newly selected canvas and the status text shows its
                // zoom and size.
                zoomPanel.setCanvas((_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent());
                refreshImageStatusRightTips();
            }
        });
        imagePanels.add(zoomPanel.wrap(tabbedImageScrollPane,pointMarks));
        try{
            int currentTime=_1FCPUtils.currentTimeSeconds();
            if(currentTime==_1FCPUtils.configOptInteger("Other","firstRun",currentTime)){}
        }catch(Exception e){
            e.printStackTrace();
        }

        JPanel topBarP=new JPanel(new BorderLayout());
        JPanel topBarPL=new JPanel(new GridLayout());
        topBar.add(topBarP);
        topBarP.add(topBarPL,BorderLayout.WEST);

        JButton jbt;
        jbt=new JButton("",ICON_OPEN);
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                JFileChooser fc=new JFileChooser();
                if(fc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION){
                    selectedFile=fc.getSelectedFile();
                    if(selectedFile!=null){
                        try{
                            // A file already open is skipped; reading goes through a progress
                            // monitor.
                            if(!tabbedImageScrollPane.isOpenedFileName(selectedFile.getAbsolutePath())){
                                FileInputStream fin=new FileInputStream(selectedFile);
                                ProgressMonitorInputStream pmis=new ProgressMonitorInputStream(mainWnd,_1FCPUtils._LANG("Reading"), fin);
                                tabbedImageScrollPane.addTabEx(selectedFile.getName(), pmis).setOpenedFile(selectedFile);
                                // Shrinking and restoring the frame width by one pixel makes it
                                // lay out again with the new tab.
                                setSize(getSize().width-1, getSize().height);
                                setSize(getSize().width+1, getSize().height);
                            }
                        }catch(IOException ex){
                            ex.printStackTrace();
                            dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
                        }catch(NullPointerException ex){
                            ex.printStackTrace();
                            dialogErr(_1FCPUtils._LANG("InvalidFile"));
                        }
                    }
                }
            }
        });
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("OpenAnImageFile"));

        // File chooser for saving the current image as PNG.
        class JPNGFileSaver extends JFileChooser{
            JPNGFileSaver(){
                setFileFilter(new FileNameExtensionFilter("PNG","png"));
            }
        }

        // Enabled state is recomputed on each paint from the tab count, so the button follows
        // opening and closing tabs; refreshImageStatusRightTips repaints the toolbar for the zoom
        // buttons.
        jbt=new JButton("",ICON_SAVE){
            @Override
            protected void paintComponent(Graphics g){
                if(tabbedImageScrollPane.getTabCount()>0){
                    setEnabled(true);
                }else{
                    setEnabled(false);
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                JPNGFileSaver fc=new JPNGFileSaver();
                if(fc.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
                    File f=fc.getSelectedFile();
                    if(f!=null){
                        try{
                            ImageIO.write(((_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent()).getBufferedImage(),"png",f);
                        }catch(IOException ee){
                            dialogErr("IO Error.");
                        }
                    }
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("SaveToImageFile"));

        if(ICON_TURN_LEFT==null){
            jbt=new JButton(" L "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_TURN_LEFT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                if(tabbedImageScrollPane.getTabCount()>0){
                    tabbedImageScrollPane.getSelectedImageScroll().imageTurnLeft();
                    refreshImageStatusRightTips();
                }
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("RotateTheImage90DegreesToTheLeft"));

        if(ICON_TURN_RIGHT==null){
            jbt=new JButton(" R "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_TURN_RIGHT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                if(tabbedImageScrollPane.getTabCount()>0){
                    tabbedImageScrollPane.getSelectedImageScroll().imageTurnRight();
                    refreshImageStatusRightTips();
                }
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("RotateTheImage90DegreesToTheRight"));

        // The text variant is enabled when the nearest preset is above the first; the icon variant
        // when the scale is above 0.1. Both step down one preset, keeping the view centered.
        if(ICON_ZOOM_OUT==null){
            jbt=new JButton(" - "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        int idx=nearestZoomIndex(scale);
                        if(idx>0){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_ZOOM_OUT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        if(scale>0.1){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                double current=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                double sc=previousZoomLevel(current);
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(sc);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewZoomOut"));

        // The text variant is enabled up to scale 8 while presets remain; the icon variant only
        // below 8. Both step up one preset around the center.
        if(ICON_ZOOM_IN==null){
            jbt=new JButton(" + "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        int idx=nearestZoomIndex(scale);
                        if(scale<=8.0&&idx<DEFAULT_IMAGE_ZOOM_LEVELS.length-1){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_ZOOM_IN){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        if(scale<8.0){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                double current=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                double sc=nextZoomLevel(current);
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(sc);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewZoomIn"));

        jbt=new JButton("1:1"){
            @Override
            protected void paintComponent(Graphics g){
                if(tabbedImageScrollPane.getTabCount()>0){
                    double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                    // Enabled whenever the scale differs from 1 by more than 0.001.
                    if(Math.abs(scale-1)>0.001){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                }else{
                    setEnabled(false);
                }
                super.paintComponent(g);
            }
        };
        if(ICON_ONE_TO_ONE!=null){
            jbt.setIcon(ICON_ONE_TO_ONE);
            jbt.setText("");
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(1.0);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewUsing1To1Scaling"));

        return imagePanels;
    }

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

        // Added to mainSplitPanes as pane_1; loadSettings later overwrites its orientation and
        // divider with the saved values.
        JSplitPane splitPane = new JSplitPane();
        mainSplitPanes.add(splitPane);
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setBottomComponent(initImagesViewPanel());
        JPanel jtoolp = new JPanel(new BorderLayout());

        JPanel jtoolpl = new JPanel(new GridLayout());
        JPanel jtoolpr = new JPanel(new GridLayout());

        JPanel jp = new JPanel(new BorderLayout());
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
                luaEditors.addTabEx(_1FCPUtils._LANG("Untitled"), (String) null).saveDone();
                jtoolpl.repaint();
            }
        });
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFont(FONT_MONO_000_012);
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("CreateANewLuaScript"));
        // Starts in the last folder used, saved under Editor/lastPath, and reads the file as
        // UTF-8; a script that is already open is left as it is.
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
                        _1FCPUtils.configSetString("Editor", "lastPath", fc.getCurrentDirectory().getPath());
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                    File f = fc.getSelectedFile();
                    try {
                        FileInputStream fi = new FileInputStream(f);
                        if (luaEditors.isOpenedFileName(f.getAbsolutePath())) {
                        } else {
                            String txt = _1FCPUtils.readInputStreamString(fi, "UTF-8");
                            _1FCPLuaEditor editor = luaEditors.addTabEx(f.getName(), f.getAbsolutePath());
                            editor.setText(txt);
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("OpenALuaScriptFile"));
        // Enabled only when the selected editor has unsaved changes; a script with no file goes
        // through a save dialog first, then the tab title and tooltip take the file name and path.
        jbt = new JButton("", ICON_SAVE) {
            @Override
            protected void paintComponent(Graphics g) {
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
                    editor.setOpenedFile(currentScriptFile);
                    editor.saveDone();
                    int selectedIndex = luaEditors.getSelectedIndex();
                    luaEditors.setTitleAt(selectedIndex, currentScriptFile.getName());
                    luaEditors.setToolTipTextAt(selectedIndex, currentScriptFile.getAbsolutePath());
                } catch (UnsupportedEncodingException ee) {
                    ee.printStackTrace();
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
                        // The dialog's line numbers are 1-based, so line n moves the caret to the
                        // start offset of line n - 1.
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
        // Runs the device syntax check on a worker thread, printing ✔ or ✘ with the detail, and
        // re-enables the button on the event thread afterwards.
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
                            String script = luaEditors.getSelectedEditor().getText();
                            Pair<Boolean, String> p = XXTSyntaxCheck(script);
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
        // On a worker thread: authorize, build the log prelude, check syntax, then upload the
        // script under its file name (or the configured temporary name for unsaved scripts) and
        // spawn a line that runs it. Only an empty name spawns the code inline.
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
                            String fileName;
                            if (luaEditors.getSelectedEditor().getOpenedFile() != null) {
                                fileName = luaEditors.getSelectedEditor().getOpenedFile().getName();
                            } else {
                                fileName = _1FCPUtils.configOptString("Editor", "TempTestFileName", "XXTColorPicker-Temp-Test.lua");
                            }
                            Pair<Boolean, String> p = XXTSyntaxCheck(script);
                            if (!p.getLeft()) {
                                if (p.getRight().equals("")) {
                                    dialogErrLater("Unkown error with syntaxcheck 3");
                                } else {
                                    print(String.format("✘:%s\n", p.getRight()));
                                }
                            } else {
                                if (fileName.equals("")) {
                                    if (!SpawnScript(String.format("%s sys.msleep(1) %s", nloginjectstr, script).getBytes(StandardCharsets.UTF_8))) {
                                        print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                                    }
                                } else {
                                    if (!XXTUploadScript(fileName, script.getBytes(StandardCharsets.UTF_8))) {
                                        dialogErrLater(_1FCPUtils._LANG("FileUploadFailure"));/*文件上传失败*/
                                    } else {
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
        jbt.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        jbt.setFocusable(false);
        jtoolpl.add(jbt);
        jbt.setToolTipText("(Alt + R)" + _1FCPUtils._LANG("RunningTheCodeOnTheDevice"));
        runLuaButton = jbt;
        // Marks a stop in progress, which keeps the run button disabled, and sends stopLua. An
        // "ok" reply re-enables both buttons after 400 ms; any other reply prints a notice and
        // re-enables them at once.
        jbt = new JButton("", ICON_STOP);
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton stopButton2221 = (JButton) e.getSource();
                stopButton2221.setEnabled(false);
                stoping.set(true);
                runLuaButton.setEnabled(false);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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
        // Encrypts on a worker thread. The output replaces a trailing .lua with .xxt, so
        // /a/b/main.lua becomes /a/b/main.xxt; an Untitled script asks for a file. Empty scripts
        // are refused.
        jbt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton runButton2162 = (JButton) e.getSource();
                runButton2162.setEnabled(false);
                encripting.set(true);

                String filename = luaEditors.getSelectedEditor().getAbsolutePath();
                String script = luaEditors.getSelectedEditor().getText();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (script.trim().equals("")) {
                                dialogErrLater(_1FCPUtils._LANG("TheContentOfTheScriptToBeEncryptedCannotBeEmpty"));
                                return;
                            }
                            byte[] encript = XXTEncript(script);
                            if (encript == null) {
                                return;
                            }
                            EventQueue.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    File f = null;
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
        jbt.setPreferredSize(JBDimension.create(new Dimension(TOOL_BTN_WIDTH, TOOL_BTN_HEIGHT)));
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

        DropTargetAdapter dta = fileDropTargetAdapter;
        new DropTarget(
            luaEditors,
            DnDConstants.ACTION_LINK,
            dta
        );
        // Every new editor tab also accepts file drops and gets the keyboard shortcuts.
        luaEditors.setAddTabCallback(new Function1<_1FCPLuaEditor, Unit>() {

            @Override
            public Unit invoke(_1FCPLuaEditor editor) {
                new DropTarget(
                    editor,
                    DnDConstants.ACTION_LINK,
                    dta
                );
                editor.addKeyListener(editorKeyAdapter);
                return null;
            }
        });
        luaEditors.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                luaEditors.getParent().getParent().repaint();
            }
        });

        // Find and replace bars share one search context, open with the menu shortcut key plus F
        // or R, and the toolbar buttons trigger the same actions.
        CollapsibleSectionPanel csp = new CollapsibleSectionPanel();
        FindDialog findDialog = new FindDialog(mainWnd, luaEditors);
        FindToolBar findToolBar = new FindToolBar(luaEditors);
        findToolBar.setSearchContext(findDialog.getSearchContext());

        ReplaceToolBar replaceToolBar = new ReplaceToolBar(luaEditors);
        replaceToolBar.setSearchContext(findDialog.getSearchContext());

        csp.add(luaEditors);

        int ctrl = getToolkit().getMenuShortcutKeyMask();

        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F, ctrl);
        Action a = csp.addBottomComponent(ks, findToolBar);
        findButton.addActionListener(a);

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_R, ctrl);
        a = csp.addBottomComponent(ks, replaceToolBar);
        replaceButton.addActionListener(a);

        jp.add(csp);
        splitPane.setOneTouchExpandable(true);
        splitPane.getBottomComponent().setMinimumSize(new Dimension());

        splitPane.setTopComponent(jp);
        splitPane.setResizeWeight(0.0);
        splitPane.setDividerLocation(0.0);
        return splitPane;
    }

    /**
     * Set & update connected device
     */
    private void setConnectedDevice(String connectedDeviceIP, int connectedDevicePort, String tsToken, int tsTokenExpireTime) {
        boolean refreshTable = !Objects.equals(this.connectedDeviceIP, connectedDeviceIP) || this.connectedDevicePort != connectedDevicePort;
        if (connectedDeviceLabel.getText().isEmpty()) {
            connectedDeviceLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            connectedDeviceLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    Desktop desktop = Desktop.getDesktop();
                    try {
                        desktop.browse(URI.create("http://" + XXTColorPickerMainWnd.this.connectedDeviceIP + ":" + XXTColorPickerMainWnd.this.connectedDevicePort));
                    } catch (IOException ex) {
                    }
                }
            });
        }
        this.tsToken = tsToken;
        this.tsTokenExpireTime = tsTokenExpireTime;
        this.connectedDeviceIP = connectedDeviceIP;
        this.connectedDevicePort = connectedDevicePort;
        connectedDeviceLabel.setText("    " + _1FCPUtils._LANG("Connected") + ": " + connectedDeviceIP + ":" + connectedDevicePort);
        if (refreshTable) {
            firePropertyChange("deviceSessionState", false, true);
        }
    }

    // Opens the modal device dialog under the Devices button. A returned token connects; otherwise
    // an expired or missing token is dropped.
    private void openSettingForm() {
        _1FCPDevicesWnd d = new _1FCPDevicesWnd(deviceFinder, connectedDeviceIP, connectedDevicePort);
        Point loc = deviceListButton.getLocationOnScreen();
        d.setTitle(_1FCPUtils._LANG("ConnectToADevice"));
        d.setLocation((int) loc.getX(), (int) loc.getY() + deviceListButton.getHeight());
        d.setModal(true);
        d.setVisible(true);
        if (d.getToken() != null) {
            setConnectedDevice(d.getConnectedDeviceIP(), d.getConnectedDevicePort(), d.getToken(), d.getExpireTime());
        } else {
            if (tsTokenExpireTime < _1FCPUtils.currentTimeSeconds() || tsToken == null) {
                deviceListButton.setText(_1FCPUtils._LANG("Devices"));
                tsToken = null;
            }
        }
        d.dispose();
    }

    /**
     * @return true if a valid token exists, otherwise shows the device form and reports whether one was obtained
     */
    private boolean TSCheckAuth() {
        if (tsTokenExpireTime >= _1FCPUtils.currentTimeSeconds() && tsToken != null) {
            return true;
        }
        deviceListButton.setText(_1FCPUtils._LANG("Devices"));
        tsToken = null;
        openSettingForm();
        return (tsToken != null);
    }

    // The log view takes a theme matching lafColor and is read-only; every syntax style's font is
    // replaced by the same monospaced font so all text looks alike.
    private Component createBottomPane() {
        JToolBar bottomBar = new JToolBar();

        JPanel bottomBar2 = new JPanel(new BorderLayout());
        try {
            if (lafColor.equals("dark"))
                Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/monokai.xml")).apply(logEditor);
            else
                Theme.load(getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/default-alt.xml")).apply(logEditor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logEditor.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_NONE);
        Font font = FONT_MONO_000_012;
        SyntaxScheme ss = logEditor.getSyntaxScheme();
        ss = (SyntaxScheme) ss.clone();
        for (int i = 0; i < ss.getStyleCount(); i++) {
            if (ss.getStyle(i) != null) {
                ss.getStyle(i).font = font;
            }
        }
        logEditor.setSyntaxScheme(ss);
        logEditor.setFont(font);
        logEditor.setEditable(false);
        RTextScrollPane rtsp = new RTextScrollPane(logEditor);
        rtsp.setFont(JBFont.create(new Font("Monospaced", Font.PLAIN, 18)));
        bottomBar2.add(rtsp);

        JButton jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("ClearAllLogs")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                logEditor.setText("");
                logEditor.setCaretPosition(0);
            }
        });
        this.bottomTips = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setFocusable(false);
        jbt.setToolTipText(_1FCPUtils._LANG("ClearAllLogs"));
        jbt.setPreferredSize(JBDimension.create(new Dimension(0, 25)));
        bottomBar2.add(jbt, BorderLayout.SOUTH);

        JPanel bottomPane = new JPanel(new BorderLayout());
        bottomPane.add(bottomBar, BorderLayout.SOUTH);
        bottomPane.add(bottomBar2);

        return bottomPane;
    }

    /**
     * Paints the color column with the register's color
     */
    private class ColorRegistersColorCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (column == 2) {
                setBackground((extraColorRegisters.get(row)).getColor());
                setBorder(BorderFactory.createTitledBorder(""));
            }
            return comp;
        }
    }

    // Rebuilds the extra-register table from the two vectors with a fresh model: a Delete button
    // column, the note, a color swatch and the register number 11 + i. Only column 0 is editable,
    // which lets the button column receive clicks.
    private void refreshExtraPosColorsTable(JTable table) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public int getColumnCount() {
                return 4;
            }
        };
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        model.addColumn("");
        for (int i = 0; i < extraColorRegisters.size(); i++) {
            Vector<String> row = new Vector<>();
            row.add(_1FCPUtils._LANG("Delete"));
            row.add(extraColorRegistersString.get(i));
            row.add("");
            row.add(String.valueOf(11 + i));
            model.addRow(row);
        }
        table.setModel(model);
        table.getColumnModel().getColumn(0).setPreferredWidth(JBUI.scale(60));
        table.getColumnModel().getColumn(1).setPreferredWidth(JBUI.scale(150));
        table.getColumnModel().getColumn(2).setPreferredWidth(JBUI.scale(18));
        table.getColumnModel().getColumn(3).setPreferredWidth(JBUI.scale(38));
        table.setRowHeight(JBUI.scale(22));

        // Delete button: clears the extra register of the clicked row
        Action delete = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JTable table = (JTable) e.getSource();
                // The button column passes the model row as the action command; writing -1 values
                // removes that register, which rebuilds this table.
                int modelRow = Integer.valueOf(e.getActionCommand());
                writeColorRegister(modelRow + 11, -1, -1, -1);
            }
        };

        new ButtonColumn(table, delete, 0);
        table.setFont(FONT_MONO_000_012);
        table.getColumnModel().getColumn(2).setCellRenderer(new ColorRegistersColorCellRenderer());
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        table.getColumnModel().getColumn(3).setCellRenderer(centerRenderer);
        mainWnd.repaint();
    }

    // Grid rows: 0 zoom info, 1 custom format with Config, 2 to 11 the ten register rows, 12 the
    // extra-register table, 13 Clear All, Generate Code and the master mark toggle.
    private JComponent createRightTopPanel() {
        GridBagLayout gbl = new GridBagLayout();
        JPanel p = new JPanel(gbl);
        JPanel rightTopPane = new JPanel();
        rightTopPane.add(p);

        AbstractAction clearButtonAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The shared action finds its button by identity among all eleven, index 10 being
                // Clear All.
                for (int i = 0; i < 11; ++i) {
                    if (e.getSource() == clearButtons[i]) {
                        clearButtonsCallback(i);
                        mainWnd.repaint();
                    }
                }
            }
        };

        MouseAdapter textFieldDoubleClickAction = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == textFields[i]) {
                            textFieldDoubleClickCallback(i);
                        }
                    }
                }
            }
        };

        KeyAdapter textFieldKeyPressAction = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                for (int i = 0; i < 10; ++i) {
                    if (e.getSource() == textFields[i]) {
                        textFieldKeyPressedCallback(e, i);
                    }
                }
            }
        };

        MouseAdapter colorLabelDoubleClickAction = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click also delivers a click with count 1 first, so the single-click
                // callback runs before the double-click one.
                if (e.getClickCount() == 2) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == colorLabels[i]) {
                            colorLabelDoubleClickCallback(i);
                        }
                    }
                } else if (e.getClickCount() == 1) {
                    for (int i = 0; i < 10; ++i) {
                        if (e.getSource() == colorLabels[i]) {
                            colorLabelClickCallback(i);
                        }
                    }
                }
            }
        };

        /* row 0 */
        zoomInfoTextArea.setFont(FONT_MONO_000_012);
        zoomInfoTextArea.setRows(1);
        zoomInfoTextArea.setEditable(false);
        zoomInfoTextArea.setBackground(mp.getBackground());
        JScrollPane zoomScrollPane = new JScrollPane(zoomInfoTextArea);
        zoomScrollPane.setPreferredSize(JBDimension.create(
                new Dimension(270, 30)
        ));
        p.add(zoomScrollPane);
        gbl.setConstraints(zoomScrollPane, new GridBagConstraints(
                0, 0, 5, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
        ));

        /* row 1 */
        JLabel customFormatLabel = new JLabel(_1FCPUtils._LANG("CustomFormat"));
        customFormatLabel.setFont(FONT_SANSSERIF_000_013);
        customFormatLabel.setPreferredSize(JBDimension.create(new Dimension(55, 25)));

        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem revealMenuItem = new JMenuItem(_1FCPUtils._LANG("RevealCustomFormatInExplorer"));
        revealMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                revealSelectedCustomFormatInFileManager();
            }
        });
        popupMenu.add(revealMenuItem);

        JMenuItem reloadMenuItem = new JMenuItem(_1FCPUtils._LANG("ReloadCustomFormats"));
        // Lua reloads the formats and a change notice follows, since the chooser content may have
        // changed.
        reloadMenuItem.addActionListener(e -> {
            try {
                theLuaState
                        .get("package").get("1func")
                        .get("callbacks").get("onReloadCustomFormats").call();
                XXTColorPickerMainWnd.this.pickerStateChanged();
            } catch (Exception ex) {
                XXTColorPickerMainWnd.dialogErr(ex.getLocalizedMessage());
            }
        });
        popupMenu.add(reloadMenuItem);

        customFormatLabel.setComponentPopupMenu(popupMenu);
        p.add(customFormatLabel);
        gbl.setConstraints(customFormatLabel, new GridBagConstraints(
                0, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        customFormatChooser.setFont(FONT_MONO_000_012);
        customFormatChooser.setPreferredSize(JBDimension.create(new Dimension(160, 25)));
        p.add(customFormatChooser);
        gbl.setConstraints(customFormatChooser, new GridBagConstraints(
                1, 1, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        JButton confButton = new JButton(new AbstractAction(
                _1FCPUtils._LANG("Config")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                confButtonClickCallback();
            }
        });
        confCFButton = confButton;
        confButton.setFont(FONT_SANSSERIF_000_013);
        confButton.setPreferredSize(JBDimension.create(new Dimension(50, 25)));
        confButton.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        confButton.setToolTipText(_1FCPUtils._LANG("ConfigureTheOptionsForTheCustomFormatSelectedInTheLeftDropList"));
        p.add(confButton);
        gbl.setConstraints(confButton, new GridBagConstraints(
                4, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0
        ));

        // Row i holds Clear i+1, the read-only text field, the swatch and mark toggle i; the last
        // row is relabelled 0 below, matching register 0.
        for (int i = 0; i < 10; ++i) {
            // buttons
            clearButtons[i] = new JButton(clearButtonAction);
            clearButtons[i].setFont(FONT_SANSSERIF_000_013);
            clearButtons[i].setText(_1FCPUtils._LANG("Clear") + " " + (i + 1));
            clearButtons[i].setToolTipText(
                    "(Shift + " + (i + 1) + ")" +
                            _1FCPUtils._LANG("ClearTheContentsOfTheFieldOnTheRight")
            );
            clearButtons[i].setPreferredSize(JBDimension.create(new Dimension(60, 25)));
            clearButtons[i].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
            p.add(clearButtons[i]);
            gbl.setConstraints(clearButtons[i], new GridBagConstraints(
                    0, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // text fields
            textFields[i] = new JTextField();
            textFields[i].setFont(FONT_MONO_000_012);
            textFields[i].setPreferredSize(JBDimension.create(new Dimension(142, 25)));
            textFields[i].setEditable(false);
            textFields[i].addMouseListener(textFieldDoubleClickAction);
            textFields[i].addKeyListener(textFieldKeyPressAction);
            p.add(textFields[i]);
            gbl.setConstraints(textFields[i], new GridBagConstraints(
                    1, i + 2, 2, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // color labels
            colorLabels[i] = new JLabel("");
            colorLabels[i].setOpaque(true);
            colorLabels[i].setPreferredSize(JBDimension.create(new Dimension(18, 21)));
            colorLabels[i].setBorder(
                    BorderFactory.createTitledBorder(""));
            colorLabels[i].addMouseListener(colorLabelDoubleClickAction);
            p.add(colorLabels[i]);
            gbl.setConstraints(colorLabels[i], new GridBagConstraints(
                    3, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));

            // mark buttons
            markButtons[i] = new JToggleButton(MARK_SWITCHER_TEXT[i]);
            markButtons[i].addItemListener(e -> pointMarks.repaint());
            markButtons[i].setToolTipText(_1FCPUtils._LANG("ItIsUsedToDisplayTheCurrentPoscolorPositionOnTheImageTheBottomMarkToggleMustBeOpenedToTakeEffect"));
            markButtons[i].setFont(FONT_SANSSERIF_000_013);
            markButtons[i].setPreferredSize(JBDimension.create(new Dimension(50, 25)));
            markButtons[i].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
            p.add(markButtons[i]);
            gbl.setConstraints(markButtons[i], new GridBagConstraints(
                    4, i + 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
            ));
        }

        /*row 12*/
        clearButtons[9].setText(_1FCPUtils._LANG("Clear") + " 0");
        clearButtons[9].setToolTipText(
                "(Shift + 0)" + _1FCPUtils._LANG("ClearTheContentsOfTheFieldOnTheRight")
        );
        markButtons[9].setToolTipText(_1FCPUtils._LANG("ItIsUsedToDisplayTheCurrentPoscolorPositionOnTheImageTheBottomMarkToggleMustBeOpenedToTakeEffect"));


        final JTable extraTable = new JTable();
        extraPosColorsTable = extraTable;
        extraTable.getTableHeader().setPreferredSize(JBDimension.create(new Dimension(0, 0)));
        // Selection colors follow the theme, the same values as the results table.
        if (lafColor.equals("dark")) {
            extraTable.setSelectionBackground(new Color(0x214283));
        } else {
            extraTable.setSelectionBackground(new Color(0xB8CFE5));
        }
        extraTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        refreshExtraPosColorsTable(extraTable);

        JScrollPane scrollPane = new JScrollPane(extraTable);
        p.add(scrollPane);
        scrollPane.setViewportView(extraTable);
        scrollPane.setPreferredSize(JBDimension.create(
                new Dimension(270, 100)
        ));
        scrollPane.setMinimumSize(JBDimension.create(
                new Dimension(270, 100)
        ));
        scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
        );

        gbl.setConstraints(scrollPane, new GridBagConstraints(
                0, 12, 6, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        // Column 1 double-clicks go to the note callback; column 2 double-clicks and single clicks
        // go to the swatch callbacks.
        extraTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row, col;
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.getClickCount() == 2) {
                        JTable t = (JTable) e.getSource();
                        row = t.rowAtPoint(e.getPoint());
                        col = t.columnAtPoint(e.getPoint());
                        if (col == 1) {
                            extraPosColorFieldDoubleClick(row);
                        } else if (col == 2) {
                            extraColorLabelDoubleClick(row);
                        }
                    } else if (e.getClickCount() == 1) {
                        JTable t = (JTable) e.getSource();
                        row = t.rowAtPoint(e.getPoint());
                        col = t.columnAtPoint(e.getPoint());
                        if (col == 2) {
                            extraColorLabelClick(row);
                        }
                    }
                }
                super.mouseClicked(e);
            }
        });

        // Keys go to Lua only with a row selected, numbered from 11 like the rest of the extra
        // registers.
        extraTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                JTable t = (JTable) e.getSource();
                int row = t.getSelectedRow();
                if (row >= 0) {
                    extraPosColorFieldKeyPressed(e, row);
                }
            }
        });

        /*row 13*/
        int idx = 13;
        // buttons
        clearButtons[10] = new JButton(clearButtonAction);
        clearButtons[10].setFont(FONT_SANSSERIF_000_013);
        clearButtons[10].setText(_1FCPUtils._LANG("ClearAll") + "(Z)");
        clearButtons[10].setToolTipText("(Z)" +
                _1FCPUtils._LANG("ClearTheContentsOfAllFieldsAbove")
        );
        clearButtons[10].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        clearButtons[10].setPreferredSize(JBDimension.create(new Dimension(60, 25)));
        p.add(clearButtons[10]);
        gbl.setConstraints(clearButtons[10], new GridBagConstraints(
                0, idx, 2, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        makeScriptsButton = new JButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                makeScriptsButtonCallback();
            }
        });
        makeScriptsButton.setFont(FONT_SANSSERIF_000_013);
        makeScriptsButton.setText(_1FCPUtils._LANG("GeneratingCode") + "(F)");
        makeScriptsButton.setToolTipText(
                "(F)" + _1FCPUtils._LANG("GenerateLuaCodeFromACustomFormat")
        );
        makeScriptsButton.setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        makeScriptsButton.setPreferredSize(JBDimension.create(
                new Dimension(160, 25)
        ));
        p.add(makeScriptsButton);
        gbl.setConstraints(makeScriptsButton, new GridBagConstraints(
                1, idx, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        // mark button
        markButtons[10] = new JToggleButton(_1FCPUtils._LANG("MarkToggle"));
        markButtons[10].addItemListener(e -> pointMarks.repaint());
        markButtons[10].setFont(FONT_SANSSERIF_000_013);
        markButtons[10].setMargin(JBInsets.create(new Insets(0, 0, 0, 0)));
        markButtons[10].setToolTipText(
                _1FCPUtils._LANG("TurnTheDisplayMarkOnOrOff")
        );
        markButtons[10].setFont(FONT_SANSSERIF_000_013);
        markButtons[10].setPreferredSize(JBDimension.create(new Dimension(50, 25)));

        p.add(markButtons[10]);
        gbl.setConstraints(markButtons[10], new GridBagConstraints(
                4, idx, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0
        ));

        return rightTopPane;
    }

    // Rows with more than one line get 40 scaled pixels of height and others 25; the height is
    // only set when it differs, since each change triggers a new layout. Unselected rows alternate
    // colors by theme.
    class ResultsTableCellTextAreaRenderer extends JTextArea
            implements TableCellRenderer {
        private final Color ODD_ROW_COLOR_LIGHT = new Color(0xFFF2E3);
        private final Color EVEN_ROW_COLOR_LIGHT = new Color(0xE3F2FF);

        private final Color ODD_ROW_COLOR_DARK = new Color(0x303334);
        private final Color EVEN_ROW_COLOR_DARK = new Color(0x2B2B2B);

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column
        ) {

            String txt = Objects.toString(value, "");
            setText(txt);
            String[] lines = txt.split("\n", 2);
            // multi-line cells get a taller row
            if (lines.length > 1) {
                if (table.getRowHeight(row) != JBUI.scale(40)) {
                    table.setRowHeight(row, JBUI.scale(40));
                }
            } else {
                if (table.getRowHeight(row) != JBUI.scale(25)) {
                    table.setRowHeight(row, JBUI.scale(25));
                }
            }
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else if (row % 2 == 0) {
                if (lafColor.equals("dark")) {
                    setBackground(EVEN_ROW_COLOR_DARK);
                } else {
                    setBackground(EVEN_ROW_COLOR_LIGHT);
                }
            } else {
                if (lafColor.equals("dark")) {
                    setBackground(ODD_ROW_COLOR_DARK);
                } else {
                    setBackground(ODD_ROW_COLOR_LIGHT);
                }
            }

            return this;
        }
    }

    // Right-click, or Ctrl-click on macOS, selects the row and calls the right-click callback; a
    // left double-click calls the double-click callback.
    private JComponent createRightCenterPanel() {
        final JTable table;

        table = new JTable();
        resultsTable = table;
        if (lafColor.equals("dark")) {
            table.setSelectionBackground(new Color(0x214283));
        } else {
            table.setSelectionBackground(new Color(0xB8CFE5));
        }
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, new ResultsTableCellTextAreaRenderer());
        table.addMouseListener(new MouseAdapter() {
                                   @Override
                                   public void mouseClicked(MouseEvent e) {
                                       int row, col;
                                       // right click, or Ctrl + left click on macOS
                                       if (SwingUtilities.isRightMouseButton(e) ||
                                               (isMac && SwingUtilities.isLeftMouseButton(e) && e.isControlDown())) {
                                           JTable t = (JTable) e.getSource();
                                           row = t.rowAtPoint(e.getPoint());
                                           col = t.columnAtPoint(e.getPoint());
                                           // select row
                                           t.setRowSelectionInterval(row, row);
                                           resultsTableRightClickCallback(e, row, col);
                                       } else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                                           JTable t = (JTable) e.getSource();
                                           row = t.rowAtPoint(e.getPoint());
                                           col = t.columnAtPoint(e.getPoint());
                                           resultsTableDoubleClickCallback(e, row, col);
                                       }
                                   }
                               }
        );

        JScrollPane scroll = new JScrollPane(table);
        table.getTableHeader().setPreferredSize(JBDimension.create(new Dimension(0, 0)));

        scroll.setPreferredSize(JBDimension.create(new Dimension(270, 44)));
        scroll.setMinimumSize(JBDimension.create(new Dimension(270, 44)));
        return scroll;
    }

    // Two rows: A x y S x y for the AS rectangle and X x y C x y for XC. Each letter button calls
    // Lua's onASXCButtonClick with its letter, and double-clicking a spinner's text copies its
    // value.
    private JComponent createRightBottomPanel() {
        GridBagLayout gbl;
        GridBagConstraints gbc;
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
                // Insets.set takes top, left, bottom, right, so the spinner order x0, y0, x1, y1
                // maps onto left, top, right, bottom.
                insetsRectAS.set(sy, sx, ey, ex);

                mainWnd.repaint();

            }

        };
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        class ASXCButtonAction extends AbstractAction {

            /**
             * Label of the button ("A", "S", "X" or "C"), sent to Lua on click.
             */
            private String name;

            public ASXCButtonAction(String name) {
                super(name);
                this.name = name;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Globals _G = theLuaState;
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
        JSpinner jspnr = new JSpinner(new SpinnerNumberModel());
        jspnr.setFont(FONT_MONO_000_010);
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
                // Copies the spinner's current value to the system clipboard.
                if (e.getClickCount() >= 2) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                            new StringSelection(spinner.getValue().toString()), null);
                }
            }

        }
        ((JSpinner.DefaultEditor) jspnr.getEditor()).getTextField().addMouseListener(
                new JSpinnerDoubleClickCopyMouseAdapter(jspnr));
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
        clnr = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                int sx = (Integer) spinnerXC[0].getValue();
                int sy = (Integer) spinnerXC[1].getValue();
                int ex = (Integer) spinnerXC[2].getValue();
                int ey = (Integer) spinnerXC[3].getValue();
                // Same corner mapping as the AS rectangle.
                insetsRectXC.set(sy, sx, ey, ex);

                mainWnd.repaint();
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

    // Stacks the register panel, results table and rectangle spinners in a scroll pane with the
    // right panel's preferred width.
    private JComponent createRightPanel() {
        JPanel rightPane = new JPanel(new BorderLayout());
        rightPane.add(createRightTopPanel(), BorderLayout.NORTH);
        rightPane.add(createRightCenterPanel(), BorderLayout.CENTER);
        rightPane.add(createRightBottomPanel(), BorderLayout.SOUTH);
        JScrollPane scroll = new JScrollPane(rightPane);
        scroll.setPreferredSize(new Dimension(RIGHT_PANEL_WIDTH, 0));
        return scroll;
    }

    // Defers adding the tab until the session controller is ready; source may be null for images
    // without a file.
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

    // Selects an editor or image tab already showing the same normalized path, otherwise tries the
    // file as an image. A NullPointerException from loading means it is not an image, and a .lua
    // file then opens as a script; anything else reports an invalid file and returns false.
    private boolean openFile(File f) {
        String path = f.getAbsoluteFile().toPath().normalize().toString();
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
            if (!tabbedImageScrollPane.isOpenedFileName(f.getAbsolutePath())) {
                InputStream fin = new BufferedInputStream(new FileInputStream(f));
                ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd, _1FCPUtils._LANG("Reading"), fin);
                tabbedImageScrollPane.addTabEx(f.getName(), _1FCPUtils.loadImage(pmis)).setOpenedFile(f);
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
                if (!f.getPath().endsWith(".lua")) {
                    dialogErr(_1FCPUtils._LANG("InvalidFile"));
                    return false;
                }
                if (!luaEditors.isOpenedFileName(f.getAbsolutePath())) {
                    FileInputStream fin = new FileInputStream(f);
                    ProgressMonitorInputStream pmis =
                            new ProgressMonitorInputStream(mainWnd, _1FCPUtils._LANG("Reading"), fin);
                    String txt = _1FCPUtils.readInputStreamString(pmis, "UTF-8");
                    _1FCPLuaEditor editor = luaEditors.addTabEx(f.getName(), f.getAbsolutePath());
                    editor.setText(txt);
                    editor.setCaretPosition(0);
                    editor.saveDone();
                    luaEditors.setToolTipTextAt(luaEditors.getSelectedIndex(), f.getAbsolutePath());
                }
                return true;
            } catch (IOException ee) {
                ee.printStackTrace();
                dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
            }
        }
        return false;
	}

    // The file is opened only after the session controller is ready.
    public void openFileByName(String filename) {
        // Defer opening until the session is ready.
        sessionController.runWhenReady(() -> openFile(new File(filename)));
	}

    public void openFilesByName(String[] filenames) {
        // Defer opening until the session is ready.
        sessionController.runWhenReady(() -> {
            for (String filename : filenames) {
                openFile(new File(filename));
            }
        });
	}

    // Accepts dropped file lists, opening each file once the session is ready; other drops are
    // rejected. Attached to the main panel here and reused by the image and editor areas.
    private void createDropFileAdapter() {
        fileDropTargetAdapter = new DropTargetAdapter() {
			@Override
			public void drop(DropTargetDropEvent dtde) {
                try {
                    Transferable tf = dtde.getTransferable();
                    if (tf.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                        dtde.acceptDrop(DnDConstants.ACTION_LINK);
                        @SuppressWarnings("unchecked")
                        List<File> list =
                                (List<File>) dtde.getTransferable().getTransferData(
                                        DataFlavor.javaFileListFlavor);

                        for (File f : list) {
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

    // Adds an Open item that loads the chosen file as an image tab; cancelling only prints a line.
    private void createMenuBar() {
		fileMenu.add(new AbstractAction("Open") {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.showOpenDialog(null);
				selectedFile = fc.getSelectedFile();
				if (selectedFile != null) {
					try {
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
        return logServerPort.get();
    }

    // Fixed registers start empty as -1 triples and every swatch as cleared.
    private void initColorRegisters() {
        Arrays.fill(clearedColorLabels, true);
        for (int i = 0; i < 10; i++) {
            this.colorRegisters[i] = new PosColor(-1, -1, -1);
        }
    }

    // Beeps and shows a modal error over sharedWnd, blocking the caller until the dialog closes.
    public static void dialogErr(String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(sharedWnd, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    // For worker threads: the dialog is queued on the event thread.
    public static void dialogErrLater(String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialogErr(msg);
            }
        });
    }

    // Builds everything on the event thread. The drop adapter comes before the panels, the Lua
    // state after the panels, and the servers after that. The window is shown before settings
    // load; the picker listeners are installed once the Lua session exists, and the session
    // restore opens pending files last.
    private void init() {
        FoldParserManager.get().addFoldParserMapping("text/lua", new LuaFoldParser());
        initColorRegisters();
        createDropFileAdapter();

        if (isSupportMetalLookFeel()) {
            setUndecorated(true);
            this.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        }
        setContentPane(mp);

        mp.add(createTopBar(), BorderLayout.NORTH);

        JSplitPaneEx leftPane = new JSplitPaneEx();
        mainSplitPanes.add(leftPane);
        leftPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Resize weight 1 gives extra height to the editors and images, not to the log.
        leftPane.setResizeWeight(1);
        leftPane.setOneTouchExpandable(false);
        leftPane.setContinuousLayout(true);
        leftPane.setDividerSize(10);
        var leftSplitPane = leftPane;
        ((BasicSplitPaneUI) leftSplitPane.getUI()).getDivider().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    if (leftSplitPane.getDividerLocation() < leftSplitPane.getSize().height - JBUI.scale(20)) {
                        leftSplitPane.contract();
                    } else {
                        leftSplitPane.expand();
                    }
                }
            }
        });
        leftPane.setTopComponent(createCenterPanel());
        leftPane.setBottomComponent(createBottomPane());

        JSplitPaneEx jmp = new JSplitPaneEx();
        mainSplitPanes.add(jmp);
        jmp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        jmp.setResizeWeight(1);
        jmp.setContinuousLayout(true);
        jmp.setLeftComponent(leftPane);
        jmp.setRightComponent(createRightPanel());

        // Keeps the right panel visible: when the divider is left of width - 20 and the pane is
        // wider than 20 plus the panel, the divider snaps to width - panel + 18. With width 1200
        // and a 333-pixel panel that is 885.
        jmp.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                var p = (JSplitPane) e.getSource();
                int d = 20;
                if (p.getDividerLocation() < p.getSize().width - d && d < (p.getSize().width - RIGHT_PANEL_WIDTH)) {
                    p.setDividerLocation(p.getSize().width - RIGHT_PANEL_WIDTH + JBUI.scale(18));
                    mp.updateUI();
                }
            }
        });

        var mainSplitPane = jmp;
        ((BasicSplitPaneUI) mainSplitPane.getUI()).getDivider().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    if (mainSplitPane.getDividerLocation() < mainSplitPane.getSize().width - JBUI.scale(20)) {
                        mainSplitPane.getRightComponent().setMinimumSize(new Dimension());
                        mainSplitPane.setDividerLocation(1.0);
                    } else {
                        mainSplitPane.setDividerLocation(mainSplitPane.getSize().width - RIGHT_PANEL_WIDTH + JBUI.scale(18));
                        mp.updateUI();
                    }
                }
            }
        });

        jmp.setExpandDirection(false);
        mp.add(jmp, BorderLayout.CENTER);

        // Zero-sized side panels fill the unused border slots of the content pane.
        JPanel jp;
        jp = new JPanel();
        jp.setPreferredSize(JBDimension.create(new Dimension(0,0)));
        mp.add(jp, BorderLayout.WEST);
        jp = new JPanel();
        jp.setPreferredSize(JBDimension.create(new Dimension(0,0)));
        mp.add(jp, BorderLayout.EAST);

        // If main.lua fails, the error is shown, Options/UsingJC is set to false and the process
        // exits.
        try {
            initTheLuaState();
        } catch (Exception e) {
            dialogErr("File 'scripts/main.lua' loading failed.\n" + e.getLocalizedMessage());
            try {
                _1FCPUtils.configSetBoolean("Options", "UsingJC", false);
            } catch (Exception ex) {}
            System.exit(0);
        }

        // 开启 HTTPD 服务器
        createLogServer();
        createDeviceFinder();

        // Closing goes through the session controller, whose close action saves and disposes;
        // windowClosed then exits the process.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                sessionController.requestClose();
            }
            @Override
            public void windowClosed(WindowEvent evt) {
                // 结束程序
                System.exit(0);
            }
        });
        setResizable(true);
        setVisible(true);

        loadSettings();
        sessionController.installMacQuitHandler();
        sessionController.attachPickerSession(this::capturePickerState, this::restorePickerState);
        // A restored device gets token "0" valid for 99999 seconds, about 27.8 hours, so
        // TSCheckAuth accepts it without the dialog.
        sessionController.attachDeviceSession(
                () -> connectedDeviceIP == null ? null :
                        new _1FCPSessionStore.DeviceState(connectedDeviceIP, connectedDevicePort),
                state -> setConnectedDevice(
                        state.ip,
                        state.port,
                        "0",
                        _1FCPUtils.currentTimeSeconds() + 99999
                )
        );
        installPickerSessionListeners();
        // After the session restore, command-line files and queued startup files open, and the
        // window comes to the front.
        sessionController.restore(() -> {
            for (String fn : runArgs)
                openFile(new File(fn));
            for (File file : startupOpenFiles)
                openFile(file);
            startupOpenFiles.clear();
            toFront();
            requestFocus();
        });

        try {
            hideSplash();
        } catch (Exception | UnsatisfiedLinkError e) {

        }
    }

    // Saves whether the window is maximized and then returns it to normal before reading its
    // location and size; each split pane's orientation and divider are saved under its index.
    private void saveSettings() {
        try {
            var windowState = getExtendedState();
            if ((windowState & MAXIMIZED_HORIZ) != 0 || (windowState & MAXIMIZED_VERT) != 0) {
                _1FCPUtils.configSetBoolean("Screen", "max", true);
                setExtendedState(NORMAL); // revert to normal size
            } else {
                _1FCPUtils.configSetBoolean("Screen", "max", false);
            }
            var loc = getLocation();
            _1FCPUtils.configSetInteger("Screen", "left", loc.x);
            _1FCPUtils.configSetInteger("Screen", "top", loc.y);
            _1FCPUtils.configSetInteger("Screen", "width", getWidth());
            _1FCPUtils.configSetInteger("Screen", "height", getHeight());
            for (var i = 0; i < mainSplitPanes.size(); i += 1) {
                var jsp = mainSplitPanes.get(i);
                _1FCPUtils.configSetInteger("SplitPanes", String.format("pane_%d_orien", i), jsp.getOrientation());
                _1FCPUtils.configSetInteger("SplitPanes", String.format("pane_%d_divider", i), jsp.getDividerLocation());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Each setting falls back to its default when reading fails. Size defaults center the window
    // on screen, and a saved orientation of HORIZONTAL_SPLIT (1) or more means horizontal,
    // anything lower vertical.
    private void loadSettings() {
        try {
            shotOrien = _1FCPUtils.configOptInteger("Screenshots", "orien", 0);
        } catch (IOException e) {
            shotOrien = 0;
        }

        try {
            shotNeedSave = _1FCPUtils.configOptBoolean("Screenshots", "needSave", false);
        } catch (IOException e) {
            shotNeedSave = false;
        }

        try {
            shotSavePath = _1FCPUtils.configOptString("Screenshots", "savePath", "./");
        } catch (IOException e) {
            shotSavePath = "./";
        }

        try {
            certPath = _1FCPUtils.configOptString("Cert", "path", "./cert/");
        } catch (IOException e) {
            certPath = "./cert/";
        }
        try {
            defaultImageScale = normalizeDefaultImageScale(
                    _1FCPUtils.configOptDouble("Images", "defaultZoom", 1d)
            );
        } catch (IOException e) {
            defaultImageScale = normalizeDefaultImageScale(1d);
        }
        try {
            zoomPanel.setDisplayOptions(
                    _1FCPUtils.configOptBoolean("Images", "canvasLoupeVisible", true),
                    _1FCPUtils.configOptBoolean("Images", "canvasLoupeGridVisible", true)
            );
        } catch (IOException e) {
            zoomPanel.setDisplayOptions(true, true);
        }

        try {
            int width = _1FCPUtils.configOptInteger("Screen", "width", MAIN_FORM_START_WIDTH);
            int height = _1FCPUtils.configOptInteger("Screen", "height", MAIN_FORM_START_HEIGHT);
            setSize(width, height);
            var screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int w = screenSize.width;
            int h = screenSize.height;
            int defaultLeft = w / 2 - width / 2;
            int defaultTop = h / 2 - height / 2;
            int left = _1FCPUtils.configOptInteger("Screen", "left", defaultLeft);
            int top = _1FCPUtils.configOptInteger("Screen", "top", defaultTop);
            setLocation(left, top);

            var max = _1FCPUtils.configOptBoolean("Screen", "max", false);
            if (max) {
                setExtendedState(MAXIMIZED_BOTH);
            }
        } catch (IOException e) {
            e.printStackTrace();
            setSize(MAIN_FORM_START_WIDTH, MAIN_FORM_START_HEIGHT);
            setLocationRelativeTo(null);
        }

        try{
            for (var i = 0; i < mainSplitPanes.size(); i += 1) {
                var jsp = mainSplitPanes.get(i);
                var o = _1FCPUtils.configOptInteger("SplitPanes", String.format("pane_%d_orien", i), jsp.getOrientation());
                if (o >= JSplitPane.HORIZONTAL_SPLIT) {
                    jsp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                } else {
                    jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);
                }
                jsp.setDividerLocation(_1FCPUtils.configOptInteger("SplitPanes", String.format("pane_%d_divider", i), jsp.getDividerLocation()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Icon loaders fall back to the given icon when the image cannot be read; the four-size form
    // scales smoothly.
    private static Icon defaultIcon(String filename, Icon defaultIcon) {
        try {
            return _1FCPUtils.loadIcon(filename);
        } catch (IOException e) {
            return defaultIcon;
        }
    }

    private static Icon defaultIcon(String filename, int width, int height, int scaleType, Icon defaultIcon) {
        try {
            return _1FCPUtils.loadIcon(filename, width, height, scaleType);
        } catch (IOException e) {
            return defaultIcon;
        }
    }

    private static Icon defaultIcon(String filename, int width, int height, Icon defaultIcon) {
        return defaultIcon(filename, width, height, Image.SCALE_SMOOTH, defaultIcon);
    }

    // Posts a WINDOW_CLOSING event, so a scripted close follows the same path as the title bar
    // button.
    public void dispatchCloseWindowEvent() {
        var wnd = this;
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(new WindowEvent(wnd, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    // Sets mainWnd and sharedWnd first, sets up a transparent macOS title bar or a title and icon,
    // and queues init on the event thread.
    public XXTColorPickerMainWnd() throws HeadlessException {
        mainWnd = this;
        sharedWnd = this;
        if (isMac && SystemInfo.isMacFullWindowContentSupported) {
            getRootPane().putClientProperty("apple.awt.fullWindowContent", true);
            getRootPane().putClientProperty("apple.awt.transparentTitleBar", true);
        } else {
            setTitle("XXTColorPicker 1.0.37");
            try {
                Image image = ImageIO.read(getClass().getResource("/com/pelsavex/A32.png"));
                setIconImage(image);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }
    public static boolean isSupportMetalLookFeel() {
        return isSupportMetalLookFeel;
    }
    public static boolean isMac() {
        return isMac;
    }

    // Stores the arguments before registerSingletonServer, which forwards them when another
    // instance is running, then detects macOS and applies the look and feel from laf/color
    // (default "dark") before creating the window.
    public static void main(String[] args) throws ClassNotFoundException, UnsupportedLookAndFeelException, InstantiationException, IllegalAccessException, NoSuchFieldException {
        runArgs = args;
        registerSingletonServer();
        for (var arg : args) {
            System.out.println(arg);
        }
        String osname = System.getProperties().getProperty("os.name");
        isMac = osname.startsWith("Mac") || osname.startsWith("mac");
        if (isMac) {
            System.setProperty("apple.awt.application.name", "XXTColorPicker");
            System.setProperty( "apple.awt.application.appearance", "NSAppearanceNameDarkAqua" );
            System.setProperty( "sun.java2d.metal", "true");
        }

        System.setProperty("xxtcolorpicker.laf.type", "system");
        System.setProperty("xxtcolorpicker.laf.color", "light");
        try {
            // "dark" and "light" use the flat themes; any other value uses the system look and
            // feel with lafColor "light". Any exception falls back to Metal and sets
            // isSupportMetalLookFeel.
            lafColor = _1FCPUtils.configOptString("laf", "color", "dark");
            if ("dark".equals(lafColor)) {
                System.setProperty("xxtcolorpicker.laf.type", "flat");
                System.setProperty("xxtcolorpicker.laf.color", "dark");
                if (isMac) System.setProperty( "apple.awt.application.appearance", "NSAppearanceNameDarkAqua" );
                FlatDarculaLaf.setup();
                FlatDarculaLaf laf = new FlatDarculaLaf();
                UIManager.setLookAndFeel(laf);
                init_ICON(lafColor);
            } else if ("light".equals(lafColor)) {
                System.setProperty("xxtcolorpicker.laf.type", "flat");
                System.setProperty("xxtcolorpicker.laf.color", "light");
                if (isMac) System.setProperty( "apple.awt.application.appearance", "NSAppearanceNameAqua" );
                FlatIntelliJLaf.setup();
                FlatIntelliJLaf laf = new FlatIntelliJLaf();
                UIManager.setLookAndFeel(laf);
                init_ICON(lafColor);
            } else {
                lafColor = "light";
                if (isMac) System.setProperty( "apple.awt.application.appearance", "NSAppearanceNameAqua" );
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                init_ICON(lafColor);
            }
            isSupportMetalLookFeel = false;
        } catch (Exception e) {
            lafColor = "light";
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            init_ICON(lafColor);
            isSupportMetalLookFeel = true;
            e.printStackTrace();
        }

        new XXTColorPickerMainWnd();
    }
}
