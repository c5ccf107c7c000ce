/*
 * Phone-and-SMS-code screen that logs in or registers through one endpoint. bindListeners wires
 * the clicks after ButterKnife fills the view fields, and both the code button and the submit
 * button require the agreement to be checked first. The inherited countdown writes its label onto
 * the code button through setSmsCodeText. A successful submit stores the returned login data,
 * posts a LoginEvent and closes the screen.
 */
package com.elrevan.vertify.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.event.LoginEvent;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.auth.LoginVo;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.network.utils.Exceptions;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegisterOrLoginAct extends AuthBaseAct {
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.btn_get_code)
    public Button btn_getCode;

    @BindView(R.id.btn_loginOrReg)
    public Button btn_loginOrReg;
    @BindView(R.id.btn_wx)
    public Button btn_wx;
    @BindView(R.id.iv_check_box)
    public ImageView iv_checkBox;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    @BindView(R.id.tv_readAgreement)
    public TextView tv_readAgreement;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;


    @Override
    public void setSmsCodeText(String text) {
        // Called by the base class's countdown on each tick and at the end, so the button shows
        // either the remaining seconds or the default label.
        btn_getCode.setText(text);
    }

    //登录或者注册
    public final void submitLoginOrRegister(){
        // The toast puts the agreement view's current text after 请, so the message follows any
        // change to that text.
        if(!checkAgreement){
            PublicUtil.initToast(mContext,"请"+tv_agreement.getText().toString());
            return;
        }
        final String smsCode =et_code.getText().toString().trim();
        final String phone = et_phone.getText().toString().trim();

        // A trimmed phone shorter than 11 characters is rejected; longer values pass this check.
        if(StringUtil.isNull(phone)||phone.length()<11){
            PublicUtil.initToast(mContext,"请输入11位手机号");
            return;
        }
        // The code must be exactly 6 characters after trimming, so 12345 and 1234567 are both
        // refused.
        if(StringUtil.isNull(smsCode)||smsCode.length()!=6){
            PublicUtil.initToast(mContext,"请输入6位验证码");
            return;
        }
        loadDialog.show();
        //登录或者注册，注册和登录是同一个接口
        OkHttpUtils
                .post()
                .url(InterfaceConstant.GET_LOGIN_REG.getUrl())
                .addParams("phone", phone)
                .addParams("smsCode", smsCode)
                .build()
                .execute(new InterfaceCallback<LoginVo>() {
                    @Override
                    public void onResponse(BaseVo<LoginVo> vo, int id) {
                        loadDialog.dismiss();
                        //成功后的操作
                        getInfo().updateLoginInfo(vo.getData());
                        // The login data is stored before the event is posted and the screen
                        // finishes, so anything reacting to LoginEvent runs after the update.
                        EventBus.getDefault().post(new LoginEvent());
                        RegisterOrLoginAct.this.finish();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadDialog.dismiss();
                        PublicUtil.initToast(mContext, Exceptions.getExceptionMsg(e, "操作失败"));
                    }
                });


    }


    private void onLoginButtonClick(View sender){
        this.submitLoginOrRegister();
    }

    private void onGetCodeButtonClick(View sender){
        if(!checkAgreement){
            PublicUtil.initToast(mContext,"请"+tv_agreement.getText().toString());
            return;
        }
        // Passes type SMS_CODE_TYPE_1 to the shared request; the base class handles an empty phone
        // and an active countdown.
        getVerificationCode(et_phone.getText().toString().trim(), YYGYConstants.SMS_CODE_TYPE_1);
    }


    private void onCheckBoxClicked(View sender){
        switchCheckAgreement(iv_checkBox);
    }
    /**
     * Tapping the read-agreement text toggles the same check mark as the box itself.
     */
    private void onReadAgreementClicked(View sender){
        switchCheckAgreement(iv_checkBox);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_registerorlogin);
        // Binding must follow setContentView so that the views exist, and must come before
        // bindListeners, which dereferences the bound fields.
        ButterKnife.bind(this);
        bindListeners();
    }

    public final void bindListeners(){
        // Rounds the icon's corners with a 49dp radius converted to pixels.
        ImgUtil.clipViewCorner(iv_icon, PublicUtil.dip2px(49.0F));
        iv_checkBox.setOnClickListener(v -> onCheckBoxClicked(v));
        tv_readAgreement.setOnClickListener(v->onReadAgreementClicked(v));
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy content page, separately from the two toggle handlers.
                PublicUtil.toPrivacyContentUrl(RegisterOrLoginAct.this);
            }
        });
        btn_loginOrReg.setOnClickListener(v->onLoginButtonClick(v));
        btn_getCode.setOnClickListener(v->onGetCodeButtonClick(v));
    }
}
