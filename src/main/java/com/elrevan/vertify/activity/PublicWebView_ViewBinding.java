/*
 * Finds the navigation bar, web view and progress bar by id in the decor view, or in a given root,
 * and assigns them to the PublicWebView fields; unbind sets them back to null. Each lookup throws
 * if the view is missing or has another type, and names the field in the message. The target is
 * cleared first, so a second unbind throws IllegalStateException.
 */
package com.elrevan.vertify.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.MyWebView4Video;
import com.elrevan.mcd.widget.system.NavigationBar;

public class PublicWebView_ViewBinding implements Unbinder {
  public PublicWebView target;

  @UiThread
  public PublicWebView_ViewBinding(PublicWebView target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicWebView_ViewBinding(PublicWebView target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView4Video.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
