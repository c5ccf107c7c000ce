/*
 * Binds the four views of one news row to its holder's fields by looking up each layout id in the
 * row's root view, and clears those fields again on unbind, so a holder can be bound once and
 * released once.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

public class ZWNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here marks the bindings as already cleared.
   */
  public ZWNewsListAdapter.ViewHolder target;

  @UiThread
  public ZWNewsListAdapter$ViewHolder_ViewBinding(ZWNewsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title field is read from the id tv_title1; each lookup throws if the id is missing or
    // the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img'", RemoteImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWNewsListAdapter.ViewHolder target = this.target;
    // Unbinding a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call hit the guard above.
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.img_vip = null;
    target.img = null;
  }
}
