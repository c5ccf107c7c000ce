/*
 * ButterKnife binding for StartAct: looks up iv_starter by id in the given view (the window decor
 * view by default) and clears it again on unbind.
 */
package com.elrevan.app;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartAct_ViewBinding implements Unbinder {
  public StartAct target;

  @UiThread
  public StartAct_ViewBinding(StartAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAct_ViewBinding(StartAct target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.iv_starter = Utils.findRequiredViewAsType(source, R.id.iv_starter, "field 'iv_starter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAct target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_starter = null;
  }
}
