/*
 * WebView subclass set up for scripts, DOM storage, cookies and mixed content, which can also
 * place a page's fullscreen video in a black overlay on the Activity's decor view. showCustomView
 * and hideCustomView take the same arguments WebChromeClient passes when a page enters and leaves
 * fullscreen. They share customView, fullscreenContainer and customViewCallback, and neither does
 * anything until setActivity has supplied an Activity. Showing adds the overlay, hides the status
 * bar and forces landscape; hiding reverses those steps, notifies the stored callback and forces
 * portrait. loadContent percent-decodes HTML text before loading it.
 */
package com.elrevan.mcd.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.net.URLDecoder;

/**
 * 可以在线播放视频的WebView
 */


public class MyWebView4Video extends WebView {
    /**
     * 视频全屏参数
     */
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * 视频view
     */
    public View customView;

    /**
     * 要全屏的布局
     */
    public FrameLayout fullscreenContainer;

    /**
     * 记录视频定制视图回调
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Stays null until setActivity is called, and the fullscreen and status-bar methods return
     * early while it is null.
     */
    public Activity activity;     //页面
    public Context context;     //上下文

    /**
     * Every constructor stores the context for building FullscreenHolder later and applies the
     * same settings through initWebSettings.
     */
    public MyWebView4Video(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebSettings();
    }

    public MyWebView4Video(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebSettings();
    }

    public MyWebView4Video(Context context) {
        super(context);
        this.context = context;
        initWebSettings();
    }

    /**
     * setFlags with FLAG_FULLSCREEN as the mask changes only that bit: visible passes 0 and clears
     * it, hidden passes the flag and sets it.
     */
    private void setStatusBarVisibility(boolean visible) {
        if (null == activity) return;
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 初始化WebSettings控件
     */
    public final void initWebSettings() {
        // Declared final, so a subclass cannot override this while the constructors call it,
        // before the subclass's own fields are set.
        WebSettings webSettings = this.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //支持内容重新布局
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // On API 21 and up, third-party cookies are enabled for this view only; older versions
        // have only the global setAcceptCookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        this.setVerticalScrollBarEnabled(false);  // 隐藏滚动条

        // Runs at the end of every construction, dropping both memory and disk cache even though
        // the cache mode above prefers cached copies.
        this.clearCache(true);
    }


    /**
     * 退出视频全屏
     */
    public void hideCustomView() {
        // Returns quietly when nothing is in fullscreen, so calling it twice, or without a prior
        // showCustomView, is harmless.
        if (null == activity) return;
        if (customView == null) return;

        setStatusBarVisibility(true);
        // Removes the same container that showCustomView added to the decor view; the field is
        // then cleared so a later show builds a new one.
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;

        customView = null;
        // customView is cleared before the callback runs, so a showCustomView triggered from
        // inside the callback is accepted instead of being rejected.
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        this.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //切换成竖屏
    }

    /**
     * 内容转码
     */
    public void loadContent(String content) {
        // Example: "50% off%20today" becomes "50%25 off%20today" after the first step and decodes
        // to "50% off today"; without that escape, the lone "%" would make URLDecoder throw. The
        // decoder also turns "+" into a space.
        try {
            content = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            content = URLDecoder.decode(content, "utf-8");
            content = content.replaceAll("width=device-width,", "");//去除页面设定的设备宽度
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null base URL means relative links and resources in the content have no origin to
        // resolve against.
        this.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // 视频播放全屏
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // With no Activity it returns without calling callback.onCustomViewHidden, unlike the
        // duplicate case below.
        if (null == activity) return;
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The overlay is added to the decor view, above all of the Activity's content, and both
        // the video and the overlay use the shared match-parent params to fill the window.
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

        // hideCustomView later forces portrait rather than restoring the previous orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);     //横屏显示，全屏
    }

    /**
     * 全屏容器界面
     */
    public static class FullscreenHolder extends FrameLayout {

        /**
         * Gives the fullscreen overlay a black background behind the video view.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        /**
         * Returning true takes every touch that reaches the overlay, so no touch passes through to
         * the page beneath the video.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
