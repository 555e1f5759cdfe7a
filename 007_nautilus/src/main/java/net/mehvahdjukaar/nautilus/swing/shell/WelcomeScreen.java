package net.mehvahdjukaar.nautilus.swing.shell;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.mehvahdjukaar.nautilus.swing.toolkit.EmptyState;
import net.mehvahdjukaar.nautilus.swing.toolkit.StyledLabels;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiICons;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiLang;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiScale;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiStyle;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiTheme;
import net.mehvahdjukaar.nautilus.workbench.EditorPrefs;
import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;

import org.jetbrains.annotations.Nullable;

/**
 * The home of the window before a pack is open, with the recent-pack list.
 * Also hosts the "no editors open" placeholder shown while a pack is open,
 * as a second card of the same panel.
 */
final class WelcomeScreen extends JPanel {

    /** Widest the recent list gets. */
    private static int contentWidth() {
        return UiScale.px(460);
    }

    private static final String CARD_WELCOME = "welcome";
    private static final String CARD_NO_TABS = "noTabs";

    private final Consumer<Path> onOpenRecent;
    private final CardLayout cards = new CardLayout();
    private final JPanel recentArea = new JPanel();
    private boolean hasPack;

    /**
     * @param onImport may be null to hide the import action
     */
    WelcomeScreen(Runnable onOpenPack, Runnable onNewPack, @Nullable Runnable onImport,
                  Consumer<Path> onOpenRecent) {
        this.onOpenRecent = onOpenRecent;
        setLayout(cards);
        add(buildWelcome(onOpenPack, onNewPack, onImport), CARD_WELCOME);
        add(EmptyState.build("layers", 48,
                UiLang.get("tabs.no_editors_open"), UiLang.get("tabs.empty_hint"),
                null, null, false), CARD_NO_TABS);
        cards.show(this, CARD_WELCOME);

        // A folder dragged anywhere onto the panel opens as a pack.
        new DropTarget(this, DnDConstants.ACTION_COPY, new FolderDropHandler(), true);

        // The recent list may have changed while hidden, so it is rebuilt when
        // shown. Only while the welcome card is the one showing.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // Skipped while a pack is open, because the recent list sits on the hidden card
                // then.
                if (!hasPack) rebuildRecents();
            }
        });

        // The first fill happens here. Showing the card afterwards only rebuilds through the
        // listener.
        rebuildRecents();
    }

    /**
     * Switch between the welcome content and the "no editors open" hint.
     * Shows no-tabs while a pack is open.
     */
    void setHasPack(boolean hasPack) {
        this.hasPack = hasPack;
        cards.show(this, hasPack ? CARD_NO_TABS : CARD_WELCOME);
        // The recent list changes when a pack opens, so it is refreshed on the way back to the
        // welcome card.
        if (!hasPack) rebuildRecents();
    }

    /** Icon, then the title, then a few plainly-worded actions. */
    private JComponent buildWelcome(Runnable onOpenPack, Runnable onNewPack,
                                    @Nullable Runnable onImport) {
        JPanel column = new JPanel();
        column.setOpaque(false);
        column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
        column.setBorder(BorderFactory.createEmptyBorder(
                UiScale.large(), UiScale.large(), UiScale.large(), UiScale.large()));

        JLabel brand = new JLabel(UiICons.sizedAccent("nautilus", UiScale.px(44)));
        brand.setAlignmentX(CENTER_ALIGNMENT);
        column.add(brand);
        column.add(Box.createVerticalStrut(UiScale.med()));

        JLabel title = StyledLabels.of(UiLang.get("welcome.title", "Nautilus Studio"),
                l -> l.setFont(UiScale.labelFont(Font.BOLD, 5)));
        title.setAlignmentX(CENTER_ALIGNMENT);
        column.add(title);
        column.add(Box.createVerticalStrut(UiScale.small()));

        JLabel subtitle = StyledLabels.mutedSmall(UiLang.get("welcome.subtitle"));
        subtitle.setAlignmentX(CENTER_ALIGNMENT);
        column.add(subtitle);
        column.add(Box.createVerticalStrut(UiScale.large()));

        // Actions as clickable tiles, each with its own short explanation.
        Box row = Box.createHorizontalBox();
        row.setAlignmentX(CENTER_ALIGNMENT);
        row.add(new ActionCard("folder-open", UiLang.get("welcome.open_title"),
                UiLang.get("welcome.open_hint"), onOpenPack));
        row.add(Box.createHorizontalStrut(UiScale.med()));
        row.add(new ActionCard("plus", UiLang.get("welcome.new_title"),
                UiLang.get("welcome.new_hint"), onNewPack));
        if (onImport != null) {
            row.add(Box.createHorizontalStrut(UiScale.med()));
            row.add(new ActionCard("package", UiLang.get("welcome.import_title"),
                    UiLang.get("welcome.import_hint"), onImport));
        }
        column.add(row);
        column.add(Box.createVerticalStrut(UiScale.large()));

        recentArea.setOpaque(false);
        recentArea.setLayout(new BoxLayout(recentArea, BoxLayout.Y_AXIS));
        recentArea.setAlignmentX(CENTER_ALIGNMENT);
        column.add(recentArea);
        column.add(Box.createVerticalStrut(UiScale.large()));

        JLabel drop = StyledLabels.mutedSmall(UiLang.get("welcome.drop_hint"));
        drop.setAlignmentX(CENTER_ALIGNMENT);
        column.add(drop);

        // Centred so the content keeps its own width on a wide window instead
        // of stretching to fill it.
        JPanel centerer = new JPanel(new GridBagLayout());
        centerer.setOpaque(false);
        centerer.add(column);

        // The window can be dragged short; the card must scroll rather than
        // clip its actions off the bottom.
        JScrollPane scroll = new JScrollPane(centerer,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setOpaque(false);
        // The viewport is made transparent as well as the scroll pane, or it would paint over the
        // themed background.
        scroll.getViewport().setOpaque(false);
        scroll.setBorder(null);
        // Scaled so one wheel notch scrolls a similar distance at any UI scale.
        scroll.getVerticalScrollBar().setUnitIncrement(UiScale.px(16));
        return scroll;
    }

    /** Rebuild the recent list from EditorPrefs. */
    private void rebuildRecents() {
        recentArea.removeAll();
        List<EditorPrefs.RecentPack> recents = EditorPrefs.recentPacks();
        if (recents.isEmpty()) {
            JLabel none = StyledLabels.mutedSmall(UiLang.get("welcome.no_recent"));
            none.setAlignmentX(CENTER_ALIGNMENT);
            recentArea.add(none);
        } else {
            JLabel header = StyledLabels.of(UiLang.get("welcome.recent"),
                    l -> l.setFont(UiScale.labelFont(Font.BOLD, -1)));
            header.setAlignmentX(LEFT_ALIGNMENT);
            recentArea.add(header);
            recentArea.add(Box.createVerticalStrut(UiScale.small()));
            for (EditorPrefs.RecentPack rp : recents) {
                RecentRow row = new RecentRow(rp);
                row.setAlignmentX(LEFT_ALIGNMENT);
                recentArea.add(row);
                recentArea.add(Box.createVerticalStrut(UiScale.px(2)));
            }
        }
        // This caps only the recent list's width. The action tiles above it keep their own fixed
        // width.
        recentArea.setMaximumSize(new Dimension(contentWidth(), Integer.MAX_VALUE));
        // Needed because rows are replaced after the panel is already on screen.
        recentArea.revalidate();
        recentArea.repaint();
    }

    /**
     * One of the welcome screen's actions: a fixed-size tile with an icon,
     * a title and its own explanation.
     */
    private static final class ActionCard extends JPanel {
        private boolean hover;

        ActionCard(String iconName, String title, String hint, Runnable onClick) {
            setOpaque(false);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setBorder(BorderFactory.createEmptyBorder(UiScale.large(),
                    UiScale.med(), UiScale.large(), UiScale.med()));
            // Fixed size, scaled with the UI like everything else here.
            Dimension size = new Dimension(UiScale.px(206), UiScale.px(162));
            // Preferred, minimum and maximum are all the same so BoxLayout gives every tile
            // exactly this size.
            setPreferredSize(size);
            setMaximumSize(size);
            setMinimumSize(size);

            JLabel icon = new JLabel(UiICons.sizedAccent(iconName, UiScale.px(38)));
            icon.setAlignmentX(CENTER_ALIGNMENT);
            add(Box.createVerticalGlue());
            add(icon);
            add(Box.createVerticalStrut(UiScale.med()));

            JLabel titleLabel = StyledLabels.of(title,
                    l -> l.setFont(UiScale.labelFont(Font.BOLD, 2)));
            titleLabel.setAlignmentX(CENTER_ALIGNMENT);
            add(titleLabel);
            add(Box.createVerticalStrut(UiScale.small()));

            // Wrap to the card, not to the window.
            JLabel hintLabel = StyledLabels.mutedSmall(
                    wrapped(hint, size.width - 2 * UiScale.med()));
            hintLabel.setAlignmentX(CENTER_ALIGNMENT);
            hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
            add(hintLabel);
            add(Box.createVerticalGlue());

            MouseAdapter listener = new MouseAdapter() {
                @Override public void mouseClicked(MouseEvent e) { onClick.run(); }
                @Override public void mouseEntered(MouseEvent e) {
                    hover = true;
                    repaint();
                }
                @Override public void mouseExited(MouseEvent e) {
                    // Moving the pointer onto a child label fires mouseExited on the card itself.
                    // The hover only clears when the point, converted to card coordinates, lies
                    // outside the whole card.
                    Point p = SwingUtilities.convertPoint(
                            (Component) e.getSource(), e.getPoint(), ActionCard.this);
                    if (!contains(p)) {
                        hover = false;
                        repaint();
                    }
                }
            };
            addMouseListener(listener);
            // The children get the same listener, because a label that has a mouse listener takes
            // the clicks and exit events the card would otherwise receive.
            icon.addMouseListener(listener);
            titleLabel.addMouseListener(listener);
            hintLabel.addMouseListener(listener);
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int arc = UiScale.px(12);
            g2.setColor(hover ? UiTheme.surface(0.11f) : UiTheme.surface(0.05f));
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
            g2.setColor(hover ? UiTheme.accentColor() : UiTheme.dividerColor());
            // The outline is drawn one pixel in from the right and bottom edge so the stroke is
            // not clipped there.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
            g2.dispose();
            // The background is painted first and super after it. The panel is not opaque, so
            // super paints no fill over it, and its children draw on top.
            super.paintComponent(g);
        }
    }

    /** Name, path and kind of a recent pack, opening on click. */
    private final class RecentRow extends JPanel {
        private boolean hover;

        RecentRow(EditorPrefs.RecentPack rp) {
            setOpaque(false);
            setLayout(new BorderLayout(UiScale.med(), 0));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setBorder(BorderFactory.createEmptyBorder(UiScale.small(), UiScale.med(),
                    UiScale.small(), UiScale.med()));

            JLabel icon = new JLabel(kindIcon(rp.kind()));
            JLabel name = StyledLabels.of(shortenName(rp.name()),
                    l -> l.setFont(UiScale.labelFont(Font.BOLD, -1)));
            JLabel path = StyledLabels.mutedSmall(shorten(rp.path()));
            JLabel kind = StyledLabels.accentSmall(kindDisplay(rp.kind()));
            setToolTipText(rp.path());

            Box text = Box.createVerticalBox();
            name.setAlignmentX(LEFT_ALIGNMENT);
            path.setAlignmentX(LEFT_ALIGNMENT);
            text.add(name);
            text.add(path);

            JButton remove = UiStyle.toolbarButton(UiICons.sized("x", 16),
                    UiLang.get("welcome.remove_recent"), e -> {
                        EditorPrefs.removeRecentPack(rp.path());
                        // Rebuilding from inside the row's own button replaces this row, and the
                        // button with it.
                        rebuildRecents();
                    });

            Box trailing = Box.createHorizontalBox();
            trailing.add(kind);
            trailing.add(Box.createHorizontalStrut(UiScale.med()));
            trailing.add(remove);

            add(icon, BorderLayout.WEST);
            add(text, BorderLayout.CENTER);
            add(trailing, BorderLayout.EAST);
            // Keeps the row from being stretched vertically inside the
            // BoxLayout stack.
            UiScale.pinRowHeight(this);

            MouseAdapter listener = new MouseAdapter() {
                @Override public void mouseClicked(MouseEvent e) {
                    // The stored path string is given unchanged to the open callback. Path.of
                    // throws if the string is not a valid path.
                    onOpenRecent.accept(Path.of(rp.path()));
                }
                @Override public void mouseEntered(MouseEvent e) {
                    hover = true;
                    repaint();
                }
                @Override public void mouseExited(MouseEvent e) {
                    // Same as the card: crossing into a child label must not drop the hover
                    // highlight.
                    Point p = SwingUtilities.convertPoint(
                            (Component) e.getSource(), e.getPoint(), RecentRow.this);
                    if (!contains(p)) {
                        hover = false;
                        repaint();
                    }
                }
            };
            addMouseListener(listener);
            icon.addMouseListener(listener);
            name.addMouseListener(listener);
            path.addMouseListener(listener);
            kind.addMouseListener(listener);
            // Every text label and the box get the listener so a click anywhere on the row opens
            // the pack. The remove button is left without it, so pressing it does not also open
            // the pack.
            text.addMouseListener(listener);
        }

        @Override
        protected void paintComponent(Graphics g) {
            if (hover) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                int arc = UiScale.px(8);
                g2.setColor(UiTheme.surface(0.08f));
                g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
                g2.dispose();
            }
            super.paintComponent(g);
        }
    }

    // ---- formatting helpers --------------------------------------------------

    /** {@link EditorPrefs} records the kind as text; unknown or missing text maps to UNKNOWN. */
    private static PackWorkspace.Kind parseKind(String name) {
        try {
            return PackWorkspace.Kind.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return PackWorkspace.Kind.UNKNOWN;
        }
    }

    private static String kindDisplay(String name) {
        return parseKind(name).display();
    }

    private static Icon kindIcon(String name) {
        return switch (parseKind(name)) {
            case RESOURCE_PACK -> UiICons.folderAssets();
            case DATA_PACK -> UiICons.folderData();
            case MIXED -> UiICons.layers();
            // UNKNOWN and any other kind fall back to the plain folder icon.
            default -> UiICons.folder();
        };
    }

    /**
     * Word-wrap a caption to {@code width}. Swing's {@code JLabel} only
     * word-wraps when it is given HTML, so the text is escaped and wrapped
     * in a centred div.
     */
    private static String wrapped(String text, int width) {
        // "&" must be escaped first, or the "&" inside the "&lt;" and "&gt;" added next would be
        // escaped a second time.
        String escaped = text.replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;");
        // The width is in pixels already scaled by the caller, so the wrap follows the UI scale.
        return "<html><div style='text-align:center;width:" + width + "px'>"
                + escaped + "</div></html>";
    }

    private static String shortenName(String name) {
        int max = 30;
        // Cuts to max-1 characters and adds one ellipsis, so a long name is exactly 30 long. A
        // 40-character name keeps its first 29.
        return name.length() <= max ? name : name.substring(0, max - 1) + "…";
    }

    private static String shorten(String path) {
        String home = System.getProperty("user.home", "");
        // Only a non-blank home is replaced, since an empty prefix would match every path and
        // print a stray "~". Only the home folder itself or a path inside it matches, so a home
        // of "/home/al" leaves "/home/alice/x" as it is.
        String shown = !home.isBlank() && (path.equals(home) || path.startsWith(home + File.separator))
                ? "~" + path.substring(home.length()) : path;
        int max = 52;
        // Keeps the last max-1 characters behind a leading ellipsis, so the result is exactly max
        // long. For example, a 60-character path becomes "…" plus its final 51 characters, which
        // is 52 in all. The tail is kept because the folder name sits at the end of the path.
        return shown.length() <= max ? shown : "…" + shown.substring(shown.length() - max + 1);
    }

    /** Open the first folder among the files dropped on the welcome screen. */
    private final class FolderDropHandler extends DropTargetAdapter {
        @Override public void drop(DropTargetDropEvent e) {
            try {
                if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    e.rejectDrop();
                    return;
                }
                e.acceptDrop(DnDConstants.ACTION_COPY);
                @SuppressWarnings("unchecked")
                List<File> files = (List<File>) e.getTransferable()
                        .getTransferData(DataFlavor.javaFileListFlavor);
                // Only the first directory is opened. Plain files and any further folders are
                // ignored. A drop with no folder at all is reported as failed.
                for (File f : files) {
                    Path p = f.toPath();
                    if (Files.isDirectory(p)) {
                        // The drop is completed before the callback runs, so a slow or failing
                        // open does not leave the drag source waiting.
                        e.dropComplete(true);
                        onOpenRecent.accept(p);
                        return;
                    }
                }
                e.dropComplete(false);
            } catch (Exception ex) {
                e.dropComplete(false);
            }
        }
    }
}
