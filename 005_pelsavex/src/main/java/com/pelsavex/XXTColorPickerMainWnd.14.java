package com.pelsavex;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.util.SystemInfo;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import org.fife.ui.rsyntaxtextarea.folding.FoldParserManager;

public class XXTColorPickerMainWnd extends JFrame {

    public static XXTColorPickerMainWnd sharedWnd = null;

    private JPanel mp = new JPanel(new BorderLayout());
    private final _1FCPCanvasLoupe zoomPanel = new _1FCPCanvasLoupe();

    private ArrayList<JSplitPane> mainSplitPanes = new ArrayList<>();

    XXTColorPickerMainWnd mainWnd;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;

    private String shotSavePath;
    private String certPath;
    private boolean shotNeedSave;
    private int shotOrien;
    private double defaultImageScale = 1.0;

    // 配置
    private static final int RIGHT_PANEL_WIDTH;
    private static final int MAIN_FORM_START_WIDTH;
    private static final int MAIN_FORM_START_HEIGHT;

    /**
     * The close callback must save settings before dispose(). dispose() triggers windowClosed,
     * which exits the process.
     */
    private final _1FCPSessionController sessionController = new _1FCPSessionController(
            this,
            luaEditors,
            tabbedImageScrollPane,
            new _1FCPSessionStore(Paths.get(".")),
            () -> {
                saveSettings();
                logServer.stop(0);
                deviceFinder.stop();
                singletonServer.stop(0);
                dispose();
            }
    );
    private static final List<File> startupOpenFiles;
    private static boolean isSupportMetalLookFeel = false;

    private void init() {
        FoldParserManager.get().addFoldParserMapping("text/lua", new LuaFoldParser());
        initColorRegisters();
        createDropFileAdapter();

        // setUndecorated must run before the frame is shown, which is why this comes before
        // setVisible. It is only set when the fallback Metal look and feel is active, and Metal
        // then draws the frame decoration itself.
        if (isSupportMetalLookFeel()) {
            setUndecorated(true);
            this.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        }
        setContentPane(mp);

        mp.add(createTopBar(), BorderLayout.NORTH);

        JSplitPaneEx leftPane = new JSplitPaneEx();
        // The position in mainSplitPanes is the pane's config index (pane_0_*, pane_1_*). Changing
        // the order of adds mixes up saved divider settings.
        mainSplitPanes.add(leftPane);
        leftPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        leftPane.setResizeWeight(1);
        leftPane.setOneTouchExpandable(false);
        leftPane.setContinuousLayout(true);
        leftPane.setDividerSize(10);
        var leftSplitPane = leftPane;
        ((BasicSplitPaneUI) leftSplitPane.getUI()).getDivider().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    // Double-clicking the divider contracts the pane when the divider is more than
                    // 20 scaled px above the bottom edge, and expands it otherwise.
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

        jmp.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                var p = (JSplitPane) e.getSource();
                int d = 20;
                // Snaps the right panel back to its fixed width after any property change, unless
                // the divider sits within 20 px of the right edge or the pane is too narrow. For
                // example, with a width of 1000 and RIGHT_PANEL_WIDTH of 300 at scale 1, the
                // divider goes to 718. Setting the same location again fires no event, so this
                // listener does not loop on itself.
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
                        // The right panel's minimum size would otherwise stop the divider from
                        // reaching the far edge. Once collapsed, the divider is within 20 px of
                        // the edge, so the property listener leaves it there.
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

        JPanel jp;
        jp = new JPanel();
        jp.setPreferredSize(JBDimension.create(new Dimension(0,0)));
        mp.add(jp, BorderLayout.WEST);
        jp = new JPanel();
        jp.setPreferredSize(JBDimension.create(new Dimension(0,0)));
        mp.add(jp, BorderLayout.EAST);

        try {
            initTheLuaState();
        } catch (Exception e) {
            dialogErr("File 'scripts/main.lua' loading failed.\n" + e.getLocalizedMessage());
            // Failure to reset this option is ignored so the exit still happens.
            try {
                _1FCPUtils.configSetBoolean("Options", "UsingJC", false);
            } catch (Exception ex) {}
            System.exit(0);
        }

        // 开启 HTTPD 服务器
        createLogServer();
        createDeviceFinder();

        // Closing is routed through the session controller, so the window is disposed only through
        // the callback given to it.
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

        // Settings are loaded after the frame is visible, and before the session restore opens any
        // files.
        loadSettings();
        sessionController.installMacQuitHandler();
        sessionController.attachPickerSession(this::capturePickerState, this::restorePickerState);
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
        sessionController.restore(() -> {
            // Files from the command line open first, then queued startup files. The queue is
            // cleared so nothing from it opens twice.
            for (String fn : runArgs)
                openFile(new File(fn));
            for (File file : startupOpenFiles)
                openFile(file);
            startupOpenFiles.clear();
            toFront();
            requestFocus();
        });

        // A failure to hide the splash is ignored so it cannot abort startup.
        try {
            hideSplash();
        } catch (Exception e) {

        }
    }

    private void saveSettings() {
        try {
            var windowState = getExtendedState();
            // The maximized flag is stored on its own and the frame is set back to normal before
            // its bounds are read, so the saved size is not the maximized one. Loading applies
            // maximization again from the flag.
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

    private void loadSettings() {
        // Each option is read on its own, so a failed read resets only that option to its default.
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
            // Both the stored value and the fallback go through the same normalisation.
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
            // Default position centres the window. For example, a 1920 px screen and a 1200 px
            // window give a left of 360.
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
                // Any stored value of HORIZONTAL_SPLIT or above becomes horizontal, and anything
                // lower becomes vertical, so out-of-range values cannot reach setOrientation.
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

    /**
     * Falls back to the given icon only when loading throws IOException.
     */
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

    /**
     * Posts WINDOW_CLOSING on the event thread, so a programmatic close goes through the same
     * requestClose path as the title-bar button.
     */
    public void dispatchCloseWindowEvent() {
        var wnd = this;
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(new WindowEvent(wnd, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    public XXTColorPickerMainWnd() throws HeadlessException {
        mainWnd = this;
        sharedWnd = this;
        // With full window content on macOS, no title or icon image is set.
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
        // Construction runs on the caller's thread, and init() is deferred to the event dispatch
        // thread. sessionController and the other field initializers have already run by then.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private static boolean isMac = false;
    public static String[] runArgs = null;
    public static boolean isSupportMetalLookFeel() {
        return isSupportMetalLookFeel;
    }
    public static boolean isMac() {
        return isMac;
    }
    public static String lafColor = null;

    public static void main(String[] args) throws ClassNotFoundException, UnsupportedLookAndFeelException, InstantiationException, IllegalAccessException, NoSuchFieldException {
        runArgs = args;
        registerSingletonServer();
        for (var arg : args) {
            System.out.println(arg);
        }
        String osname = System.getProperties().getProperty("os.name");
        // isMac must be set before the constructor runs, because the constructor reads it.
        isMac = osname.startsWith("Mac") || osname.startsWith("mac");
        if (isMac) {
            System.setProperty("apple.awt.application.name", "XXTColorPicker");
            System.setProperty( "apple.awt.application.appearance", "NSAppearanceNameDarkAqua" );
            System.setProperty( "sun.java2d.metal", "true");
        }

        System.setProperty("xxtcolorpicker.laf.type", "system");
        System.setProperty("xxtcolorpicker.laf.color", "light");
        try {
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
