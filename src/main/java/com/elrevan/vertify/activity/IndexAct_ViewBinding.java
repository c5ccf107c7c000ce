/*
 * Looks up the tab bar in the activity's decor view, or in a given root, and assigns it to
 * IndexAct.tabBar; unbind sets it back to null. The lookup fails if R.id.free_tab_bar is missing
 * or is not a TabBar.
 */
package com.elrevan.vertify.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.system.TabBar;

public class IndexAct_ViewBinding implements Unbinder {
  public IndexAct target;

  @UiThread
  public IndexAct_ViewBinding(IndexAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAct_ViewBinding(IndexAct target, View source) {
    this.target = target;

    target.tabBar = Utils.findRequiredViewAsType(source, R.id.free_tab_bar, "field 'tabBar'", TabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAct target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
  }
}
