/*
 * Assigns each BindView field of UserSettingBaseAct from the view tree and clears those fields
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which receives the id, a
 * field description for its error text and the expected class. The expected classes include the
 * RemoteImageView and LoadDataProgress widget types.
 */
package com.elrevan.vertify.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.photoview.RemoteImageView;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.NavigationBar;

public class UserSettingBaseAct_ViewBinding implements Unbinder {
  public UserSettingBaseAct target;

  @UiThread
  public UserSettingBaseAct_ViewBinding(UserSettingBaseAct target) {
    // Uses the window's decor view as the root for every lookup, so ids are searched across the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingBaseAct_ViewBinding(UserSettingBaseAct target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", RemoteImageView.class);
    target.et_nikeName = Utils.findRequiredViewAsType(source, R.id.et_nikeName, "field 'et_nikeName'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.dataProgress = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'dataProgress'", LoadDataProgress.class);
  }

  /**
   * Fails with IllegalStateException on a second call, since target is set to null before the five
   * fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSettingBaseAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigationBar = null;
    target.img_head = null;
    target.et_nikeName = null;
    target.btn_commit = null;
    target.dataProgress = null;
  }
}
