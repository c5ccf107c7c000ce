/*
 * Presents a full-width bottom payment sheet with a price title, a pay type picker, an agreement
 * checkbox with a tappable link, and a submit button. ButterKnife binds the views in onCreate.
 * show(payDetail) forces creation first, so the bound views exist before it fills them from the
 * pay detail. The agreed flag gates submission: commit reaches the OnSubmitListener with the
 * picker's selected PayType only after the checkbox is ticked, and each show resets it to
 * unticked.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.common.PayType;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.scripture.ScriptureDivinePayDetailVo;
import com.elrevan.mcd.widget.system.PayTypeView;
import com.elrevan.vertify.activity.PublicWebView;

public class ScriptureDivineDialog extends Dialog {

    public Context context;
    public ScriptureDivinePayDetailVo payDetail;

    /**
     * Starts false and only toggleAgreement changes it, which keeps it in step with the checkbox
     * image.
     */
    public boolean agreed;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.payType)
    public PayTypeView payType;

    @BindView(R.id.iv_check_box)
    public ImageView iv_checkBox;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;

    @BindView(R.id.btn_commit)
    public Button btn_commit;

    public ScriptureDivineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    public OnSubmitListener submitListener;
    public void setOnSubmitListener(OnSubmitListener listener) { this.submitListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_scripture_divine);

        // Fills the @BindView fields through ScriptureDivineDialog_ViewBinding. They are null
        // before this call, and bindListeners below depends on them.
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        bindListeners();
    }

    public void show(ScriptureDivinePayDetailVo payDetail) {
        // create runs onCreate on the first call, so the views are bound before they are filled.
        // payDetail is stored here so the agreement link reads the detail from this show.
        create();
        this.payDetail = payDetail;

        tv_title.setText("支付看看金额" + payDetail.getPrice() + "元");

        payType.initAdapter(payDetail.getPayType());

        // Reset the agreement checkbox each time the dialog is shown
        if (agreed) { toggleAgreement(); }

        super .show();
    }

    public final void bindListeners() {
        initAgreementText();

        iv_close.setOnClickListener(this::onCancelClicked);

        iv_checkBox.setOnClickListener(this::onAgreementCheckClicked);

        btn_commit.setOnClickListener(this::onCommitClicked);
    }

    public final void initAgreementText() {
        String text = "阅读并同意《看看服务协议》";
        // The clickable span runs from index 5 to the end of the text, so the first five
        // characters stay plain and the rest act as the link.
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Reads payDetail at tap time, so the link opens the agreement URL of the latest
                // show; before any show the field is null and a tap does nothing.
                ScriptureDivinePayDetailVo payDetail = ScriptureDivineDialog.this.payDetail;
                if (null == payDetail) { return; }

                Intent intent = new Intent(context, PublicWebView.class);
                intent.putExtra("title", "看看服务协议");
                intent.putExtra("urlStr", payDetail.getAgreementUrl());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff232323);
                ds.setUnderlineText(false);
            }
        }, 5, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv_agreement.setText(spannableString);

        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // color hides the tint drawn while the link is pressed.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onCancelClicked(View view) { dismiss(); }

    private void onAgreementCheckClicked(View view) { toggleAgreement(); }

    public final void toggleAgreement() {
        agreed = !agreed;
        // Swaps the checkbox drawable to match the new state, so two calls restore both the flag
        // and the image.
        iv_checkBox.setBackgroundResource(agreed ? R.drawable.icon_checked : R.drawable.icon_check);
    }

    private void onCommitClicked(View view) {
        if (!agreed) {
            // Reuses the agreement text, with a prefix, as the toast message, then returns without
            // notifying the listener.
            PublicUtil.initToast(context, "请" + tv_agreement.getText().toString());
            return;
        }

        // This method does not dismiss, so the sheet stays open after a submit.
        if (null != submitListener) { submitListener.onSubmit(payType.getSelectPayType()); }
    }

    public interface OnSubmitListener {
        void onSubmit(PayType payType);
    }
}
