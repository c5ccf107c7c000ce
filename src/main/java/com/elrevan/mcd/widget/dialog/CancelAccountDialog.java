/*
 * A full-width dialog anchored to the bottom of the screen that confirms account cancellation only
 * after a confirmation row has been ticked. Every show() resets the tick and dims the commit
 * button. Tapping the row toggles agreed, the check icon and the button alpha together. Commit is
 * ignored until agreed, and then it dismisses the dialog and calls the listener. The close icon
 * dismisses without calling anything.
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

public class CancelAccountDialog extends Dialog {
	@BindView(R.id.iv_close)
	public ImageView iv_close;
	@BindView(R.id.ll_confirm)
	public LinearLayout ll_confirm;
	@BindView(R.id.iv_check)
	public ImageView iv_check;
	@BindView(R.id.btn_commit)
	public Button btn_commit;

	public Context context;
	public OnConfirmListener confirmListener;
	/**
	 * Mirrors the check icon; set to false on every show and flipped by toggleAgreed.
	 */
	public boolean agreed;

	public CancelAccountDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cancel_account);
		ButterKnife.bind(this);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		initListeners();
	}

	@Override
	public void show() {
		super.show();
		// Reset after super.show, because the first show runs onCreate, which binds iv_check and
		// btn_commit.
		agreed = false;
		iv_check.setBackgroundResource(R.drawable.icon_check);
		// Half alpha only dims the button; it stays clickable, and onCommitClick ignores presses
		// until agreed is true.
		btn_commit.setAlpha(0.5f);
	}

	public final void initListeners() {
		iv_close.setOnClickListener(view -> onCloseClick(view));
		ll_confirm.setOnClickListener(view -> onAgreeClick(view));
		btn_commit.setOnClickListener(view -> onCommitClick(view));
	}

	private void onCloseClick(View view) {
		dismiss();
	}

	private void onAgreeClick(View view) {
		toggleAgreed();
	}

	private void onCommitClick(View view) {
		if (!agreed) return;
		// Dismisses before calling the listener, so the listener runs with the dialog already
		// closing.
		dismiss();
		if (null != confirmListener) {
			confirmListener.onConfirm();
		}
	}

	public final void toggleAgreed() {
		agreed = !agreed;
		iv_check.setBackgroundResource(agreed ? R.drawable.icon_checked : R.drawable.icon_check);
		// Example: the first tap sets agreed to true, shows icon_checked and sets alpha 1; a
		// second tap returns to icon_check and 0.5.
		btn_commit.setAlpha(agreed ? 1f : 0.5f);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}

	public interface OnConfirmListener {
		void onConfirm();
	}
}
