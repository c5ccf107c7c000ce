/*
 * Binds each view field of ElreVanUserCenterFragment to the view with its resource id inside the
 * given root, and clears those fields again on unbind. The constructor runs on the UI thread after
 * the layout is inflated. Unbind works once only, since it drops its target reference first.
 */
package com.elrevan.vertify.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

public class ElreVanUserCenterFragment_ViewBinding implements Unbinder {
  public ElreVanUserCenterFragment target;

  @UiThread
  public ElreVanUserCenterFragment_ViewBinding(ElreVanUserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when an id is missing
    // or its view has another type; note that tv_name is looked up under R.id.iv_name.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RemoteImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'tv_name'", TextView.class);
    target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", Button.class);
    target.btn_openVip = Utils.findRequiredViewAsType(source, R.id.btn_openVip, "field 'btn_openVip'", Button.class);
    target.tv_vipSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_vipSubtitle, "field 'tv_vipSubtitle'", TextView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_noLogin = Utils.findRequiredViewAsType(source, R.id.ll_noLogin, "field 'll_noLogin'", LinearLayout.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", RemoteImageView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.ll_contact2 = Utils.findRequiredViewAsType(source, R.id.ll_contact2, "field 'll_contact2'", LinearLayout.class);
    target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElreVanUserCenterFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields sees null, so it must not run once
    // the bindings are cleared.
    target.iv_head = null;
    target.tv_name = null;
    target.btn_setting = null;
    target.btn_openVip = null;
    target.tv_vipSubtitle = null;
    target.ll_agreement = null;
    target.scrollView = null;
    target.ll_noLogin = null;
    target.iv_head2 = null;
    target.btn_login = null;
    target.ll_contact2 = null;
    target.ll_contact = null;
  }
}
