/*
 * A Lua script editor built on RSyntaxTextArea: the constructor picks a light or dark theme, sets
 * Lua highlighting, installs autocompletion filled by a shared Lua init script, and wraps the
 * editor in a scroll pane. It keeps the bound file and the last saved text so it can report
 * unsaved changes, and it invokes an external callback on key presses, saves and restores. Session
 * state is captured into and restored from _1FCPSessionStore.EditorState. A restored scroll
 * position is held as pending until the viewport is showing with a non-empty extent, then applied
 * on the event thread. A change of bound file, a save that had changes, and every restore fire a
 * "sessionState" property change.
 */
package com.pelsavex;

import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.CompletionCellRenderer;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class _1FCPLuaEditor extends RSyntaxTextArea {
    /**
     * Used inside the anonymous listener classes, where `this` would mean the adapter rather than
     * the editor.
     */
    private _1FCPLuaEditor self = this;

    private RTextScrollPane textScroll;
    private JTabbedPane tabbedPane;
    private File openedFile;
    /**
     * Baseline for isChanged. It starts empty, so a new editor with no text reports unchanged.
     */
    private String lastText = "";
    /**
     * Forces isChanged to true even when the text equals the baseline. It is only set by a session
     * restore and is cleared by saveDone.
     */
    private boolean recoveryFileChanged;
    /**
     * Scroll position waiting to be applied. Null means nothing is pending.
     */
    private _1FCPSessionStore.EditorState pendingSessionView;
    /**
     * Name used by getFileName and getAbsolutePath while no file is bound.
     */
    private String title = _1FCPUtils._LANG("Untitled");
    private Function1<_1FCPLuaEditor, Unit> notifyCallback;

    /**
     * A null font is ignored. The scheme is cloned and the copy installed, so the current scheme
     * object is not edited in place. Null style slots are skipped.
     */
    public void setFontN(Font font) {
        if(font != null) {
            font = JBFont.create(font);
            SyntaxScheme ss = getSyntaxScheme();
            ss = (SyntaxScheme)ss.clone();
            for(int i = 0; i < ss.getStyleCount(); i++) {
                if (ss.getStyle(i) == null) {
                    continue;
                }
                ss.getStyle(i).font = font;
            }
            setSyntaxScheme(ss);
            super.setFont(font);
        }
    }

    /**
     * Applies the font only if the family is installed. Otherwise the font from the theme stays.
     */
    public void setFontByNameSize(String fontName, int fontSize) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();
        for (String name : fontNames) {
            if (name.equals(fontName)) {
                setFontN(new Font(fontName, Font.PLAIN, fontSize));
                break;
            }
        }
    }

    public _1FCPLuaEditor() throws IOException {
        // Any value other than "dark" gets the light theme.
        if(XXTColorPickerMainWnd.lafColor.equals("dark")) {
            loadThemeConf("/org/fife/ui/rsyntaxtextarea/themes/monokai.xml");
        } else {
            loadThemeConf("/org/fife/ui/rsyntaxtextarea/themes/default-alt.xml");
        }
        // 设置语法树为 lua
        setSyntaxEditingStyle(SYNTAX_STYLE_LUA);
        // 设置字体
        setFontByNameSize("Monospaced", 14);
        // 制表符宽度
        setTabSize(4);
        // 自动缩进
        setAutoIndentEnabled(true);
        // 折叠代码
        setCodeFoldingEnabled(true);
        // 开启抗锯齿
        setAntiAliasingEnabled(true);
        // 绘制制表符参考线
        setPaintTabLines(true);
        // 匹配括号
        setBracketMatchingEnabled(true);
        self.revalidate();
        // 开启自动补全, 函数的parameter也有代码补全功能
        CompletionProvider provider = createLuaCompletionProvider();
        AutoCompletion ac = createLuaAutoCompletion(provider);
        ac.install(this);
        self.revalidate();
        // 加入主面板, 可以滚动
        textScroll = new RTextScrollPane(self);
        // 页签显示在屏幕上后再恢复滚动位置
        textScroll.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                restorePendingSessionView();
            }
        });
        // After layout the extent can turn from zero to a real size, so a resize also retries the
        // pending scroll.
        textScroll.getViewport().addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                restorePendingSessionView();
            }
        });
        // 事件
        self.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ee) {
                if(notifyCallback != null) {
                    try {
                        notifyCallback.invoke(self);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent ee) {
                if(notifyCallback != null) {
                    try {
                        notifyCallback.invoke(self);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public RTextScrollPane getTextScroll() {
        return textScroll;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public File getOpenedFile() {
        return openedFile;
    }

    /**
     * When the pane is a _1FCPTabbedLuaEditorPane, the old path is removed from its opened-file
     * registry and the new one added. The event fires only when Objects.equals says the file
     * differs.
     */
    public void setOpenedFile(File openedFile) {
        File previousFile = this.openedFile;
        if (tabbedPane instanceof _1FCPTabbedLuaEditorPane) {
            _1FCPTabbedLuaEditorPane tabs = (_1FCPTabbedLuaEditorPane)tabbedPane;
            if (this.openedFile != null) {
                tabs.removeOpenedFileName(this.openedFile.getAbsolutePath());
            }
            if (openedFile != null) {
                tabs.addOpenedFileName(openedFile.getAbsolutePath());
            }
        }
        this.openedFile = openedFile;
        if (!Objects.equals(previousFile, openedFile)) {
            // 当前页签绑定的文件变化后，立即通知外部同步会话状态
            firePropertyChange("sessionState", false, true);
        }
    }

    public void setTabbedPane(JTabbedPane pane) { tabbedPane = pane; }

    /**
     * Example: baseline "a" and text "ab" gives true, whatever the recovery flag is.
     */
    public boolean isChanged() {
        return (recoveryFileChanged || (lastText.equals(this.getText()) == false));
    }

    public void saveDone() {
        // Read before the baseline is reset, so the session event below fires only if there was
        // something unsaved.
        boolean changed = isChanged();
        lastText = this.getText();
        recoveryFileChanged = false;
        if(notifyCallback != null) {
            notifyCallback.invoke(this);
        }
        if (changed) {
            // 保存完成后立刻通知一次会话状态变化
            firePropertyChange("sessionState", false, true);
        }
    }

    /**
     * While a restore is still pending the viewport has not been scrolled, so the stored target is
     * returned. This keeps a capture taken before display from losing the saved position.
     */
    public Point getSessionViewPosition() {
        return pendingSessionView == null
                ? textScroll.getViewport().getViewPosition()
                : new Point(pendingSessionView.viewX, pendingSessionView.viewY);
    }

    public _1FCPSessionStore.EditorState captureSessionState() {
        _1FCPSessionStore.EditorState state = new _1FCPSessionStore.EditorState();
        state.title = getFileName();
        state.path = openedFile == null ? null : openedFile.getAbsolutePath();
        state.text = this.getText();
        state.savedText = lastText;
        state.fileChanged = recoveryFileChanged;
        state.caretDot = getCaret().getDot();
        state.caretMark = getCaret().getMark();
        Point view = getSessionViewPosition();
        state.viewX = view.x;
        state.viewY = view.y;
        return state;
    }

    public void restoreSessionState(_1FCPSessionStore.EditorState state) {
        title = state.title;
        // Bound first, which may fire its own event, before the text and baseline are replaced.
        setOpenedFile(state.path == null ? null : new File(state.path));
        setText(state.text);
        lastText = state.savedText;
        recoveryFileChanged = state.fileChanged;
        // Clears undo history so undo cannot go back past the restored text.
        discardAllEdits();
        // 先恢复插入点，再恢复滚动位置
        getCaret().setDot(Math.max(0, Math.min(state.caretMark, getDocument().getLength())));
        getCaret().moveDot(Math.max(0, Math.min(state.caretDot, getDocument().getLength())));
        pendingSessionView = state;
        // Tries at once. If the pane is not yet shown, the hierarchy and resize listeners retry
        // later.
        restorePendingSessionView();
        if(notifyCallback != null) {
            notifyCallback.invoke(this);
        }
        firePropertyChange("sessionState", false, true);
    }

    private void restorePendingSessionView() {
        if (pendingSessionView == null) {
            return;
        }
        // Deferred so layout can settle. The pending state is checked again because an earlier
        // queued run may already have used it.
        SwingUtilities.invokeLater(() -> {
            JViewport viewport = textScroll.getViewport();
            if (pendingSessionView == null ||
                    !textScroll.isShowing() ||
                    viewport.getExtentSize().width <= 0 ||
                    viewport.getExtentSize().height <= 0) {
                return;
            }
            Dimension extent = viewport.getExtentSize();
            Dimension size = getPreferredSize();
            // Clamped to the scrollable range. Example: viewY 900 with preferred height 1000 and
            // extent 300 gives min(900, 700) = 700. Content smaller than the extent gives a
            // negative bound, which becomes 0.
            viewport.setViewPosition(new Point(
                    Math.max(0, Math.min(pendingSessionView.viewX, size.width - extent.width)),
                    Math.max(0, Math.min(pendingSessionView.viewY, size.height - extent.height))
            ));
            // Cleared only after it has been applied, so later resizes or shows do not scroll
            // again.
            pendingSessionView = null;
        });
    }

    public String getFileName() {
        if (openedFile != null) {
            return openedFile.getName();
        } else {
            return title;
        }
    }

    /**
     * With no file bound this returns the title, not a path.
     */
    public String getAbsolutePath() {
        if (openedFile != null) {
            return openedFile.getAbsolutePath();
        } else {
            return title;
        }
    }

    public void setNotifyCallback(Function1<_1FCPLuaEditor, Unit> callback) {
        notifyCallback = callback;
    }

    // 从配置文件加载主题
    private void loadThemeConf(String conf) throws IOException {
        try {
            Theme theme = Theme.load(this.getClass().getResourceAsStream(conf));
            theme.baseFont = JBFont.create(new Font("Monospaced", Font.PLAIN, 16));
            theme.lineNumberFontSize = JBUI.scaleFontSize(16);
            theme.apply(this);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Window sizes go through JBUI.scale to follow display scaling. A lone match is not inserted
     * automatically, and the popup opens 100 ms after a trigger.
     */
    private AutoCompletion createLuaAutoCompletion(CompletionProvider provider) {
        AutoCompletion ac = new AutoCompletion(provider);
        ac.setParameterAssistanceEnabled(true);
        ac.setAutoCompleteEnabled(true);
        ac.setAutoCompleteSingleChoices(false);
        ac.setListCellRenderer(new CompletionCellRenderer());
        ac.setShowDescWindow(true);
        ac.setChoicesWindowSize(JBUI.scale(400), JBUI.scale(300));
        ac.setDescriptionWindowSize(JBUI.scale(350), JBUI.scale(350));
        ac.setAutoActivationEnabled(true);
        ac.setAutoActivationDelay(100);
        return ac;
    }

    // 编辑器初始化脚本，只加载一次
    private static LuaValue editorIniter = null;
    /**
     * Completion activates after '.' or ':', and parameters are shown inside parentheses separated
     * by commas.
     */
    private _1FCompletionProvider createLuaCompletionProvider() {
        _1FCompletionProvider provider = new _1FCompletionProvider();
        provider.setParameterizedCompletionParams('(', ",", ')');
        provider.setAutoActivationRules(true, ".:");
        if(editorIniter == null) {
            Globals _G = _1FCPUtils.sharedLuaState();
            try {
                String data = _1FCPUtils.readInputStreamString(this.getClass().getResourceAsStream("/scripts/editor/init.lua"), "UTF-8");
                editorIniter = _G.load(data, "/scripts/editor/init.lua");
            } catch(Exception e) {}
        }
        if(editorIniter != null) {
            // Each editor runs the chunk with itself and its own provider as coerced Lua values,
            // so the script can add completions per instance.
            editorIniter.call(CoerceJavaToLua.coerce(self), CoerceJavaToLua.coerce(provider));
        }
        return provider;
    }
}
