package com.pelsavex;

import com.formdev.flatlaf.util.SystemInfo;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.sun.net.httpserver.HttpServer;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.jetbrains.annotations.Nullable;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * 1FUNC COLOR PICKER 主界面
 */
public class XXTColorPickerMainWnd extends JFrame {

    // [MAIN PANE]
    private JPanel mp = new JPanel(new BorderLayout());

    private JLabel imageStatusLeftTips = new JLabel();
    private RSyntaxTextArea logEditor = new RSyntaxTextArea();

    private final PointMarkOverlay pointMarks = new PointMarkOverlay();

    private PosColor currentMousePos = new PosColor(0, 0, 0);

    private JTextArea zoomInfoTextArea = new JTextArea();
    /**
     * Eleven buttons: ten for the registers plus one for index 10.
     */
    private JToggleButton[] markButtons = new JToggleButton[11];
    private JTextField[] textFields = new JTextField[10];
    private JLabel[] colorLabels = new JLabel[10];
    private PosColor[] colorRegisters = new PosColor[10];
    /**
     * Tracks which labels show the panel background instead of a picked colour.
     */
    private final boolean[] clearedColorLabels = new boolean[10];

    private LuaValue pickerLuaSession = LuaValue.NIL;

    private JTable resultsTable;
    /** 额外的坐标 / 颜色表格 */
    private JTable extraPosColorsTable;
    /**
     * Position i here is register index i + 11 on the Lua side.
     */
    private Vector<PosColor> extraColorRegisters = new Vector<>();
    /** 与 {@link #extraColorRegisters} 一一对应的备注文本 */
    private Vector<String> extraColorRegistersString = new Vector<>();
    // customformat
    private JComboBox customFormatChooser = new JComboBox<>();
    private JSpinner[] spinnerAS = new JSpinner[4];
    private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
    private JSpinner[] spinnerXC = new JSpinner[4];
    private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));

    static {
        // Static initialisers run in source order, so the locale is set before the fields below.
        _1FCPUtils.initializeLocale();
    }

    private static HttpServer singletonServer = null;
    private static HttpServer howToUseDocServer = null;
    private static int howToUseDocServerPort = 0;
    private Globals theLuaState;
    private final _1FCPTabbedLuaEditorPane luaEditors = new _1FCPTabbedLuaEditorPane();
    /**
     * Labels for register slots 0 to 9. The last one marks Lua index 0.
     */
    private static final String[] MARK_SWITCHER_TEXT = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "〇"};
    private static final Color POINT_MARK_DARK = new Color(0xB15641);
    private static final Color POINT_MARK_LIGHT = new Color(0xD1725C);
    private static final Color COLOR_AS_HANDLE_FILL = new Color(0xE35F4A);
    private static final Color COLOR_AS_HANDLE_STROKE = Color.WHITE;
    private static final Color COLOR_XC_HANDLE_FILL = new Color(0x1E1E1E);
    private static final Color COLOR_XC_HANDLE_STROKE = new Color(0xFFEB3B);
    private static final int RIGHT_PANEL_WIDTH = JBUI.scale(333);
    /**
     * Unscaled, this is 510 + 333 = 843.
     */
    private static final int MAIN_FORM_START_WIDTH = JBUI.scale(510) + RIGHT_PANEL_WIDTH;
    private static final int MAIN_FORM_START_HEIGHT = JBUI.scale(750);
    /** 图片缩放预设档位 */
    private static final double[] DEFAULT_IMAGE_ZOOM_LEVELS = new double[]{
            0.1d, 0.125d, 0.25d, 0.5d, 0.75d, 1d, 1.5d, 2d, 3d, 4d,
            6d, 8d, 10d, 12d, 16d, 20d
    };
    private static final List<File> startupOpenFiles = new ArrayList<>();

    private static boolean isSupportMetalLookFeel;
    private static boolean isMac;
    public static String[] runArgs;
    public static String lafColor = "system";

    public void setImageScale(double d) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().setImageScale(d);
        }
    }

    /**
     * Returns 0 when no image tab is open.
     */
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

    public void setPosAXY(int x, int y) {
        spinnerAS[0].setValue(x);
        spinnerAS[1].setValue(y);
    }

    public void setPosSXY(int x, int y) {
        spinnerAS[2].setValue(x);
        spinnerAS[3].setValue(y);
    }

    private PosColor posColorA = new PosColor(0, 0, 0);
    private PosColor posColorS = new PosColor(0, 0, 0);

    /**
     * Returns one shared object that is overwritten on every call. Copy it before keeping it. The
     * colour is always 0.
     */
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

    /**
     * Shares one reused object per corner, like getPosA.
     */
    public PosColor getPosX() {
        posColorX.setXYRGB(insetsRectXC.left, insetsRectXC.top, 0);
        return posColorX;
    }

    public PosColor getPosC() {
        posColorC.setXYRGB(insetsRectXC.right, insetsRectXC.bottom, 0);
        return posColorC;
    }

    /**
     * Main registers return the stored object itself, so changes made by the caller change the
     * register. Unknown indices return a fresh (-1, -1, -1) that is not stored.
     */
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
        // The count is taken before clearing so the Lua side learns how many extra registers,
        // starting at index 11, went away.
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
        // The table is refreshed only when the note belongs to an existing colour, but the
        // state-change notice always fires.
        if (idx < extraColorRegisters.size()) {
            refreshExtraPosColorsTable(extraPosColorsTable);
        }
        pickerStateChanged();
    }

    public String getExtraPosColorsRegisterText(int idx) {
        // The bound is the colour count, not the note count. A colour without a note reads as "".
        if (idx < 0 || idx >= extraColorRegisters.size()) return null;
        return (idx < extraColorRegistersString.size()) ? extraColorRegistersString.get(idx) : "";
    }

    private void pickerRegistersRemoved(int start, int count) {
        // No Lua session is attached until one is set, so the removal callback is optional. The
        // state-change notice still fires.
        if (!pickerLuaSession.isnil()) {
            pickerLuaSession.get("registersRemoved").call(LuaValue.valueOf(start), LuaValue.valueOf(count));
        }
        pickerStateChanged();
    }

    /**
     * Register indices follow the Lua side: 1 to 9 map to slots 0 to 8, and both 0 and 10 map to
     * slot 9. Indices from 11 up address the extra list at position idx - 11. Negative indices are
     * ignored. Writing an undefined colour to an extra register removes that entry, shifts later
     * ones down and drops its note. A write that changes nothing returns before any repaint or
     * state-change notice.
     */
    public void writeColorRegister(int idx, int x, int y, int rgb) {
        PosColor color = new PosColor(x, y, rgb);
        if (idx < 0 || idx > 10) {
            if (idx < 11) return;
            int targetIdx = idx - 11;
            if (color.isUndef()) {
                if (targetIdx >= extraColorRegisters.size()) return;
                extraColorRegisters.remove(targetIdx);
                if (targetIdx < extraColorRegistersString.size()) {
                    extraColorRegistersString.remove(targetIdx);
                }
                // The removal is reported with the caller's index (11 or more), not the list
                // position.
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
                // The removal is reported with the Lua index, so slot 9 is reported as 0 and slot
                // 2 as 3.
                pickerRegistersRemoved(field == 9 ? 0 : field + 1, 1);
            }
        }
        pointMarks.repaint();
        pickerStateChanged();
    }

    public void writeColorRegister(int idx, int x, int y, int r, int g, int b) {
        // Only an all -1 argument set becomes the undefined value -1. Otherwise each channel keeps
        // its low 8 bits, so r=0x12, g=0x34, b=0x56 packs to 0x123456, and r=-1 alone contributes
        // 0xFF.
        int rgb = (x == -1 && y == -1 && r == -1 && g == -1 && b == -1) ? -1 : ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
        writeColorRegister(idx, x, y, rgb);
    }

    /**
     * Index 0 uses button slot 9. Index 10 has its own eleventh button, unlike the colour
     * registers, where 10 shares slot 9.
     */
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

    public void setMarkSelected(int idx, boolean b) {
        if (idx == 0) {
            markButtons[9].getModel().setSelected(b);
        } else if (idx > 0 && idx < 10) {
            markButtons[idx - 1].getModel().setSelected(b);
        } else if (idx == 10) {
            markButtons[10].getModel().setSelected(b);
        }
    }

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

            // The combo box index is 0-based and Lua tables are 1-based.
            LuaValue entry = customFormats.get(selectedIndex + 1);
            if (entry.isnil()) {
                return null;
            }

            String relativePath = null;
            // __module_path wins over __module_name. A name such as "a.b" resolves to "a/b.lua".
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
            // Looks relative to the working directory first, then under "src".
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

    private boolean revealFileInFileManager(File file) {
        try {
            if (SystemInfo.isWindows) {
                // Explorer selects the file itself, and "open -R" reveals it on macOS. Other
                // systems can only open the containing folder through Desktop. True means the
                // process was started, not that it succeeded.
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

    /**
     * Only indices 0 to 9 change a label, but the state-change notice fires for any index.
     */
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

    /**
     * Only the colour is meaningful; x and y are always 0.
     */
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

    /**
     * Posts to the event thread so any thread may log. Moving the caret to the end keeps the
     * newest output in view.
     */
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

    /**
     * Creates and selects an untitled tab when none exist, so the caller always gets an editor.
     */
    public _1FCPLuaEditor getTheEditor() {
        if (luaEditors.getTabCount() < 1) {
            luaEditors.addTabEx(_1FCPUtils._LANG("Untitled"), (String) null).saveDone();
            luaEditors.setSelectedIndex(0);
            return luaEditors.getSelectedEditor();
        } else {
            return luaEditors.getSelectedEditor();
        }
    }

    private void clearButtonsCallback(int idx) {
        // Maps UI positions to Lua indices: 0 to 8 become 1 to 9, position 9 becomes 0, 10 stays
        // 10, and anything else becomes -1.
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
            // Each lookup fails with an exception if package, 1func or callbacks is missing. The
            // catch below reports that as a callback error.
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

    private void extraColorLabelClick(int idx) {
        // Extra rows are 0-based in the table but start at 11 on the Lua side.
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

}
