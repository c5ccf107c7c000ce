/*
 * Base activity for the app's screens. onCreate registers the activity with HQCHApplication,
 * measures the display once, forces portrait and sets up the status bar; onDestroy unregisters it
 * and drops any loading dialog held in loadDialog. The user info is built on first use and read by
 * getCurrentUserId. Touch dispatch closes the keyboard when a press lands outside the focused
 * EditText. Subclasses call super.onCreate before their own setup.
 */
package com.elrevan.vertify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StatusBarUtils;
import com.elrevan.vertify.base.ClientPersonInfo;

public abstract class AppBaseAct extends FragmentActivity {
    /**
     * Set to this at construction and set again in onCreate, so it always refers to this activity.
     */
    public Context mContext = this;  //本Activity的Context
    public int pageSize = 20; //默认的每页个数
    public Dialog loadDialog; //loadingDialog
    /**
     * Uses the default R.string.loaddata text. The dialog is returned, not stored, so it is only
     * closed in onDestroy if the caller assigns it to loadDialog.
     */
    public Dialog createLoadingDialog() {
        return createLoadingDialog(R.string.loaddata);
    }
    public Dialog createLoadingDialog(int strId) {
        return PublicUtil.createLoadingDialog(mContext, strId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {
                PublicUtil.closeKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸在edttext外部
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    public ClientPersonInfo info;
    public ClientPersonInfo getInfo() {
        // Created on the first call and reused afterwards.
        if(null == info) info = new ClientPersonInfo(mContext);
        return info;
    }
    public String getCurrentUserId() { return getInfo().getUserId(); }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        HQCHApplication.getInstance().addActivity(this);
        mContext = this;

        if(HQCHApplication.DEBUG){
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>class name:" + this.getClass().getName());
        }
        //initBaseDisplaySize
        if(YYGYConstants.statusBarHeight <= 0 || YYGYConstants.screenWidth <= 0){
            PublicUtil.initBaseDisplaySize(AppBaseAct.this);
        }
        //初始化强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //初始化系统状态栏
        StatusBarUtils.with(this)
                .init(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here keeps the application's activity list from holding a destroyed
        // activity.
        HQCHApplication.getInstance().removeActivity(this);
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog.cancel();
            // Clearing the field drops the reference to the dialog once the activity is gone.
            loadDialog = null;
        }
    }

    public void toLoginAct() {
        PublicUtil.toLoginAct(mContext);
    }
}
