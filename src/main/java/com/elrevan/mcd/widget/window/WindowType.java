/*
 * Names the kinds of on-screen element a window can take, from dialogs to activities.
 */
package com.elrevan.mcd.widget.window;

public enum WindowType {

    DIALOG,

    POUPOWINDOW,

    TOAST,

    SNACKBAR,

    WIDGET,

    ACTIVITY,

    OTHERS,

}
