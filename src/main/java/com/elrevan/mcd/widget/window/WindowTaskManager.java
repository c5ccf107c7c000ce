/*
 * Keeps one queue of windows for the app and lets only one of them be on screen at a time. Callers
 * add wrappers with addWindow and start the queue with continueShow, which stores the activity and
 * fragment manager that later windows are shown over. Each shown window's dismiss listener calls
 * onWindowDismissed, which frees current and picks the next window. enableWindow and the stored
 * activity gate every pick, and clear drops the whole state.
 */
package com.elrevan.mcd.widget.window;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued windows one at a time, highest WindowPriority first (equal priorities in the order
 * they were added). The window being shown leaves the queue; when it reports its dismissal the
 * next one is shown, unless showing is disabled (the activity is paused), in which case
 * continueShow picks it up later. Used on the main thread.
 */
public class WindowTaskManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static WindowTaskManager instance;

    private final List<WindowWrapper> windows = new ArrayList<>();
    /** The window shown now (or asked to show and not yet dismissed); null when none. */
    private WindowWrapper current;
    private boolean enableWindow = true;
    /** Activity and manager of the last continueShow, kept to show the next window; dropped by clear(). */
    private Activity activity;
    private FragmentManager fragmentManager;

    public static WindowTaskManager getInstance() {
        if (instance == null) {
            synchronized (WindowTaskManager.class) {
                if (instance == null) {
                    instance = new WindowTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a window; it is shown by continueShow or after the window shown before it is dismissed.
     */
    public synchronized void addWindow(WindowWrapper windowWrapper) {
        // A wrapper without a window is dropped, so showNext can call getWindow() unchecked.
        if (windowWrapper == null || windowWrapper.getWindow() == null) {
            return;
        }
        windows.add(windowWrapper);
    }

    /**
     * Shows the next queued window over the activity, when showing is enabled and none is shown.
     */
    public synchronized void continueShow(Activity activity, FragmentManager manager) {
        this.activity = activity;
        this.fragmentManager = manager;
        showNext();
    }

    /**
     * Turning showing back on shows nothing by itself; the next continueShow or dismissal does.
     */
    public synchronized void setEnableWindow(boolean enableWindow) {
        this.enableWindow = enableWindow;
    }

    /**
     * Empties the queue and forgets the shown window and the activity.
     */
    public synchronized void clear() {
        windows.clear();
        current = null;
        activity = null;
        fragmentManager = null;
    }

    private void showNext() {
        // Nothing is picked while showing is off, while a window is up, or when there is no live
        // activity; queued windows wait.
        if (!enableWindow || current != null || activity == null
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        WindowWrapper next = null;
        // The strict > keeps the earliest of equal priorities: priorities [A 2, B 3, C 3] pick B.
        // Wrappers whose canShow is false are skipped and stay in the list.
        for (WindowWrapper wrapper : windows) {
            if (wrapper.isCanShow() && (next == null
                    || wrapper.getPriority().getPriority() > next.getPriority().getPriority())) {
                next = wrapper;
            }
        }
        if (next == null) {
            return;
        }
        // Removed before show, so a dismissal reported during show cannot pick the same wrapper
        // again.
        windows.remove(next);
        current = next;
        final WindowWrapper shown = next;
        // The listener captures this exact wrapper, so onWindowDismissed can tell a stale report
        // from the current one.
        shown.getWindow().setOnWindowDismissListener(() -> onWindowDismissed(shown));
        // show may report its dismissal at once (nothing to show), which shows the next one.
        shown.getWindow().show(activity, fragmentManager);
    }

    private synchronized void onWindowDismissed(WindowWrapper wrapper) {
        // A window dismissed after clear(), or reporting twice, no longer moves the queue.
        if (current != wrapper) {
            return;
        }
        current = null;
        showNext();
    }
}
