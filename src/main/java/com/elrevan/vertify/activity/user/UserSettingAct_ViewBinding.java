/*
 * Looks up each view that UserSettingAct marks with BindView, assigns it to the matching field,
 * and clears those fields again on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which receives the id, a field description used in its error text, and the expected type.
 */
package com.elrevan.vertify.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.system.NavigationBar;

public class UserSettingAct_ViewBinding implements Unbinder {
  public UserSettingAct target;

  @UiThread
  public UserSettingAct_ViewBinding(UserSettingAct target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingAct_ViewBinding(UserSettingAct target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.ll_baseSetting = Utils.findRequiredViewAsType(source, R.id.ll_base_setting, "field 'll_baseSetting'", LinearLayout.class);
    target.ll_cancelAccount = Utils.findRequiredViewAsType(source, R.id.ll_cancel_account, "field 'll_cancelAccount'", LinearLayout.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
  }

  /**
   * A second call throws because target is already null. target is cleared before the fields, so
   * the check trips on any repeat call.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSettingAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigationBar = null;
    target.ll_baseSetting = null;
    target.ll_cancelAccount = null;
    target.btn_logout = null;
  }
}
