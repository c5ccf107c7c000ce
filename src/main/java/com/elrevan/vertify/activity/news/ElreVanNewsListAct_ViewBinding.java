/*
 * Fills ElreVanNewsListAct's four view fields by looking up their ids under a root view, and
 * clears them on unbind. The one-argument form uses the activity window's decor view as that root,
 * so it only finds the views after setContentView has run. Each lookup throws if a view is missing
 * or has a different type.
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
import com.elrevan.mcd.widget.system.NavigationBar;

public class ElreVanNewsListAct_ViewBinding implements Unbinder {
  public ElreVanNewsListAct target;

  @UiThread
  public ElreVanNewsListAct_ViewBinding(ElreVanNewsListAct target) {
    // The decor view contains the content view set by the activity, so all four ids are searched
    // there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanNewsListAct_ViewBinding(ElreVanNewsListAct target, View source) {
    this.target = target;

    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanNewsListAct target = this.target;
    // target is cleared first, so calling unbind a second time throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields, navigation_bar included, are nulled so the activity no longer holds the
    // views.
    target.navigation_bar = null;
    target.listView = null;
    target.dataTips = null;
    target.dataProgress = null;
  }
}
