/*
 * Finds the four views that ElreVanSinglePayTypeDialog needs under a root view, casts them to
 * their field types and assigns them, then nulls them again on unbind. A missing id or a
 * mismatched type makes the lookup throw, so the layout set in the dialog's onCreate must contain
 * every one of them. The one-argument constructor uses the window's decor view as the root.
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

public class ElreVanSinglePayTypeDialog_ViewBinding implements Unbinder {
  public ElreVanSinglePayTypeDialog target;

  @UiThread
  public ElreVanSinglePayTypeDialog_ViewBinding(ElreVanSinglePayTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanSinglePayTypeDialog_ViewBinding(ElreVanSinglePayTypeDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanSinglePayTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.btn_sure = null;
    target.tv_money = null;
  }
}
