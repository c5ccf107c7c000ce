/*
 * Fills CancelAccountDialog's four view fields through ButterKnife's required-view lookups, which
 * throw on a missing id or a wrong view type, and clears them on unbind. Unbinding is allowed
 * once.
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

public class CancelAccountDialog_ViewBinding implements Unbinder {
  public CancelAccountDialog target;

  @UiThread
  public CancelAccountDialog_ViewBinding(CancelAccountDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountDialog_ViewBinding(CancelAccountDialog target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails the null check.
    this.target = null;

    target.iv_close = null;
    target.ll_confirm = null;
    target.iv_check = null;
    target.btn_commit = null;
  }
}
