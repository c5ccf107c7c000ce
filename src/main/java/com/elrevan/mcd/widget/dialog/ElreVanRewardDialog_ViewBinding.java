/*
 * Binds the four views of ElreVanRewardDialog from a root view into its public fields and nulls
 * them on unbind. The dialog's ButterKnife.bind call runs this after setContentView, while the
 * one-argument constructor searches the window's decor view instead. Every lookup is required, so
 * a missing id or a view of another type throws.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class ElreVanRewardDialog_ViewBinding implements Unbinder {
  public ElreVanRewardDialog target;

  @UiThread
  public ElreVanRewardDialog_ViewBinding(ElreVanRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanRewardDialog_ViewBinding(ElreVanRewardDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanRewardDialog target = this.target;
    // unbind can succeed only once, because target is cleared first and a second call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_close = null;
    target.btn_sure = null;
    target.ll_content = null;
  }
}
