package com.elrevan.vertify.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.elrevan.mcd.widget.window.IWindow;
import com.elrevan.mcd.widget.window.OnWindowDismissListener;
import com.elrevan.mcd.widget.window.WindowPriority;
import com.elrevan.mcd.widget.window.WindowWrapper;

/** A window that only records being shown, queued on WindowTaskManager by the window tests. */
class ProbeWindow implements IWindow {
    boolean showing;
    private OnWindowDismissListener listener;

    WindowWrapper wrapped(WindowPriority priority) {
        return new WindowWrapper.Builder().priority(priority).window(this).setCanShow(true).build();
    }

    @Override
    public void show(Activity activity, FragmentManager manager) {
        showing = true;
    }

    @Override
    public void dismiss() {
        showing = false;
        listener.onDismiss();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public String getClassName() {
        return ProbeWindow.class.getName();
    }
}
