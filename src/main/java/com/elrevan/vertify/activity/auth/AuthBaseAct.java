/*
 * Shared base for the sign-in screens: it builds the clickable agreement text, requests an SMS
 * code and runs a resend countdown, and toggles password visibility and the agreement check mark.
 * A successful getVerificationCode call starts startSmsCountdown, whose ticks pass label text to
 * setSmsCodeText for subclasses to display. countdownSeconds is the shared gate against repeated
 * requests. onCreate must run before any request because it creates the loading dialog, and
 * onDestroy cancels the timer.
 */
package com.elrevan.vertify.activity.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.auth.LoginVo;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.network.utils.Exceptions;

import okhttp3.Call;

public class AuthBaseAct  extends AppBaseAct {
    /** 是否显示密码 */
    public boolean showPass = false;
    /** 是否接受协议 */
    public boolean checkAgreement = false;
    /** 是否已经发送短信验证码. */
    public boolean hasGetSmsCode = false;

    /**
     * Countdown length of 120 seconds, used both as the timer duration (120 * 1000 ms) and as the
     * starting value of countdownSeconds.
     */
    public final  int smsCodeTotalSeconds = 2*60;
    /**
     * Seconds left before another code may be requested; while this is above zero,
     * getVerificationCode returns early.
     */
    public int countdownSeconds = 0;

    /** 每秒回调一次onTick，倒计时结束时调用onFinish */
    public CountDownTimer countDownTimer;

    /**
     * Span offsets are character indices in the 17-character sentence: 5 to 11 covers 《用户协议》 and
     * 11 to 17 covers 《隐私协议》, so rewording the text means recomputing them.
     */
    public SpannableString getAgreementContent(){
        SpannableString string=new SpannableString("阅读并同意《用户协议》《隐私协议》");
        ClickableSpan userAgreementSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PublicUtil.toPrivacyContentUrl(mContext);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF232323);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(userAgreementSpan, 5, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan privacyAgreementSpan=new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                PublicUtil.toPrivacyContentUrl(mContext);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF232323);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(privacyAgreementSpan, 11, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    /**
     * Only emptiness of the phone is checked here, not its length. The loading dialog is shown
     * before the call and dismissed in both callbacks.
     */
    public  void getVerificationCode(String phone,int type){
        if(countdownSeconds>0){
            //倒计时未结束
            return;
        }
        if(StringUtil.isNull(phone)){
            PublicUtil.initToast(mContext, "请输入11位手机号");
            return;
        }
        loadDialog.show();
        OkHttpUtils
                .post()
                .url(InterfaceConstant.GET_VERIFICATION_CODE.getUrl())
                .addParams("phone", phone)
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new InterfaceCallback<LoginVo>() {
                    @Override
                    public void onResponse(BaseVo<LoginVo> vo, int id) {
                        loadDialog.dismiss();
                        PublicUtil.initToast(mContext, "验证码已发送");
                        // The countdown starts only after a successful send, so a failure leaves
                        // countdownSeconds at 0 and allows an immediate retry.
                        AuthBaseAct.this.startSmsCountdown();
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadDialog.dismiss();
                        PublicUtil.initToast(mContext, Exceptions.getExceptionMsg(e, "获取短信验证码失败"));
                    }
                });
    }

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the dialog exists before any subclass listener can show it.
        this.loadDialog = this.createLoadingDialog();
    }


    /**
     * 子类实现，显示获取验证码按钮上的文字
     * @param text
     */
    public void setSmsCodeText(String text){};


    //发送短信后调用，开启倒计时
    public final void startSmsCountdown() {
        // The timer is built once and reused; later calls just reset countdownSeconds and restart
        // it, and hasGetSmsCode is set only on that first build.
        if(countDownTimer==null){
            hasGetSmsCode = true;
             countDownTimer=new CountDownTimer(smsCodeTotalSeconds*1000,1000) {
                 @Override
                 public void onTick(long millisUntilFinished) {
                     // The post-decrement shows the value and then lowers it: 120秒后重新获取, then 119,
                     // and so on.
                     AuthBaseAct.this.setSmsCodeText((AuthBaseAct.this.countdownSeconds--)+"秒后重新获取");
                 }

                 @Override
                 public void onFinish() {
                     AuthBaseAct.this.countdownSeconds = 0;
                     AuthBaseAct.this.setSmsCodeText("获取验证码");
                 }
             };
        }
        // Reset before start so that the first tick shows the full 120.
        countdownSeconds = smsCodeTotalSeconds;
        countDownTimer.start();
    }

    public void setAgreementContent(TextView tvAgreement){
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides
        // the background of a pressed span.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(getAgreementContent());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating a destroyed screen, and nulling lets a later start
        // build a fresh timer.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 根据showPass的值切换密码的显示方式和眼睛图标
     */
    public void setPasswordInputType(EditText inputPd,ImageView btnEye) {
        inputPd.clearFocus();
        // showPass is only read here; switchShowPass flips it before calling this method.
        if (showPass) {
            // Text shown: the variation alone, without TYPE_CLASS_TEXT as the masked type has.
            inputPd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnEye.setBackgroundResource(R.drawable.icon_eye_show);
        } else {
            inputPd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnEye.setBackgroundResource(R.drawable.icon_eye_hide);
        }
    }

    /**
     * 切换是否接受协议，并更新勾选图标
     * @param ivCheck
     */
    public void switchCheckAgreement(ImageView ivCheck) {
        checkAgreement = !checkAgreement;
        ivCheck.setBackgroundResource(checkAgreement ? R.drawable.icon_checked:R.drawable.icon_check);
    }


    public void switchShowPass(EditText etPass, ImageView btnEye)
    {
        showPass = !showPass;
        setPasswordInputType(etPass, btnEye);
    }



}
