/*
 * A full-width dialog anchored to the bottom of the screen that lets the user pick one of two
 * options and confirm it. onCreate inflates the layout, binds the views, sizes the window and
 * calls initListeners, which sets payType to 2 and wires the taps. Tapping a row goes through
 * setPayType, which stores the choice and redraws both check boxes. The confirm button passes
 * payType to the listener and then dismisses, and the close icon calls onClose and then dismisses.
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

/**
 * @Description: 支付方式选择
 */
public class ElreVanPayDialog extends Dialog {

  @BindView(R.id.iv_close)
  public ImageView iv_close;

  @BindView(R.id.iv_check_box_zfb)
  public ImageView iv_check_box_zfb;

  @BindView(R.id.iv_check_box_wx)
  public ImageView iv_check_box_wx;

  @BindView(R.id.ll_wx)
  public LinearLayout ll_wx;

  @BindView(R.id.ll_zfb)
  public LinearLayout ll_zfb;

  @BindView(R.id.btn_sure)
  public Button btn_sure;

  /**
   * Holds the selected option: 2 after initListeners and 1 after an ll_zfb tap. It is passed to
   * onSubmit unchanged.
   */
  public int payType;

  public Context context;

  public OnSubmitListener submitListener;

  public ElreVanPayDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.elrevan_pay_dialog);
    ButterKnife.bind(this);
    Window win = this.getWindow();
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    this.getWindow().setAttributes(lp);

    win.setGravity(Gravity.BOTTOM);

    initListeners();

  }

  private void onWxClick(View view) {
    setPayType(2);
  }

  private void onZfbClick(View view) {
    setPayType(1);
  }

  private void onSureClick(View view) {
    if (submitListener != null) {
      submitListener.onSubmit(payType);
    }
    dismiss();
  }

  /**
   * This icon is the only path to onClose; a dismissal by any other route calls neither listener
   * method.
   */
  private void onCloseClick(View view) {
    if (submitListener != null) {
      submitListener.onClose();
    }
    dismiss();
  }

  /**
   * Changes payType and the icons together, and uses the bound check-box views, so call it only
   * after onCreate has run.
   */
  public final void setPayType(int type) {
    this.payType = type;
    updateCheckBoxes();
  }

  public final void initListeners() {

    // Resets to 2 before any row can be tapped, so confirming without tapping a row submits 2.
    payType = 2;
    updateCheckBoxes();

    ll_wx.setOnClickListener(view -> onWxClick(view));
    ll_zfb.setOnClickListener(view -> onZfbClick(view));
    btn_sure.setOnClickListener(view -> onSureClick(view));
    iv_close.setOnClickListener(view -> onCloseClick(view));

  }


  /**
   * Any value other than 2 marks iv_check_box_zfb as checked; for example, setPayType(1) gives
   * iv_check_box_zfb icon_checked and iv_check_box_wx icon_check.
   */
  public final void updateCheckBoxes() {
    if (payType == 2) { //微信支付
      iv_check_box_zfb.setBackgroundResource(R.drawable.icon_check);
      iv_check_box_wx.setBackgroundResource(R.drawable.icon_checked);
    } else {
      iv_check_box_zfb.setBackgroundResource(R.drawable.icon_checked);
      iv_check_box_wx.setBackgroundResource(R.drawable.icon_check);
    }
  }


  public interface OnSubmitListener {
    void onSubmit(int payType);

    void onClose();
  }


  public void setOnSubmitListener(
          OnSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public void show() {
    super.show();
  }

}
