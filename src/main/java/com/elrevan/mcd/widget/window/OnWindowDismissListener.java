/*
 * Gives IWindow implementations and WindowHelper a callback for when a window is dismissed.
 */
package com.elrevan.mcd.widget.window;

public interface OnWindowDismissListener {

    public void onDismiss();
}
