/*
 * Base fragment that mirrors AppBaseAct. It has the same loading-dialog helpers and lazily built
 * user info, and adds a one-time initData hook run from onActivityCreated. mContext is only
 * assigned in onCreate, so the helpers that read it must not run before then.
 */
package com.elrevan.vertify.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.vertify.base.ClientPersonInfo;

public abstract class AppBaseFragment extends Fragment {
    public Context mContext;  //本Activity的Context
    public Dialog loadDialog; //loadingDialog
    public Dialog createLoadingDialog() {
        return createLoadingDialog(R.string.loaddata);
    }
    public Dialog createLoadingDialog(int strId) {
        return PublicUtil.createLoadingDialog(mContext, strId);
    }

    public ClientPersonInfo info;
    public ClientPersonInfo getInfo() {
        if(null == info) info = new ClientPersonInfo(mContext);
        return info;
    }
    public String getUserId() { return getInfo().getUserId(); }

    // 只被初始化（initData）一次
    public boolean needsDataInit = true;

    //子类实现的数据加载方法
    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared before initData runs, so the hook fires once per instance even
        // though onActivityCreated runs again each time the view is recreated.
        if(needsDataInit) {
            needsDataInit = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is released before super.onDestroy.
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog.cancel();
            loadDialog = null;
        }
        super.onDestroy();
    }

    public void toLoginAct() {
        PublicUtil.toLoginAct(mContext);
    }
}
