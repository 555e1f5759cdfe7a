/*
 * Watches an editor tab pane and an image tab pane, and runs one callback whenever something a
 * saved session depends on changes. That includes which tabs exist and their order, image tab
 * titles, the selected tabs, document text, caret and selection, scroll position, and a
 * component's "sessionState" property. Tab pane events are merged by queueRefresh into one
 * deferred refresh on the event thread. That refresh compares a fresh snapshot with the stored one
 * and opens or closes a watch for each component. Each watch forwards its component's edits and
 * view moves straight to the callback, and close detaches everything.
 */
package com.pelsavex;

import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Tracks session-relevant structural and view changes across all tabs.
 */
final class _1FCPSessionTracker implements AutoCloseable {
    private final _1FCPTabbedLuaEditorPane editors;
    private final _1FCPTabbedImageScrollPane images;
    private final Runnable changed;
    /**
     * Keyed by instance identity, so each editor component gets its own watch even if two compare
     * equal; the keys are exactly the editors in editorOrder after each refresh.
     */
    private final Map<_1FCPLuaEditor, EditorWatch> editorWatches = new IdentityHashMap<>();
    private final Map<_1FCPScrollImagePanel, ImageWatch> imageWatches = new IdentityHashMap<>();
    /**
     * These snapshot fields hold what the last refresh saw and are compared with List.equals to
     * decide whether to notify.
     */
    private List<_1FCPLuaEditor> editorOrder = new ArrayList<>();
    private List<_1FCPScrollImagePanel> imageOrder = new ArrayList<>();
    private List<String> imageTitles = new ArrayList<>();
    private int selectedEditor;
    private int selectedImage;
    private boolean initialized;
    /**
     * Set while a deferred refresh is pending, so a burst of tab events, such as three tabs
     * removed in a row, yields a single refresh.
     */
    private boolean refreshQueued;
    private boolean closed;

    private final ChangeListener selectionListener = e -> queueRefresh();
    private final PropertyChangeListener titleListener = e -> {
        // Only "indexForTitle" changes trigger a refresh here; other property changes on the image
        // pane are ignored.
        if (e.getPropertyName().equals("indexForTitle")) {
            queueRefresh();
        }
    };
    private final ContainerAdapter tabsListener = new ContainerAdapter() {
        @Override
        public void componentAdded(ContainerEvent e) {
            queueRefresh();
        }

        @Override
        public void componentRemoved(ContainerEvent e) {
            queueRefresh();
        }
    };

    /**
     * Creates the tracker and listens for structural changes in either tab set.
     */
    _1FCPSessionTracker(_1FCPTabbedLuaEditorPane editors, _1FCPTabbedImageScrollPane images, Runnable changed) {
        this.editors = editors;
        this.images = images;
        this.changed = changed;
        // Runs before any listener is attached and while initialized is false, so it builds the
        // baseline snapshot and watches without calling changed.
        refresh();
        editors.addContainerListener(tabsListener);
        images.addContainerListener(tabsListener);
        editors.addChangeListener(selectionListener);
        images.addChangeListener(selectionListener);
        images.addPropertyChangeListener(titleListener);
    }

    private void queueRefresh() {
        // Calls from other threads are re-posted to the event thread, so refreshQueued and closed
        // are only touched there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::queueRefresh);
            return;
        }
        if (refreshQueued || closed) {
            return;
        }
        refreshQueued = true;
        // The refresh runs in a later event, after the events already queued, and the flag is
        // cleared first so a change during refresh can queue another.
        SwingUtilities.invokeLater(() -> {
            refreshQueued = false;
            refresh();
        });
    }

    /**
     * Rebuilds the per-component watches and emits a change when the session state truly differs.
     */
    void refresh() {
        // Guards a refresh that was queued before close was called.
        if (closed) {
            return;
        }

        List<_1FCPLuaEditor> nextEditors = new ArrayList<>();
        List<_1FCPScrollImagePanel> nextImages = new ArrayList<>();
        List<String> nextTitles = new ArrayList<>();
        for (int i = 0; i < editors.getTabCount(); i++) {
            nextEditors.add(editors.getEditorAt(i));
        }
        for (int i = 0; i < images.getTabCount(); i++) {
            nextImages.add(images.getImageScrollAt(i));
            nextTitles.add(images.getTitleAt(i));
        }

        // Watches are closed by walking the previous order list; each editor in it received a
        // watch in the earlier refresh, so remove finds it.
        for (_1FCPLuaEditor editor : editorOrder) {
            if (!nextEditors.contains(editor)) {
                editorWatches.remove(editor).close();
            }
        }
        for (_1FCPScrollImagePanel image : imageOrder) {
            if (!nextImages.contains(image)) {
                imageWatches.remove(image).close();
            }
        }
        // Tabs that already had a watch keep it, along with its recorded caret and view baseline;
        // only new tabs get fresh watches.
        for (_1FCPLuaEditor editor : nextEditors) {
            if (!editorWatches.containsKey(editor)) {
                editorWatches.put(editor, new EditorWatch(editor));
            }
        }
        for (_1FCPScrollImagePanel image : nextImages) {
            if (!imageWatches.containsKey(image)) {
                imageWatches.put(image, new ImageWatch(image));
            }
        }

        // Order matters, not just membership: swapping tabs 0 and 1 keeps the same components but
        // makes the lists unequal, so different is true.
        boolean different = !nextEditors.equals(editorOrder)
                || !nextImages.equals(imageOrder)
                || !nextTitles.equals(imageTitles)
                || editors.getSelectedIndex() != selectedEditor
                || images.getSelectedIndex() != selectedImage;

        editorOrder = nextEditors;
        imageOrder = nextImages;
        imageTitles = nextTitles;
        selectedEditor = editors.getSelectedIndex();
        selectedImage = images.getSelectedIndex();

        // The first refresh only records the baseline and never fires the callback.
        if (initialized && different) {
            changed.run();
        }
        initialized = true;
    }

    /**
     * Removes all source and image listeners.
     */
    @Override
    public void close() {
        // Set first so a refresh already queued on the event thread returns without rebuilding
        // watches.
        closed = true;
        editors.removeContainerListener(tabsListener);
        images.removeContainerListener(tabsListener);
        editors.removeChangeListener(selectionListener);
        images.removeChangeListener(selectionListener);
        images.removePropertyChangeListener(titleListener);
        // Closing each watch removes its listeners, and image watches also clear their panel's
        // session image cache.
        editorWatches.values().forEach(EditorWatch::close);
        imageWatches.values().forEach(ImageWatch::close);
        editorWatches.clear();
        imageWatches.clear();
        editorOrder.clear();
        imageOrder.clear();
        imageTitles.clear();
    }

    private final class EditorWatch implements DocumentListener, CaretListener, PropertyChangeListener, AutoCloseable {
        private final _1FCPLuaEditor editor;
        private final ViewWatch view;
        private int caretDot;
        private int caretMark;

        EditorWatch(_1FCPLuaEditor editor) {
            this.editor = editor;
            // Records a baseline so the first caret event reports only a real move.
            this.caretDot = editor.getCaret().getDot();
            this.caretMark = editor.getCaret().getMark();
            view = new ViewWatch(editor.getTextScroll().getViewport(), editor::getSessionViewPosition);
            editor.getDocument().addDocumentListener(this);
            editor.addCaretListener(this);
            editor.addPropertyChangeListener(this);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            changed.run();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changed.run();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            changed.run();
        }

        @Override
        public void caretUpdate(CaretEvent e) {
            // Events whose dot and mark both match the last recorded values are dropped; a change
            // to either one is reported and becomes the new baseline.
            if (caretDot != e.getDot() || caretMark != e.getMark()) {
                caretDot = e.getDot();
                caretMark = e.getMark();
                changed.run();
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // When the editor swaps documents, the listener moves from the old document to the new
            // one, so close can detach from whichever document is current.
            if (e.getPropertyName().equals("document")) {
                if (e.getOldValue() instanceof Document) {
                    ((Document) e.getOldValue()).removeDocumentListener(this);
                }
                if (e.getNewValue() instanceof Document) {
                    ((Document) e.getNewValue()).addDocumentListener(this);
                }
                changed.run();
            } else if (e.getPropertyName().equals("sessionState")) {
                changed.run();
            }
        }

        @Override
        public void close() {
            // getDocument returns the document the listener is on now, because propertyChange
            // keeps it moved to the current one.
            editor.getDocument().removeDocumentListener(this);
            editor.removeCaretListener(this);
            editor.removePropertyChangeListener(this);
            view.close();
        }
    }

    private final class ImageWatch implements PropertyChangeListener, AutoCloseable {
        private final _1FCPScrollImagePanel image;
        private final ViewWatch view;

        ImageWatch(_1FCPScrollImagePanel image) {
            this.image = image;
            view = new ViewWatch(image.getViewport(), image::getSessionViewPosition);
            // Registered for the "sessionState" property only, so every event reaching
            // propertyChange is a session change.
            image.addPropertyChangeListener("sessionState", this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            changed.run();
        }

        @Override
        public void close() {
            image.removePropertyChangeListener("sessionState", this);
            view.close();
            // Runs both when the image tab leaves the pane and when the tracker closes.
            image.clearSessionImageCache();
        }
    }

    private final class ViewWatch implements ChangeListener, AutoCloseable {
        private final JViewport viewport;
        private final Supplier<Point> position;
        private Point previous;

        ViewWatch(JViewport viewport, Supplier<Point> position) {
            this.viewport = viewport;
            this.position = position;
            // The baseline comes from the supplier, not the viewport, so viewport events that
            // leave the supplied point unchanged do not notify.
            previous = position.get();
            viewport.addChangeListener(this);
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            Point current = position.get();
            // Point.equals compares coordinates; on a change, for example from (0,40) to (0,80),
            // the new point becomes the baseline and changed runs once.
            if (!current.equals(previous)) {
                previous = current;
                changed.run();
            }
        }

        @Override
        public void close() {
            viewport.removeChangeListener(this);
        }
    }
}
