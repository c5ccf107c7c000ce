/*
 * Shows a full-width bottom sheet of share and moderation actions. onCreate binds the views, and
 * bindListeners gives each of the seven action rows a handler that dismisses the sheet and then
 * calls the matching OnClickListener method. The close icon and cancel button only dismiss. Every
 * listener method has an empty default, so a caller overrides just the actions it handles.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;

public class ShareDialog extends Dialog {

    public Context context;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.ll_wx_box)
    public LinearLayout ll_wxBox;
    @BindView(R.id.ll_wx_friend_box)
    public LinearLayout ll_wxFriendBox;

    @BindView(R.id.ll_qq_box)
    public LinearLayout ll_qqBox;
    @BindView(R.id.ll_qq_zone_box)
    public LinearLayout ll_qqZoneBox;

    @BindView(R.id.lL_copy_box)
    public LinearLayout ll_copyBox;
    @BindView(R.id.lL_black_box)
    public LinearLayout ll_blackBox;
    @BindView(R.id.lL_report_box)
    public LinearLayout ll_reportBox;

    @BindView(R.id.btn_cancel)
    public Button btn_cancel;


    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    /**
     * Read at tap time; when it is null, every action row just closes the sheet.
     */
    public OnClickListener clickListener;
    public void setOnClickListener(OnClickListener listener) { this.clickListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Bottom gravity with MATCH_PARENT width makes the sheet span the bottom edge; the height
        // wraps the layout's rows.
        window.setGravity(Gravity.BOTTOM);

        bindListeners();
    }

    /**
     * Called from onCreate after ButterKnife.bind; calling it before binding would hit null view
     * fields.
     */
    public final void bindListeners() {
        iv_close.setOnClickListener(this::onCloseClicked);

        btn_cancel.setOnClickListener(this::onCancelClicked);

        ll_wxBox.setOnClickListener(this::onWxClicked);
        ll_wxFriendBox.setOnClickListener(this::onWxFriendClicked);

        ll_qqBox.setOnClickListener(this::onQQClicked);
        ll_qqZoneBox.setOnClickListener(this::onQQZoneClicked);

        ll_copyBox.setOnClickListener(this::onCopyClicked);
        ll_blackBox.setOnClickListener(this::onBlackClicked);
        ll_reportBox.setOnClickListener(this::onReportClicked);
    }

    /**
     * Close and cancel behave alike: each dismisses without telling the listener, so the caller
     * cannot tell which one was used.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onWxClicked(View view) {
        // Every action handler uses this order, dismiss then notify, so the listener runs once the
        // sheet is already closing.
        dismiss();
        if (null != this.clickListener) { this.clickListener.onShareWx(); }
    }

    private void onWxFriendClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onShareWxFriend(); }
    }

    private void onQQClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onShareQQ(); }
    }

    private void onQQZoneClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onShareQQZone(); }
    }

    private void onCopyClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onCopy(); }
    }

    private void onBlackClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onBlack(); }
    }

    private void onReportClicked(View view) {
        dismiss();
        if (null != this.clickListener) { this.clickListener.onReport(); }
    }

    /**
     * Each method has an empty default body, so an implementation overrides only the actions it
     * needs; the other rows still close the sheet.
     */
    public interface OnClickListener {
        default void onShareWx() {}
        default void onShareWxFriend() {}
        default void onShareQQ() {}
        default void onShareQQZone() {}
        default void onCopy() {}
        default void onBlack() {}
        default void onReport() {}
    }

}
