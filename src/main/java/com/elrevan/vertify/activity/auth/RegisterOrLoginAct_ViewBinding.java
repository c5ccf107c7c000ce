/*
 * Fills RegisterOrLoginAct's view fields by looking up each id in a source view, and clears them
 * again in unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup throws if the id is absent or the view has another type. unbind nulls every
 * field and can run only once.
 */
package com.elrevan.vertify.activity.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.app.R;

public class RegisterOrLoginAct_ViewBinding implements Unbinder {
    public RegisterOrLoginAct target;

    @UiThread
    public RegisterOrLoginAct_ViewBinding(RegisterOrLoginAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterOrLoginAct_ViewBinding(RegisterOrLoginAct target, View source) {
        this.target = target;

        // Fields are assigned inside the constructor, so the activity's content view must already
        // be set.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);

        target.btn_getCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_getCode'", Button.class);

        target.btn_loginOrReg = Utils.findRequiredViewAsType(source, R.id.btn_loginOrReg, "field 'btn_loginOrReg'", Button.class);
        target.btn_wx = Utils.findRequiredViewAsType(source, R.id.btn_wx, "field 'btn_wx'", Button.class);
        target.iv_checkBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'iv_checkBox'", ImageView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.tv_readAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'tv_readAgreement'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterOrLoginAct target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Dropping these references keeps the activity from holding its views after unbinding.
        target.et_phone = null;
        target.et_code = null;


        target.btn_getCode = null;
        target.btn_loginOrReg = null;

        target.btn_wx = null;
        target.iv_checkBox = null;
        target.tv_agreement = null;
        target.tv_readAgreement = null;
        target.iv_icon = null;

    }
}
