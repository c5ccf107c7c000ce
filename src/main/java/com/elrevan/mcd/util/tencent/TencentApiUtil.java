/*
 * Wraps one Tencent SDK instance so the app can share to QQ and QZone. The constructor first marks
 * permission as granted and then creates the instance with the app's QQ id and application
 * context; get() returns the one copy held by InstanceHolder. Both share methods run the same
 * checks in order: they drop null params, they require an installed QQ client (checkInstalled
 * shows a toast if it is missing), and they require a non-zero "req_type". Only then do they pass
 * the call to the SDK with a DefaultUiListener.
 */
package com.elrevan.mcd.util.tencent;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.elrevan.app.HQCHApplication;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.util.PublicUtil;

public class TencentApiUtil {
    public Tencent tencent;

    public static class InstanceHolder {
        public static TencentApiUtil instance = new TencentApiUtil();

        public static TencentApiUtil getInstance() {
            return instance;
        }
    }

    public static TencentApiUtil get() {
        return TencentApiUtil.InstanceHolder.getInstance();
    }

    public TencentApiUtil() {
        // This runs before createInstance so the SDK already has the permission flag when the
        // instance is built.
        Tencent.setIsPermissionGranted(true, YYGYConstants.MODEL);
        tencent = Tencent.createInstance(HQCHApplication.QQ_APP_ID, HQCHApplication.getInstance());
    }

    public boolean checkInstalled() {
        if (!tencent.isQQInstalled(HQCHApplication.getInstance())) {
            PublicUtil.initToast(HQCHApplication.getInstance(), "未安装QQ客户端");
            return false;
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params) {
        if (params == null)
            return;
        if (!checkInstalled())
            return;
        // A missing "req_type" key reads as 0, so a bundle without it is dropped silently, the
        // same as an explicit 0.
        int reqType = params.getInt("req_type", 0);
        if (reqType == 0)
            return;
        tencent.shareToQQ(activity, params, new DefaultUiListener());
    }

    public void shareToQZone(Activity activity, Bundle params) {
        if (params == null)
            return;
        if (!checkInstalled())
            return;
        int reqType = params.getInt("req_type", 0);
        if (reqType == 0)
            return;
        tencent.shareToQzone(activity, params, new DefaultUiListener());
    }
}
