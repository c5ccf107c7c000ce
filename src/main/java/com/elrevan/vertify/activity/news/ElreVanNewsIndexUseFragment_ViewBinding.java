/*
 * Connects ElreVanNewsIndexUseFragment's three view fields to views found by id under a given root
 * view, and clears them again on unbind. Each lookup throws if the id is missing or the view has a
 * different type, so the root must already hold the inflated layout.
 */
package com.elrevan.vertify.activity.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.LoadDataTips;

public class ElreVanNewsIndexUseFragment_ViewBinding implements Unbinder {
  public ElreVanNewsIndexUseFragment target;

  @UiThread
  public ElreVanNewsIndexUseFragment_ViewBinding(ElreVanNewsIndexUseFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanNewsIndexUseFragment target = this.target;
    // Clearing target before the fields makes any second unbind call throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.listView = null;
    target.dataTips = null;
    target.dataProgress = null;
  }
}
