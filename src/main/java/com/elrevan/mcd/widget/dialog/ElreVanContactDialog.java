/*
 * A full-width dialog anchored to the bottom of the screen that shows a contact number and a
 * rounded picture, and lets the user copy that number to the clipboard. Each call to show() starts
 * a parameterless POST for the contact info and then displays the dialog. The response callback
 * stores the data in contactInfo and fills the views. The copy button reads contactInfo, so it
 * does nothing until a response with data has arrived. Request errors are ignored.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ZWUserInfoVo;
import com.elrevan.mcd.widget.photoview.RemoteImageView;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import okhttp3.Call;

public class ElreVanContactDialog extends Dialog {
    private Context context;

    @BindView(R.id.iv_code)
    RemoteImageView iv_code;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.btn_copy)
    Button btn_copy;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * Null until a response with non-null data arrives; later responses replace it only when they
     * also carry data.
     */
    private ZWUserInfoVo contactInfo;

    public ElreVanContactDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_contact_dialog);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width plus wrap-content height, with bottom gravity set below, gives a sheet that
        // spans the screen and hugs the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        bindListeners();
    }

    private void bindListeners() {
        iv_close.setOnClickListener(this::onCloseClick);
        btn_copy.setOnClickListener(this::onCopyClick);
    }

    private void onCopyClick(View view) {
        // Guards against a copy tap before any contact info has loaded.
        if (contactInfo != null) {
            PublicUtil.copy2Clipboard(getContext(), contactInfo.getWeixinNo());
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void loadContactInfo() {
        OkHttpUtils.post().url(InterfaceConstant.URL_GET_CONTACTINFO.getUrl()).build()
                .execute(new InterfaceCallback<ZWUserInfoVo>() {

                    @Override
                    public void onResponse(BaseVo<ZWUserInfoVo> response, int id) {
                        // A null response or null data leaves contactInfo and the views as they
                        // were, so a repeated show keeps the last loaded values.
                        if (response != null && response.getData() != null) {
                            contactInfo = response.getData();
                            tv_num.setText(contactInfo.getWeixinNo());
                            // The corner radius is 12 dp converted to pixels.
                            iv_code.setImageUrlCorner(contactInfo.getWeixinPicUrl(),
                                    PublicUtil.dip2px(12.0F));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void show() {
        // Every show sends a new request; the views are filled later through the callback.
        loadContactInfo();
        super.show();
    }
}
