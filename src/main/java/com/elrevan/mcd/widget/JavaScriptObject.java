/*
 * Bridge object for page scripts: its one @JavascriptInterface method, index(), finishes the
 * Activity passed to the constructor.
 */
package com.elrevan.mcd.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 *  H5调用对象
 */
public class JavaScriptObject {
    // JS调用index()时要关闭的页面
    public Activity activity;

    public JavaScriptObject(Activity act) {
        this.activity = act;
    }

    @JavascriptInterface
    public void index() {
        activity.finish();
    }

}
