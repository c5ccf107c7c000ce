/*
 * Shows a full-width bottom sheet with two content-type choices and a close icon. onCreate binds
 * the three image views and wires their handlers. Choosing either type dismisses the sheet and
 * then reports YYGYConstants.CONTENT_TYPE_TEXT or CONTENT_TYPE_IMAGE to the listener, while close
 * only dismisses.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;

public class SelectPublishContentTypeDialog extends Dialog {

    public Context context;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.iv_type_text)
    public ImageView iv_typeText;
    @BindView(R.id.iv_type_image)
    public ImageView iv_typeImage;

    public SelectPublishContentTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    /**
     * Optional, and read at tap time: when it is null, a type tap still dismisses the sheet but
     * reports nothing.
     */
    public OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) { this.itemClickListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_publish_content_type);

        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Together with the MATCH_PARENT width, bottom gravity stretches the window across the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);

        bindListeners();
    }

    public final void bindListeners() {
        iv_close.setOnClickListener(this::onCloseClicked);

        iv_typeText.setOnClickListener(this::onTextTypeClicked);
        iv_typeImage.setOnClickListener(this::onImageTypeClicked);
    }

    private void onCloseClicked(View view) { dismiss(); }

    private void onTextTypeClicked(View view) {
        // Dismisses before notifying, so the listener runs with the sheet already closing; image
        // taps follow the same order.
        dismiss();

        if (null != this.itemClickListener) { this.itemClickListener.onItemClick(YYGYConstants.CONTENT_TYPE_TEXT); }
    }

    private void onImageTypeClicked(View view) {
        dismiss();

        if (null != this.itemClickListener) { this.itemClickListener.onItemClick(YYGYConstants.CONTENT_TYPE_IMAGE); }
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

}
