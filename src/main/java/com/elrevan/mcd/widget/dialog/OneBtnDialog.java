/*
 * Builds a centered one-button alert whose title, optional message and confirm button come from an
 * inflated layout. The constructor inflates and finds the views up front so the setters can fill
 * them before the dialog is shown. onCreate later attaches that view and sizes the window. Builder
 * makes the dialog non-cancelable and forwards each setter straight to the instance it holds.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;

public class OneBtnDialog extends Dialog {

    public LayoutInflater inflater;

    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);

        Window window = getWindow();
        // The rounded white shape replaces the default window background. The size below is
        // applied by writing the fetched attributes back with setAttributes.
        window.setBackgroundDrawableResource(R.drawable.shape_corner_white_12);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a screenWidth of 1080 gives
        // 1080*4/5 = 864, whereas 4/5 alone would be 0. The height is fixed at dp_160 and does not
        // grow with the message.
        layoutParams.width = YYGYConstants.screenWidth * 4 / 5;
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_160);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);

    }

    public OneBtnDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.dialog_one_btn, null);
        titleView = rootView.findViewById(R.id.dialog_title);
        messageView = rootView.findViewById(R.id.dialog_message);
        confirmButton = rootView.findViewById(R.id.dialog_confirm);
        // The message row is GONE and takes no space until setMessage makes it visible, so a
        // title-only dialog has no blank row.
        messageView.setVisibility(View.GONE);
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view instead of the
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setConfirmButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, which receives this dialog and 0 as the
                // which value; a null listener makes the button a plain close.
                dismiss();
                if (listener != null) { listener.onClick(OneBtnDialog.this, 0); }
            }
        });
    }

    public static class Builder {
        public Context context;
        public OneBtnDialog dialog;

        public Builder(Context context) {
            OneBtnDialog dialog = new OneBtnDialog(context);
            // Neither back presses nor outside touches close it, so within the dialog the confirm
            // button is the only control that dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            this.dialog = dialog;
            this.context = context;
        }

        /**
         * Returns the same instance on every call. Each setter has already applied its value to
         * it, so the order of setter calls does not matter.
         */
        public OneBtnDialog create() {
            return dialog;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getResources().getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getResources().getString(messageId));
        }

        public Builder setMessage(CharSequence msg) {
            dialog.setMessage(msg);
            return this;
        }

        public Builder setConfirmButton(int textId, final DialogInterface.OnClickListener listener) {
            return setConfirmButton(context.getResources().getString(textId), listener);
        }

        public Builder setConfirmButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            dialog.setConfirmButton(text, listener);
            return this;
        }

    }

}
