/*
 * Screen that shows one web page named by the intent extras "urlStr" and "title". onCreate binds
 * the views and reads the extras. initViews then checks the url and sets the title and back
 * button, and initWebView installs the clients and a JavaScript bridge before loading the page.
 * Full-screen video from the page is passed to MyWebView4Video.
 */
package com.elrevan.vertify.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.widget.JavaScriptObject;
import com.elrevan.mcd.widget.MyWebView4Video;
import com.elrevan.mcd.widget.system.NavigationBar;

public class PublicWebView extends AppBaseAct {
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.web_view)
    public MyWebView4Video mWebView;
    @BindView(R.id.view_progressbar)
    public ProgressBar progressBar;

    public String url, title;
    private void onBackClicked(View view) {
        finish();
    }

    //初始化交互
    public final void initWebView() {
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated link itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the value. For example, 40
                // shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Full-screen content such as video is handed to the custom web view and later
                // removed by hideCustomView.
                mWebView.showCustomView(view, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onHideCustomView() {
                mWebView.hideCustomView();
            }
        });

        // Exposes a JavaScriptObject that holds this activity to page script as requestFromJs. It
        // is added before loadUrl because an interface only becomes visible to pages loaded after
        // it is added.
        mWebView.addJavascriptInterface(new JavaScriptObject(PublicWebView.this), "requestFromJs");
        mWebView.loadUrl(url);
    }

    public final void initViews() {
        // If StringUtil.isNull reports the url missing, a toast is shown and the screen finishes;
        // the return keeps the WebView from being set up.
        if(StringUtil.isNull(url)) {
            PublicUtil.initToast(mContext, "url地址错误");
            finish();
            return;
        }

        navigationBar.setTitleAndLeftButtonClickListener(title, v -> onBackClicked(v));
        mWebView.setActivity(this);

        initWebView();
    }

    //初始化载入参数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_webview);

        //初始化ButterKnife注解
        ButterKnife.bind(this);

        // Read after binding and before initViews, which depends on both values.
        url = getIntent().getStringExtra("urlStr");
        title = getIntent().getStringExtra("title");

        initViews();
    }

}
