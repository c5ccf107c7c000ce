/*
 * Fills ElreVanNewsIndexFragment's list, tips and progress fields from its inflated view, and
 * clears them again on unbind.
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

public class ElreVanNewsIndexFragment_ViewBinding implements Unbinder {
  public ElreVanNewsIndexFragment target;

  @UiThread
  public ElreVanNewsIndexFragment_ViewBinding(ElreVanNewsIndexFragment target, View source) {
    this.target = target;

    // The lookups search the view passed in, which is the one the fragment inflates. A missing or
    // mistyped view fails with an exception.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanNewsIndexFragment target = this.target;
    // Because target is cleared on the first unbind, a second call fails. Nulling the fields lets
    // the fragment let go of its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.dataTips = null;
    target.dataProgress = null;
  }
}
