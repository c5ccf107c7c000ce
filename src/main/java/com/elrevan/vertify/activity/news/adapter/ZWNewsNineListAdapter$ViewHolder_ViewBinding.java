/*
 * Binds the views of one grid row that holds four cells: for each cell its container, title text,
 * remote image and badge image, all looked up by id in the row's root view. The constructor fills
 * the holder's sixteen fields in cell order, and unbind sets every one of them back to null. Each
 * field keeps its view until unbind, so a holder must be bound before its views are read. A
 * binding can be cleared once only, since the target reference is dropped at the start of unbind.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

public class ZWNewsNineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here means the bindings are cleared.
   */
  public ZWNewsNineListAdapter.ViewHolder target;

  @UiThread
  public ZWNewsNineListAdapter$ViewHolder_ViewBinding(ZWNewsNineListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if the id is missing from the row layout or names a view of another
    // type, so the layout must contain all sixteen ids.
    target.rel_cell1 = Utils.findRequiredViewAsType(source, R.id.rel_cell1, "field 'rel_cell1'", RelativeLayout.class);
    // The first cell's title uses the id tv_title1, the same id the single-item row uses for its
    // title.
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", RemoteImageView.class);
    target.img_vip1 = Utils.findRequiredViewAsType(source, R.id.img_vip1, "field 'img_vip1'", ImageView.class);
    target.rel_cell2 = Utils.findRequiredViewAsType(source, R.id.rel_cell2, "field 'rel_cell2'", RelativeLayout.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", RemoteImageView.class);
    target.img_vip2 = Utils.findRequiredViewAsType(source, R.id.img_vip2, "field 'img_vip2'", ImageView.class);
    target.rel_cell3 = Utils.findRequiredViewAsType(source, R.id.rel_cell3, "field 'rel_cell3'", RelativeLayout.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.img_3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img_3'", RemoteImageView.class);
    target.img_vip3 = Utils.findRequiredViewAsType(source, R.id.img_vip3, "field 'img_vip3'", ImageView.class);
    target.rel_cell4 = Utils.findRequiredViewAsType(source, R.id.rel_cell4, "field 'rel_cell4'", RelativeLayout.class);
    target.tv_title4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_title4'", TextView.class);
    target.img_4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img_4'", RemoteImageView.class);
    target.img_vip4 = Utils.findRequiredViewAsType(source, R.id.img_vip4, "field 'img_vip4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZWNewsNineListAdapter.ViewHolder target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later call hit the guard above.
    this.target = null;

    // The fields are cleared in the same cell order they were bound in.
    target.rel_cell1 = null;
    target.tv_title1 = null;
    target.img_1 = null;
    target.img_vip1 = null;
    target.rel_cell2 = null;
    target.tv_title2 = null;
    target.img_2 = null;
    target.img_vip2 = null;
    target.rel_cell3 = null;
    target.tv_title3 = null;
    target.img_3 = null;
    target.img_vip3 = null;
    target.rel_cell4 = null;
    target.tv_title4 = null;
    target.img_4 = null;
    target.img_vip4 = null;
  }
}
