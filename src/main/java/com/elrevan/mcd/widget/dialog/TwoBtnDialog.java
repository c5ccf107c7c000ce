/*
 * A centered confirmation dialog with a title, an optional message and two buttons. Its view is
 * inflated in the constructor, so the title, message and button handlers can be set before the
 * dialog is shown; onCreate then attaches that view and sizes the window. Both buttons dismiss the
 * dialog and then call their listener with 0 as the button index. The nested Builder wraps a
 * single instance that cannot be cancelled by the back key or an outside touch, and create()
 * returns that same instance.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;

public class TwoBtnDialog extends Dialog{

    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView dialog_title;
    private TextView dialog_message;
    private Button dialog_cancel;
    private Button dialog_confirm;

    public TwoBtnDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout attributes are not applied;
        // onCreate sets the window size instead.
        view = inflater.inflate(R.layout.dialog_two_btn, null);
        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_message = view.findViewById(R.id.dialog_message);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        dialog_confirm = view.findViewById(R.id.dialog_confirm);
        // The message row stays hidden unless setMessage is called.
        dialog_message.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // The rounded white drawable replaces the default window background.
        getWindow().setBackgroundDrawableResource(R.drawable.shape_corner_white_12);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math multiplies before dividing: a 1080 px wide screen gives 4320 / 5 = 864 px.
        lp.width= YYGYConstants.screenWidth *4 /5;
        lp.height= context.getResources().getDimensionPixelOffset(R.dimen.dp_160);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    /**
     * This overrides Dialog.setTitle so the text goes into the layout's title view instead of the
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.dialog_title.setText(title);
    }

    public void setMessage(CharSequence message) {
        this.dialog_message.setText(message);
        this.dialog_message.setVisibility(View.VISIBLE);
    }

    public void setConfirmButton(CharSequence text,final DialogInterface.OnClickListener listener) {
        this.dialog_confirm.setText(text);
        this.dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and both buttons pass 0 as the
                // index, so a shared listener cannot tell them apart by that value.
                dismiss();
                if (listener != null) {
                    listener.onClick(TwoBtnDialog.this, 0);
                }
            }
        });
    }

    public void setCancelButton(CharSequence text,final DialogInterface.OnClickListener listener) {
        this.dialog_cancel.setText(text);
        this.dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(TwoBtnDialog.this, 0);
                }
            }
        });
    }

    /**
     * Setters forward straight to the dialog created in the constructor, so the builder holds no
     * state of its own.
     */
    public static class Builder {

        private Context context;
        private TwoBtnDialog dialog;

        public Builder(Context context)
        {
            dialog = new TwoBtnDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            this.context = context;
        }

        public Builder setTitle(int titleId)
        {
            // The resource-id overloads resolve strings through the builder's context before
            // forwarding them.
            dialog.setTitle(context.getResources().getString(titleId));
            return this;
        }

        public Builder setTitle(CharSequence title)
        {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageId)
        {
            dialog.setMessage(context.getResources().getString(messageId));
            return this;
        }
        public Builder setMessage(CharSequence message)
        {
            dialog.setMessage(message);
            return this;
        }

        public Builder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setConfirmButton(context.getResources().getString(textId), listener);
            return this;
        }
        public Builder setConfirmButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setConfirmButton(text, listener);
            return this;
        }


        public Builder setCancelButton(int textId, final DialogInterface.OnClickListener listener) {
            dialog.setCancelButton(context.getResources().getString(textId), listener);
            return this;
        }
        public Builder setCancelButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            dialog.setCancelButton(text, listener);
            return this;
        }



        /**
         * Returns the same instance on every call; nothing is copied.
         */
        public TwoBtnDialog create()
        {
            return dialog;
        }

    }

}
