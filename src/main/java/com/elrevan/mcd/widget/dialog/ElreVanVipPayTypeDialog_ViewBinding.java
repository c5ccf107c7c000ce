/*
 * Assigns the dialog's view fields by looking up each id in a root view and checking its type,
 * then clears them again on unbind. The one-argument constructor uses the dialog window's decor
 * view as the root, so the content layout must already be set when it runs.
 */
package com.elrevan.mcd.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class ElreVanVipPayTypeDialog_ViewBinding implements Unbinder {
    public ElreVanVipPayTypeDialog target;

    @UiThread
    public ElreVanVipPayTypeDialog_ViewBinding(ElreVanVipPayTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElreVanVipPayTypeDialog_ViewBinding(ElreVanVipPayTypeDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The quoted field
        // name only describes the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_checkBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'iv_checkBox'", ImageView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.tv_readAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'tv_readAgreement'", TextView.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ElreVanVipPayTypeDialog target = this.target;
        // A second unbind throws. The target reference is dropped before the fields are cleared,
        // so the binding no longer holds the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the dialog that reaches these fields gets null.
        target.tv_title = null;
        target.iv_close = null;
        target.iv_checkBox = null;
        target.tv_agreement = null;
        target.tv_readAgreement = null;
        target.btn_sure = null;
        target.scrollView = null;
        target.ll_content = null;
    }
}
