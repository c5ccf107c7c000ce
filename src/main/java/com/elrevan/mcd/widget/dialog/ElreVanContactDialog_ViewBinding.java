/*
 * Binds the four views of ElreVanContactDialog from a root view into the dialog's public fields,
 * and nulls them again in unbind. Each lookup is required, so it throws if the id is missing or
 * the view has a different type. unbind clears target before the fields, so a second call throws
 * instead of clearing twice.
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
import com.elrevan.mcd.widget.photoview.RemoteImageView;

public class ElreVanContactDialog_ViewBinding implements Unbinder {
  public ElreVanContactDialog target;

  @UiThread
  public ElreVanContactDialog_ViewBinding(ElreVanContactDialog target) {
    // Passes the window's decor view to the two-argument constructor as the search root, so the
    // dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanContactDialog_ViewBinding(ElreVanContactDialog target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", RemoteImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanContactDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.iv_code = null;
    target.tv_num = null;
    target.btn_copy = null;
  }
}
