// Stand-in for the QQ SDK (com.tencent.tauth:qqopensdk), which is not served here. Written from
// the app's call sites (TencentApiUtil), not from the vendor SDK. QQ is not installed here: no
// share leaves the app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * QQ entry point on a device without QQ: isQQInstalled is false and each share reports onError to
 * its listener at once.
 */
public class Tencent {

    /** errorCode reported when a share needs the QQ client, which is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private Tencent() {
    }

    /**
     * The app's statement that the user agreed to the privacy terms; this stand-in collects
     * nothing, so there is nothing to hold back.
     */
    public static void setIsPermissionGranted(boolean granted, String model) {
    }

    /**
     * A new instance; without QQ the app id is not used.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    private static void reportNotInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装手机QQ", "QQ is not installed"));
        }
    }
}
