/*
 * Fills ElreVanNewsNineListAct's four view fields by looking up their ids under a root view, and
 * clears them on unbind. The one-argument constructor takes the activity window's decor view as
 * root, so it only finds the views once the content view is set. Each lookup throws if a view is
 * missing or has a different type.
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

public class ElreVanNewsNineListAct_ViewBinding implements Unbinder {
  public ElreVanNewsNineListAct target;

  @UiThread
  public ElreVanNewsNineListAct_ViewBinding(ElreVanNewsNineListAct target) {
    // The decor view contains the activity's content view, so every bound id is looked up under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanNewsNineListAct_ViewBinding(ElreVanNewsNineListAct target, View source) {
    this.target = target;

    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullDownListView.class);
    target.dataTips = Utils.findRequiredViewAsType(source, R.id.data_tips, "field 'dataTips'", LoadDataTips.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanNewsNineListAct target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field, navigation_bar included, drops the activity's references to its views.
    target.navigation_bar = null;
    target.listView = null;
    target.dataTips = null;
    target.dataProgress = null;
  }
}
