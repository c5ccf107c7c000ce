/*
 * Looks up the six views of ElreVanPayDialog under a root view, casts them to their field types
 * and stores them in the dialog, then clears them on unbind. ButterKnife.bind(this) in the
 * dialog's onCreate triggers this after setContentView, so every id must exist in that layout with
 * a matching type, or the lookup throws.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class ElreVanPayDialog_ViewBinding implements Unbinder {
  public ElreVanPayDialog target;

  @UiThread
  public ElreVanPayDialog_ViewBinding(ElreVanPayDialog target) {
    // Uses the dialog window's decor view as the root, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanPayDialog_ViewBinding(ElreVanPayDialog target, View source) {
    this.target = target;

    // Each description string names the field in the exception message when the view is missing or
    // has the wrong type.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_check_box_zfb = Utils.findRequiredViewAsType(source, R.id.iv_check_box_zfb, "field 'iv_check_box_zfb'", ImageView.class);
    target.iv_check_box_wx = Utils.findRequiredViewAsType(source, R.id.iv_check_box_wx, "field 'iv_check_box_wx'", ImageView.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanPayDialog target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws here instead of
    // succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.iv_check_box_zfb = null;
    target.iv_check_box_wx = null;
    target.ll_wx = null;
    target.ll_zfb = null;
    target.btn_sure = null;
  }
}
