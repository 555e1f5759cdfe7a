/*
 * Saves and restores an editing session for a Swing window. restore() loads a snapshot on a
 * background SwingWorker, rebuilds the editor and image tabs and the optional picker and device
 * state, then starts change tracking. Each recorded change raises a revision counter, and three
 * one-shot timers turn that into saveAutomatically: it captures the state on the event thread and
 * writes it in the background. requestClose switches to closing mode and makes editors read-only.
 * It then saves for exit, repeating until nothing changed since the last capture, and finally runs
 * the shutdown callback. Picker and device hooks must be attached before restore finishes, and
 * runWhenReady queues actions while restoring or closing.
 */
package com.pelsavex;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Timer actions and SwingWorker done callbacks run on the event dispatch thread, and recordChange,
 * runWhenReady and requestClose re-post themselves there, so the flags below are changed on that
 * thread.
 */
final class _1FCPSessionController
{
    private final JFrame window;
    private final _1FCPTabbedLuaEditorPane editors;
    private final _1FCPTabbedImageScrollPane images;
    private final _1FCPSessionStore store;
    private final Runnable shutdown;
    /**
     * Actions deferred by runWhenReady while restoring or closing; applyQueuedActions drains them
     * in first-in, first-out order.
     */
    private final ArrayDeque<Runnable> pendingActions = new ArrayDeque<Runnable>();
    /**
     * Keys are compared by identity, so handleCloseFailure restores the flag on the exact editor
     * instances that the close capture made read-only.
     */
    private final Map<_1FCPLuaEditor, Boolean> editable = new IdentityHashMap<_1FCPLuaEditor, Boolean>();
    /**
     * idleTimer is restarted on every change, so a save waits for a pause in editing.
     * deadlineTimer is only started when idle, so steady editing still saves within maximumDelay.
     */
    private final Timer idleTimer;
    private final Timer deadlineTimer;
    /**
     * Runs after a failed save; while it is running, scheduleAutoSave starts neither of the other
     * timers.
     */
    private final Timer retryTimer;

    private _1FCPSessionTracker tracker;
    private JDialog closeProgress;
    private JDialog autoSaveFailureDialog;
    /**
     * Starts true so that changes are ignored and actions are queued until restore() has applied
     * the stored snapshot.
     */
    private boolean restoring = true;
    private boolean autoSaveEnabled;
    private boolean saving;
    private boolean closing;
    private boolean applyingQueuedActions;
    private boolean failureNotified;
    private boolean disposed;
    /**
     * revision counts recorded changes, and savedRevision is the revision captured by the last
     * successful write. Example: three edits give revision 3 and a save of that capture sets
     * savedRevision to 3; an edit during the write makes revision 4, so the write's done callback
     * saves again.
     */
    private long revision;
    private long savedRevision;

    private Supplier<_1FCPSessionStore.PickerState> capturePicker;
    private Function<_1FCPSessionStore.PickerState, String> restorePicker;
    /**
     * Any picker state change on the window counts as a session change; the same holds for
     * deviceListener below.
     */
    private final PropertyChangeListener pickerListener = e -> recordChange();

    private Supplier<_1FCPSessionStore.DeviceState> captureDevice;
    private Consumer<_1FCPSessionStore.DeviceState> restoreDevice;
    private final PropertyChangeListener deviceListener = e -> recordChange();

    _1FCPSessionController(JFrame window, _1FCPTabbedLuaEditorPane editors, _1FCPTabbedImageScrollPane images,
            _1FCPSessionStore store, Runnable shutdown)
    {
        // Swing timer delays are in milliseconds: 2 s idle, 10 s maximum wait and 30 s before
        // retrying a failed save.
        this(window, editors, images, store, shutdown, 2000, 10_000, 30_000);
    }

    _1FCPSessionController(JFrame window, _1FCPTabbedLuaEditorPane editors, _1FCPTabbedImageScrollPane images,
            _1FCPSessionStore store, Runnable shutdown, int idleDelay, int maximumDelay, int retryDelay)
    {
        this.window = window;
        this.editors = editors;
        this.images = images;
        this.store = store;
        this.shutdown = shutdown;

        idleTimer = new Timer(idleDelay, e -> saveAutomatically());
        deadlineTimer = new Timer(maximumDelay, e -> saveAutomatically());
        retryTimer = new Timer(retryDelay, e -> saveAutomatically());
        // Each timer fires once per start or restart; it does not repeat.
        for (Timer timer : new Timer[] { idleTimer, deadlineTimer, retryTimer })
            timer.setRepeats(false);

        window.addWindowListener(new WindowAdapter()
                    {
                        @Override
                        public void windowClosed(WindowEvent e)
                        {
                            // Set first, so SwingWorker done callbacks and posted calls that
                            // arrive later return without touching the closed window.
                            disposed = true;
                            idleTimer.stop();
                            deadlineTimer.stop();
                            retryTimer.stop();
                            if (tracker != null)
                                tracker.close();
                            window.removePropertyChangeListener("pickerSessionState", pickerListener);
                            window.removePropertyChangeListener("deviceSessionState", deviceListener);
                            if (closeProgress != null)
                                closeProgress.dispose();
                            if (autoSaveFailureDialog != null)
                                autoSaveFailureDialog.dispose();
                            editable.clear();
                        }
                    });
    }

    void attachPickerSession(Supplier<_1FCPSessionStore.PickerState> capture,
            Function<_1FCPSessionStore.PickerState, String> restore)
    {
        // Only one attachment is allowed, and only while restoring; once restore's done callback
        // clears restoring, this throws.
        if (!restoring || capturePicker != null)
            throw new IllegalStateException("Picker must be attached before restore");
        capturePicker = capture;
        restorePicker = restore;
        window.addPropertyChangeListener("pickerSessionState", pickerListener);
    }

    void runWhenReady(Runnable action)
    {
        // Called from another thread, the call is re-posted to the event thread, where all
        // controller state lives.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(() -> runWhenReady(action));
            return;
        }
        if (disposed)
            return;
        // Actions queue while restoring, or while closing. During applyQueuedActions they run at
        // once, so an action queued by a draining action is not deferred again.
        if (restoring || (closing && !applyingQueuedActions))
            pendingActions.add(action);
        else
            action.run();
    }

    void attachDeviceSession(Supplier<_1FCPSessionStore.DeviceState> capture,
            Consumer<_1FCPSessionStore.DeviceState> restore)
    {
        if (!restoring || captureDevice != null)
            throw new IllegalStateException("Device must be attached before restore");
        captureDevice = capture;
        restoreDevice = restore;
        window.addPropertyChangeListener("deviceSessionState", deviceListener);
    }

    void restore(Runnable onReady)
    {
        // The JOptionPane dialog is modal, so the setVisible call at the end of this method blocks
        // in a nested event loop until done disposes it.
        final JDialog progress = createProgressDialog("RestoringSession");
        new SwingWorker<_1FCPSessionStore.LoadResult, Void>()
        {
            @Override
            protected _1FCPSessionStore.LoadResult doInBackground()
            {
                // The store is read off the event thread; the tabs are built in done.
                return store.load();
            }

            @Override
            protected void done()
            {
                if (disposed)
                    return;
                _1FCPSessionStore.LoadResult result;
                try
                {
                    // If loading or applying throws, an empty result marked unreadable takes its
                    // place, so the warning, tracker setup and onReady still happen.
                    result = get();
                    applySnapshot(result);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    result = new _1FCPSessionStore.LoadResult();
                    result.archiveUnreadable = true;
                }
                progress.dispose();

                StringBuilder message = new StringBuilder();
                // Message blocks are separated by a blank line. Example: a backup restore with two
                // skipped tabs gives the backup notice, a blank line, the skipped-tabs heading,
                // then each title on its own line.
                if (result.archiveUnreadable)
                    message.append(_1FCPUtils._LANG("SessionUnreadable"));
                else if (result.usedBackup)
                    message.append(_1FCPUtils._LANG("SessionBackupRestored"));
                if (!result.failedTabs.isEmpty())
                {
                    if (message.length() > 0)
                        message.append("\n\n");
                    message.append(_1FCPUtils._LANG("SessionTabsSkipped"));
                    for (String title : result.failedTabs)
                        message.append("\n").append(title);
                }
                if (result.pickerUnreadable || result.pickerWarning != null)
                {
                    if (message.length() > 0)
                        message.append("\n\n");
                    message.append(result.pickerUnreadable ? _1FCPUtils._LANG("SessionPickerUnreadable")
                            : result.pickerWarning);
                }
                if (result.deviceUnreadable)
                {
                    if (message.length() > 0)
                        message.append("\n\n");
                    message.append(_1FCPUtils._LANG("SessionDeviceUnreadable"));
                }
                if (message.length() > 0)
                    JOptionPane.showMessageDialog(window, message.toString(), _1FCPUtils._LANG("Session"),
                            JOptionPane.WARNING_MESSAGE);

                // The tracker is created only after the snapshot is applied, so the restored tabs
                // do not count as changes.
                tracker = new _1FCPSessionTracker(editors, images, () -> recordChange());
                // Cleared before onReady, so runWhenReady calls made inside onReady run directly.
                // Anything queued during loading runs right after.
                restoring = false;
                try
                {
                    onReady.run();
                    applyQueuedActions();
                } finally
                {
                    // Runs even if onReady or a queued action throws. scheduleAutoSave only starts
                    // the timers if some change was recorded after restoring ended.
                    autoSaveEnabled = true;
                    tracker.refresh();
                    scheduleAutoSave();
                }
            }
        }.execute();
        progress.setVisible(true);
    }

    void applySnapshot(_1FCPSessionStore.LoadResult result)
    {
        _1FCPSessionStore.Snapshot snapshot = result.snapshot;
        // -1 means the selected tab was not restored; Math.max(0, …) then falls back to the first
        // tab.
        int selectedEditor = -1;
        int selectedImage = -1;
        for (int i = 0; i < snapshot.editors.size(); i++)
        {
            _1FCPSessionStore.EditorState state = snapshot.editors.get(i);
            // The tab count is taken before adding, so cleanup removes only the partly added tab.
            // Example: with 2 existing tabs the index is 2; if restoreSessionState throws after
            // addTabEx, the count is 3, which is more than 2, so tab 2 is removed.
            int index = editors.getTabCount();
            try
            {
                _1FCPLuaEditor editor = editors.addTabEx(state.title, state.path);
                editor.restoreSessionState(state);
                if (state.path != null)
                    editors.setToolTipTextAt(index, state.path);
                // The snapshot position is mapped to the actual tab index, which differs when
                // earlier tabs failed or tabs already existed.
                if (i == snapshot.selectedEditor)
                    selectedEditor = index;
            } catch (Exception e)
            {
                if (editors.getTabCount() > index)
                    editors.removeTabAt(index);
                // The failed tab's path is dropped from the list of opened files, so the file is
                // no longer seen as open.
                if (state.path != null)
                    editors.removeOpenedFileName(state.path);
                result.failedTabs.add(state.title);
                e.printStackTrace();
            }
        }
        for (int i = 0; i < snapshot.images.size(); i++)
        {
            _1FCPSessionStore.ImageState state = snapshot.images.get(i);
            int index = images.getTabCount();
            try
            {
                _1FCPScrollImagePanel image = images.addTabEx(state.title, state.image);
                image.restoreSessionState(state);
                if (state.path != null)
                    images.setToolTipTextAt(index, state.path);
                if (i == snapshot.selectedImage)
                    selectedImage = index;
            } catch (Exception e)
            {
                if (images.getTabCount() > index)
                    images.removeTabAt(index);
                if (state.path != null)
                    images.removeOpenedFileName(state.path);
                result.failedTabs.add(state.title);
                e.printStackTrace();
            }
        }
        if (editors.getTabCount() > 0)
            editors.setSelectedIndex(Math.max(0, selectedEditor));
        if (images.getTabCount() > 0)
            images.setSelectedIndex(Math.max(0, selectedImage));
        if (snapshot.picker != null && restorePicker != null)
        {
            try
            {
                // A returned string is shown as a warning in the restore message; null adds
                // nothing.
                result.pickerWarning = restorePicker.apply(snapshot.picker);
            } catch (Exception e)
            {
                result.pickerUnreadable = true;
                e.printStackTrace();
            }
        }
        if (snapshot.device != null && restoreDevice != null)
        {
            try
            {
                restoreDevice.accept(snapshot.device);
            } catch (Exception e)
            {
                result.deviceUnreadable = true;
                e.printStackTrace();
            }
        }
        window.validate();
    }

    private void recordChange()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(this::recordChange);
            return;
        }
        if (disposed || restoring)
            return;
        // Only the counter changes here; the snapshot is built when a timer fires.
        revision++;
        scheduleAutoSave();
    }

    private void scheduleAutoSave()
    {
        // No timer starts while a save is running, closing or a retry is pending, or when nothing
        // changed since the last saved revision.
        if (!autoSaveEnabled || restoring || closing || saving || disposed || revision == savedRevision
                || retryTimer.isRunning())
            return;
        idleTimer.restart();
        if (!deadlineTimer.isRunning())
            deadlineTimer.start();
    }

    private void saveAutomatically()
    {
        // The conditions are checked again because state may have changed between starting the
        // timer and firing it.
        if (!autoSaveEnabled || restoring || closing || saving || disposed || revision == savedRevision)
            return;
        // All timers stop, so none fires while this write is in flight.
        idleTimer.stop();
        deadlineTimer.stop();
        retryTimer.stop();
        // Set before capturing. If capturing or starting the worker throws, it is cleared here,
        // because done will never run.
        saving = true;
        try
        {
            writeSnapshot(captureSnapshot(), false);
        } catch (Exception e)
        {
            saving = false;
            handleAutoSaveFailure(e);
        }
    }

    /**
     * Holds the snapshot together with the tab components, the image pixel objects and the
     * revision at capture time. hasNewWork compares these by identity to detect changes made while
     * the write ran.
     */
    private static final class CapturedSession
    {
        final _1FCPSessionStore.Snapshot snapshot = new _1FCPSessionStore.Snapshot();
        final List<Component> editors = new ArrayList<Component>();
        final List<Component> images = new ArrayList<Component>();
        final List<Object> pixels = new ArrayList<Object>();
        final long revision;

        CapturedSession(long revision)
        {
            this.revision = revision;
        }
    }

    private CapturedSession captureSnapshot()
    {
        if (tracker != null)
            tracker.refresh();
        // The revision is taken first. Changes recorded later raise revision above it, which is
        // how done and hasNewWork notice them.
        CapturedSession captured = new CapturedSession(revision);
        captured.snapshot.selectedEditor = editors.getSelectedIndex();
        captured.snapshot.selectedImage = images.getSelectedIndex();
        if (capturePicker != null)
            captured.snapshot.picker = capturePicker.get();
        if (captureDevice != null)
            captured.snapshot.device = captureDevice.get();

        for (int i = 0; i < editors.getTabCount(); i++)
        {
            _1FCPLuaEditor editor = editors.getEditorAt(i);
            captured.snapshot.editors.add(editor.captureSessionState());
            captured.editors.add(editor);
            // During close, each editor is made read-only after its text is captured, so nothing
            // typed is lost behind the exit save. Only the first original flag is kept, so a
            // repeat capture does not store false.
            if (closing)
            {
                if (!editable.containsKey(editor))
                    editable.put(editor, editor.isEditable());
                editor.setEditable(false);
            }
        }
        for (int i = 0; i < images.getTabCount(); i++)
        {
            _1FCPScrollImagePanel image = images.getImageScrollAt(i);
            if (closing)
                image.clearSessionImageCache();
            captured.snapshot.images.add(image.captureSessionState(images.getTitleAt(i)));
            captured.images.add(image);
            // The pixel object is kept by reference; hasNewWork checks whether the panel now holds
            // a different object.
            captured.pixels.add(image.getBufferedImage());
        }
        return captured;
    }

    private void writeSnapshot(CapturedSession captured, boolean forExit)
    {
        new SwingWorker<Void, Void>()
        {
            @Override
            protected Void doInBackground() throws Exception
            {
                // The write runs off the event thread; the result is handled in done.
                store.save(captured.snapshot);
                return null;
            }

            @Override
            protected void done()
            {
                // Cleared first, even when the window is already closed.
                saving = false;
                if (disposed)
                    return;
                Exception failure = null;
                try
                {
                    get();
                    // The captured revision is used, not the current one, so edits made during the
                    // write stay pending.
                    savedRevision = captured.revision;
                    failureNotified = false;
                    if (autoSaveFailureDialog != null)
                    {
                        autoSaveFailureDialog.dispose();
                        autoSaveFailureDialog = null;
                    }
                } catch (Exception e)
                {
                    failure = e;
                }

                // An auto save that finishes during close only logs a failure and starts the exit
                // save. A failed exit save asks the user. A successful one repeats if state
                // changed, and otherwise closes the progress dialog and runs shutdown.
                if (closing)
                {
                    if (!forExit)
                    {
                        if (failure != null)
                            failure.printStackTrace();
                        saveForExit();
                    } else if (failure != null)
                    {
                        failure.printStackTrace();
                        handleCloseFailure();
                    } else if (hasNewWork(captured))
                        saveForExit();
                    else
                    {
                        if (closeProgress != null)
                            closeProgress.dispose();
                        closeProgress = null;
                        shutdown.run();
                    }
                } else if (failure != null)
                    handleAutoSaveFailure(failure);
                else if (revision != savedRevision)
                    saveAutomatically();
            }
        }.execute();
    }

    private boolean hasNewWork(CapturedSession captured)
    {
        if (tracker != null)
            tracker.refresh();
        if (capturePicker != null && !Objects.equals(captured.snapshot.picker, capturePicker.get()))
            return true;
        if (captureDevice != null && !Objects.equals(captured.snapshot.device, captureDevice.get()))
            return true;
        // A new revision, queued actions or a changed tab count all mean the exit save is
        // outdated.
        if (revision != captured.revision || !pendingActions.isEmpty()
                || editors.getTabCount() != captured.editors.size()
                || images.getTabCount() != captured.images.size())
            return true;
        for (int i = 0; i < editors.getTabCount(); i++)
        {
            _1FCPLuaEditor editor = editors.getEditorAt(i);
            _1FCPSessionStore.EditorState old = captured.snapshot.editors.get(i);
            // The same editor instance must remain, with the same text and the same absolute file
            // path, or null path, as captured.
            if (editor != captured.editors.get(i) || !editor.getText().equals(old.text)
                    || !Objects.equals(editor.getOpenedFile() == null ? null : editor.getOpenedFile().getAbsolutePath(),
                            old.path))
                return true;
        }
        for (int i = 0; i < images.getTabCount(); i++)
        {
            _1FCPScrollImagePanel image = images.getImageScrollAt(i);
            // Images are compared only by instance and pixel object identity; a new BufferedImage
            // counts as a change.
            if (image != captured.images.get(i) || image.getBufferedImage() != captured.pixels.get(i))
                return true;
        }
        return false;
    }

    void requestClose()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(this::requestClose);
            return;
        }
        // Ignored during restore, during a close already running, and after the window has closed.
        if (restoring || closing || disposed)
            return;
        closing = true;
        idleTimer.stop();
        deadlineTimer.stop();
        retryTimer.stop();
        if (autoSaveFailureDialog != null)
            autoSaveFailureDialog.dispose();
        final JDialog progress = createProgressDialog("SavingSession");
        closeProgress = progress;
        // If a save is in flight, its done callback sees closing and starts saveForExit itself.
        if (!saving)
            saveForExit();
        // saveForExit can fail at once, and handleCloseFailure may clear closeProgress or start a
        // new close. The dialog is shown only if it is still the current one, and setVisible
        // blocks until it is disposed.
        if (closeProgress == progress)
            progress.setVisible(true);
    }

    private void saveForExit()
    {
        // Marked as saving before the queue runs, so a timer cannot start a second write in
        // between.
        saving = true;
        try
        {
            // Queued actions run before capture, so their effects are included in the exit
            // snapshot.
            applyQueuedActions();
            writeSnapshot(captureSnapshot(), true);
        } catch (Exception e)
        {
            saving = false;
            e.printStackTrace();
            handleCloseFailure();
        }
    }

    private void applyQueuedActions()
    {
        // The flag makes runWhenReady run actions at once while the queue drains. The while loop
        // also picks up anything added meanwhile.
        applyingQueuedActions = true;
        try
        {
            while (!pendingActions.isEmpty())
                pendingActions.remove().run();
        } finally
        {
            applyingQueuedActions = false;
        }
    }

    private void handleAutoSaveFailure(Exception failure)
    {
        failure.printStackTrace();
        // Only the first failure since the last successful save opens the dialog; every failure
        // restarts the retry timer.
        if (!failureNotified)
        {
            failureNotified = true;
            JOptionPane pane = new JOptionPane(_1FCPUtils._LANG("SessionAutoSaveFailed"),
                    JOptionPane.WARNING_MESSAGE);
            autoSaveFailureDialog = pane.createDialog(window, _1FCPUtils._LANG("Session"));
            // Non-modal and without focus, so editing continues while the warning is open.
            autoSaveFailureDialog.setModal(false);
            autoSaveFailureDialog.setAutoRequestFocus(false);
            autoSaveFailureDialog.setVisible(true);
        }
        retryTimer.restart();
    }

    private void handleCloseFailure()
    {
        if (closeProgress != null)
            closeProgress.dispose();
        closeProgress = null;
        // Editors locked by the close capture get back their original editable state.
        editable.forEach(JTextComponent::setEditable);
        editable.clear();
        Object[] options = { _1FCPUtils._LANG("SessionRetry"), _1FCPUtils._LANG("SessionCancel") };
        int answer = JOptionPane.showOptionDialog(window, _1FCPUtils._LANG("SessionSaveFailed"),
                _1FCPUtils._LANG("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                options, options[0]);
        // Cleared before draining the queue and before requestClose, which would otherwise return
        // early because closing is set.
        closing = false;
        applyQueuedActions();
        // showOptionDialog returns the index of the chosen option, so 0 (YES_OPTION) is the first
        // option, retry. Closing the dialog returns -1 and takes the cancel branch.
        if (answer == JOptionPane.YES_OPTION)
            requestClose();
        else
        {
            // This keeps revision ahead of savedRevision, so the retry timer's save is not
            // skipped. Example: saved 5 and current 5 becomes 6.
            if (revision == savedRevision)
                revision++;
            // The user has already seen an error, so a further auto-save failure shows no extra
            // warning until a save succeeds.
            failureNotified = true;
            idleTimer.stop();
            deadlineTimer.stop();
            retryTimer.restart();
        }
    }

    private JDialog createProgressDialog(String message)
    {
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JOptionPane pane = new JOptionPane(new Object[] { _1FCPUtils._LANG(message), bar },
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[0]);
        JDialog dialog = pane.createDialog(window, _1FCPUtils._LANG("Session"));
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        return dialog;
    }

    void installMacQuitHandler()
    {
        // Quit handlers are installed only when the os.name property starts with "mac".
        if (!System.getProperty("os.name", "").toLowerCase().startsWith("mac"))
            return;
        // The java.awt.desktop API is tried first; com.apple.eawt is used only if that lookup or
        // install throws.
        for (String api : new String[] { "java.awt.desktop", "com.apple.eawt" })
        {
            try
            {
                Class<?> handlerType = Class.forName(api + ".QuitHandler");
                final Class<?> responseType = Class.forName(api + ".QuitResponse");
                // Cancel the system quit and close through the session save instead
                Object handler = Proxy.newProxyInstance(handlerType.getClassLoader(), new Class[] { handlerType },
                        (proxy, method, arguments) ->
                        {
                            // The response is the second argument. Cancelling the system quit and
                            // posting requestClose means the app quits through the session save
                            // and the shutdown callback.
                            if (method.getName().equals("handleQuitRequestWith"))
                            {
                                responseType.getMethod("cancelQuit").invoke(arguments[1]);
                                SwingUtilities.invokeLater(this::requestClose);
                            } else if (method.getName().equals("toString"))
                                return "XXTColorPicker quit handler";
                            else if (method.getName().equals("hashCode"))
                                return System.identityHashCode(proxy);
                            else if (method.getName().equals("equals"))
                                return proxy == arguments[0];
                            return null;
                        });
                Class<?> appType = Class.forName(
                        api.equals("java.awt.desktop") ? "java.awt.Desktop" : "com.apple.eawt.Application");
                Object app = appType.getMethod(api.equals("java.awt.desktop") ? "getDesktop" : "getApplication")
                        .invoke(null);
                appType.getMethod("setQuitHandler", handlerType).invoke(app, handler);
                // Stops after the first API whose handler installs.
                return;
            } catch (ReflectiveOperationException | UnsupportedOperationException e)
            {
                // A failure is logged and the next API is tried; if both fail, no handler is
                // installed.
                e.printStackTrace();
            }
        }
    }
}
