/*
 * Defines a window that is shown from an Activity through a FragmentManager. It can be dismissed,
 * checked for visibility, reports its dismissal to a listener, and gives its class name.
 */
package com.elrevan.mcd.widget.window;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public interface IWindow {
    public void show(Activity activity, FragmentManager manager);

    public void dismiss();

    public boolean isShowing();

    public void setOnWindowDismissListener(OnWindowDismissListener listener);


    public String getClassName();
}
