/*
 * Fills the four view fields of SinglePickerDialog by looking up their ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * the source. Each lookup fails with an exception when the id is absent or the view has another
 * type.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class SinglePickerDialog_ViewBinding implements Unbinder {
  private SinglePickerDialog target;

  @UiThread
  public SinglePickerDialog_ViewBinding(SinglePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePickerDialog_ViewBinding(SinglePickerDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_pickerList = Utils.findRequiredViewAsType(source, R.id.rl_picker_list, "field 'rl_pickerList'", RecyclerView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePickerDialog target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_pickerList = null;
    target.btn_cancel = null;
    target.btn_sure = null;
  }
}
