/*
 * Fills the eight view fields of VersionUpdateDialog by looking up their ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * the source, so it needs the dialog's content view to be set already. Each lookup fails with an
 * exception naming the field when the id is absent or the view is not of the expected type.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  @UiThread
  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target) {
    // The decor view contains the content view, so every id in the update layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target, View source) {
    this.target = target;

    target.tv_updateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_updateContent'", TextView.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.btn_install = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'btn_install'", Button.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.tv_progressStatus = Utils.findRequiredViewAsType(source, R.id.tv_progress_status, "field 'tv_progressStatus'", TextView.class);
    target.tv_progressPercent = Utils.findRequiredViewAsType(source, R.id.tv_progress_percent, "field 'tv_progressPercent'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateDialog target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null, so progress events that arrive later would
    // have no views to update.
    target.tv_updateContent = null;
    target.btn_download = null;
    target.btn_install = null;
    target.pb_progress = null;
    target.ll_progress = null;
    target.tv_progressStatus = null;
    target.tv_progressPercent = null;
    target.iv_close = null;
  }
}
