/*
 * Looks up the close icon and both type icons of SelectPublishContentTypeDialog in a source view
 * and stores them in the dialog's fields. By default that source is the window's decor view.
 * unbind nulls the fields and drops the target, and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class SelectPublishContentTypeDialog_ViewBinding implements Unbinder {
  public SelectPublishContentTypeDialog target;

  @UiThread
  public SelectPublishContentTypeDialog_ViewBinding(SelectPublishContentTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPublishContentTypeDialog_ViewBinding(SelectPublishContentTypeDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not an ImageView, naming the field in the
    // message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_typeText = Utils.findRequiredViewAsType(source, R.id.iv_type_text, "field 'iv_typeText'", ImageView.class);
    target.iv_typeImage = Utils.findRequiredViewAsType(source, R.id.iv_type_image, "field 'iv_typeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPublishContentTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call fail the null check
    // above.
    this.target = null;

    target.iv_close = null;
    target.iv_typeText = null;
    target.iv_typeImage = null;
  }
}
