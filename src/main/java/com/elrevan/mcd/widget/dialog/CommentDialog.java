/*
 * A full-width comment input dialog anchored to the bottom of the screen. show(hintText) creates
 * the dialog so its views are bound, sets the hint, clears the text and then shows it. Commit
 * trims the input, shows a toast instead when StringUtil.isNull reports it, and otherwise passes
 * the text to the listener. The dialog is never dismissed on commit; only cancel closes it.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;

public class CommentDialog extends Dialog {
	@BindView(R.id.et_content) public EditText et_content;
	@BindView(R.id.btn_cancel) public TextView btn_cancel;
	@BindView(R.id.btn_commit) public TextView btn_commit;

	public Context context;
	public OnCommitListener commitListener;

	public CommentDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment);
		ButterKnife.bind(this);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		// WRAP_CONTENT lets the window height follow the layout rather than the theme's default.
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		initListeners();
	}

	public final void initListeners() {
		btn_cancel.setOnClickListener(view -> onCancelClick(view));
		btn_commit.setOnClickListener(view -> onCommitClick(view));
	}

	private void onCancelClick(View view) {
		dismiss();
	}

	private void onCommitClick(View view) {
		String content = et_content.getText().toString().trim();
		// When StringUtil.isNull reports the trimmed text, a toast asks for content and the
		// listener is not called.
		if (StringUtil.isNull(content)) {
			PublicUtil.initToast(context,"请填写评论内容");
			return;
		}
		if (null != commitListener) {
			// The dialog stays open after commit; the caller decides when to close it or clear the
			// text.
			commitListener.onCommit(content);
		}
	}

	public void setHint(String hint) {
		// Uses a bound view, so it needs onCreate to have run; show(hintText) ensures this by
		// calling create first.
		et_content.setHint(hint);
	}

	public void setOnCommitListener(OnCommitListener listener) {
		commitListener = listener;
	}

	public void cleanContent() {
		et_content.setText("");
	}

	public void show(String hintText) {
		// create runs onCreate on the first call only, so the views are bound before setHint and
		// cleanContent touch them.
		create();
		setHint(hintText);
		cleanContent();
		show();
	}

	public interface OnCommitListener {
		void onCommit(String content);
	}
}
