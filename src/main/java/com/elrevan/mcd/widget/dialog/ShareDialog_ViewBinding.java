/*
 * Binds the nine ShareDialog view fields from a source view and clears them on unbind. The
 * one-argument constructor takes that source from the dialog window's decor view. Each lookup
 * throws if its id is missing or has the wrong type, and unbind refuses to run twice.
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

public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The decor view holds the content set in onCreate, so this constructor only finds the views
    // after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_wxBox = Utils.findRequiredViewAsType(source, R.id.ll_wx_box, "field 'll_wxBox'", LinearLayout.class);
    target.ll_wxFriendBox = Utils.findRequiredViewAsType(source, R.id.ll_wx_friend_box, "field 'll_wxFriendBox'", LinearLayout.class);
    target.ll_qqBox = Utils.findRequiredViewAsType(source, R.id.ll_qq_box, "field 'll_qqBox'", LinearLayout.class);
    target.ll_qqZoneBox = Utils.findRequiredViewAsType(source, R.id.ll_qq_zone_box, "field 'll_qqZoneBox'", LinearLayout.class);
    // The copy, black and report rows use ids with the lL_ prefix from the layout resources, while
    // their fields use ll_.
    target.ll_copyBox = Utils.findRequiredViewAsType(source, R.id.lL_copy_box, "field 'll_copyBox'", LinearLayout.class);
    target.ll_blackBox = Utils.findRequiredViewAsType(source, R.id.lL_black_box, "field 'll_blackBox'", LinearLayout.class);
    target.ll_reportBox = Utils.findRequiredViewAsType(source, R.id.lL_report_box, "field 'll_reportBox'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A null target means unbind already ran, so a repeat call throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.ll_wxBox = null;
    target.ll_wxFriendBox = null;
    target.ll_qqBox = null;
    target.ll_qqZoneBox = null;
    target.ll_copyBox = null;
    target.ll_blackBox = null;
    target.ll_reportBox = null;
    target.btn_cancel = null;
  }
}
