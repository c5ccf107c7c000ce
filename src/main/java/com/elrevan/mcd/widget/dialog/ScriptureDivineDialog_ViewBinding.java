/*
 * Assigns the six @BindView fields of ScriptureDivineDialog by looking up each id in a source
 * view, and nulls them again on unbind. The one-argument constructor uses the dialog window's
 * decor view as that source, so it only finds the views after setContentView. unbind clears its
 * target first and throws if called a second time.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.system.PayTypeView;

public class ScriptureDivineDialog_ViewBinding implements Unbinder {
  public ScriptureDivineDialog target;

  @UiThread
  public ScriptureDivineDialog_ViewBinding(ScriptureDivineDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScriptureDivineDialog_ViewBinding(ScriptureDivineDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, with the
    // quoted field name in its message. A layout mismatch therefore fails here at binding time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", PayTypeView.class);
    target.iv_checkBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'iv_checkBox'", ImageView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScriptureDivineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.payType = null;
    target.iv_checkBox = null;
    target.tv_agreement = null;
    target.btn_commit = null;
  }
}
