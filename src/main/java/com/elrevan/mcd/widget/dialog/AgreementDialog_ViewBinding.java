/*
 * Fills the eight view fields of AgreementDialog from a root view and clears them again on unbind.
 * Each lookup goes through ButterKnife's required-view helper, so a missing id or a wrong view
 * type throws during binding. A binding can be unbound once; a second call throws.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  public AgreementDialog target;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // With no root given, lookups start at the decor view of the dialog's window, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
    this.target = target;

    // Throws, naming the field in its message, if the id is absent or the view is not a TextView.
    target.tv_dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tv_dialogTitle'", TextView.class);
    target.ll_agreementContent = Utils.findRequiredViewAsType(source, R.id.ll_agreement_content, "field 'll_agreementContent'", LinearLayout.class);
    target.tv_contentLine1 = Utils.findRequiredViewAsType(source, R.id.tv_content_line1, "field 'tv_contentLine1'", TextView.class);
    target.ll_agreementReject = Utils.findRequiredViewAsType(source, R.id.ll_agreement_reject, "field 'll_agreementReject'", LinearLayout.class);
    target.tv_rejectLine1 = Utils.findRequiredViewAsType(source, R.id.tv_reject_line1, "field 'tv_rejectLine1'", TextView.class);
    target.tv_agreementTitle = Utils.findRequiredViewAsType(source, R.id.tv_agreement_title, "field 'tv_agreementTitle'", TextView.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'button_cancel'", Button.class);
    target.button_sure = Utils.findRequiredViewAsType(source, R.id.dialog_yes, "field 'button_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tv_dialogTitle = null;
    target.ll_agreementContent = null;
    target.tv_contentLine1 = null;
    target.ll_agreementReject = null;
    target.tv_rejectLine1 = null;
    target.tv_agreementTitle = null;
    target.button_cancel = null;
    target.button_sure = null;
  }
}
