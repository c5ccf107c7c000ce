/*
 * A non-cancelable consent dialog with accept and reject buttons and two clickable agreement
 * links. onCreate inflates and binds the layout, puts the app name into its text and sets the
 * window to four fifths of the screen width. Accepting calls onSure and then dismisses. The first
 * reject press swaps in a reject pane and shrinks the window, and the second press calls onReject.
 * show(activity, fragmentManager) skips the dialog entirely when the user's protocol flag is "1".
 * In that case it calls onSure and the dismiss listener directly, so setOnWindowDismissListener
 * must be called before it.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.widget.window.IWindow;
import com.elrevan.mcd.widget.window.OnWindowDismissListener;

public class AgreementDialog extends Dialog implements IWindow {
	public Context context;
	@BindView(R.id.dialog_title)
	public TextView tv_dialogTitle;
	@BindView(R.id.ll_agreement_content)
	public LinearLayout ll_agreementContent;
	@BindView(R.id.tv_content_line1)
	public TextView tv_contentLine1;
	@BindView(R.id.ll_agreement_reject)
	public LinearLayout ll_agreementReject;
	@BindView(R.id.tv_reject_line1)
	public TextView tv_rejectLine1;
	@BindView(R.id.tv_agreement_title)
	public TextView tv_agreementTitle;
	@BindView(R.id.dialog_cancel)
	public Button button_cancel;
	@BindView(R.id.dialog_yes)
	public Button button_sure;

	public OnEventListener eventListener;
	public OnWindowDismissListener dismissListener;
	/**
	 * False until the first reject press; never reset, so every later press goes straight to
	 * onReject.
	 */
	public boolean rejectShown;

	public AgreementDialog(@NonNull Context context, int themeResId, OnEventListener eventListener) {
		super(context, themeResId);
		this.context = context;
		this.eventListener = eventListener;
	}

	@Override
	public String getClassName() {
		return AgreementDialog.class.getName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_agreement);
		// Binding must follow setContentView so the fields resolve, and setupViews must follow
		// binding because it uses those fields.
		ButterKnife.bind(this);
		setupViews();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Multiplication comes before division in integer math: a screenWidth of 1080 gives 1080 *
		// 4 / 5 = 864 pixels.
		attributes.width = YYGYConstants.screenWidth * 4 / 5;
		attributes.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_360);
		getWindow().setAttributes(attributes);
	}

	public final void setupViews() {
		setCancelable(false);
		String app_name = context.getResources().getString(R.string.app_name);
		// Every occurrence of the placeholder AAAA in the layout text is replaced by the app name.
		tv_contentLine1.setText(tv_contentLine1.getText().toString().replaceAll("AAAA", app_name));
		tv_rejectLine1.setText(tv_rejectLine1.getText().toString().replaceAll("AAAA", app_name));
		tv_agreementTitle.setHighlightColor(Color.TRANSPARENT);
		// LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick; the
		// transparent highlight stops the tapped span from being tinted.
		tv_agreementTitle.setMovementMethod(LinkMovementMethod.getInstance());
		tv_agreementTitle.setText(buildAgreementText());

		ll_agreementReject.setVisibility(View.GONE);

		button_sure.setOnClickListener(view -> onSureClick(view));
		button_cancel.setOnClickListener(view -> onRejectClick(view));
	}

	private void onSureClick(View view) {
		eventListener.onSure();
		// onSure runs before dismiss, so the dismiss listener, if set, fires after it.
		dismiss();
	}

	private void onRejectClick(View view) {
		if (!rejectShown) {
			rejectShown = true;
			ll_agreementContent.setVisibility(View.GONE);
			// Swaps the consent text for the reject explanation; the next press takes the else
			// branch.
			ll_agreementReject.setVisibility(View.VISIBLE);
			button_cancel.setText("不同意并退出");
			button_cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray9));
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_280);
			getWindow().setAttributes(attributes);
		} else {
			// The dialog is not dismissed here; closing or leaving is up to the listener.
			eventListener.onReject();
		}
	}

	@Override
	public void setOnWindowDismissListener(OnWindowDismissListener listener) {
		dismissListener = listener;
		// Dismissal calls dismissListener without a null check, so this must be called with a
		// non-null listener before the dialog closes.
		setOnDismissListener(di -> onDismissed(di));
	}

	private void onDismissed(DialogInterface di) {
		dismissListener.onDismiss();
	}

	@Override
	public void show(Activity activity, FragmentManager fragmentManager) {
		// With the flag "1" the dialog is never shown and both listeners run at once;
		// dismissListener must already be set.
		if ("1".equals(HQCHApplication.userInfo.getIsShowProtocol())) {
			eventListener.onSure();
			dismissListener.onDismiss();
		} else {
			show();
		}
	}

	public final SpannableString buildAgreementText() {
		int mainColor = ContextCompat.getColor(context, R.color.main);
		String userProtocol = "用户协议";
		String privacyProtocol = "隐私协议";
		SpannableString ss = new SpannableString("您可以阅读完整版"+userProtocol+"和"+privacyProtocol);
		// The prefix before the first link has 8 characters, so the first span covers indices 8 to
		// 11 (end 12 exclusive); the joining character sits at 12, so the second span starts at 13
		// and covers 13 to 16.
		int line1Start = 8;
		int line1Length = "用户协议".length();
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Both links open the same target through PublicUtil.toPrivacyContentUrl.
				PublicUtil.toPrivacyContentUrl(context);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				// super applies the default link styling, including the underline, and the color
				// is then replaced with the main color.
				ds.setColor(mainColor);
			}
		}, line1Start, line1Start + line1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int line2Start = 13;
		int line2Length = "隐私协议".length();
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				PublicUtil.toPrivacyContentUrl(context);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(mainColor);
			}
		}, line2Start, line2Start + line2Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public interface OnEventListener {
		void onSure();
		void onReject();
	}
}
