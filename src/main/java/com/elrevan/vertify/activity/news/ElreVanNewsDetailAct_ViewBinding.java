/*
 * Connects ElreVanNewsDetailAct's view fields to the views of its layout and releases them again.
 * A constructor looks up each id under the given root and assigns the view to the matching field;
 * unbind clears the fields and drops the target.
 */
package com.elrevan.vertify.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.NavigationBar;

public class ElreVanNewsDetailAct_ViewBinding implements Unbinder {
  public ElreVanNewsDetailAct target;

  @UiThread
  public ElreVanNewsDetailAct_ViewBinding(ElreVanNewsDetailAct target) {
    // With no explicit root, the activity window's decor view is searched, so every id in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElreVanNewsDetailAct_ViewBinding(ElreVanNewsDetailAct target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type, so the layout must contain all seven views.
    target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", NavigationBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.btn_reward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'btn_reward'", Button.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanNewsDetailAct target = this.target;
    // Clearing target first makes a second unbind fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation_bar = null;
    target.tv_title = null;
    target.tv_time = null;
    target.mWebView = null;
    target.btn_reward = null;
    target.tv_count = null;
    target.dataProgress = null;
  }
}
