/*
 * Binds the two TextViews of a news type row onto ZWNewsTypeAdapter.ViewHolder. The constructor
 * sets the holder's fields from the row's view, and unbind sets them back to null. Binding runs
 * once per row and unbinding at most once.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

/**
 * Fills the ViewHolder fields from the inflated type row. Each lookup throws if the id is missing
 * or holds a view of another type.
 */
public class ZWNewsTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ZWNewsTypeAdapter.ViewHolder target;

  @UiThread
  public ZWNewsTypeAdapter$ViewHolder_ViewBinding(ZWNewsTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id is missing.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWNewsTypeAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_count = null;
  }
}
