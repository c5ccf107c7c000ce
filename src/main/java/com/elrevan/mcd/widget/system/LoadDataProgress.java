/*
 * Loading overlay with a message and a progress bar inside a container, inflated from
 * system_load_data_progress. show and showError make this view and its container visible, set the
 * container background's alpha from a numeric string, and choose whether the text and the progress
 * bar appear; hidden hides both. Tapping the container calls the ReloadDataListener when one is
 * set, which lets the error state act as a retry. The four-argument forms of show and showError do
 * the same work; only their defaults differ.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrevan.app.R;
import com.elrevan.mcd.util.StringUtil;

/**
 * 加载数据提示
 */
public class LoadDataProgress extends ConstraintLayout {

    /**
     * Found by id in the inflated layout; show, showError and hidden act on these.
     */
    public ConstraintLayout container;
    public TextView textView;
    public ProgressBar progressBar;

    public LoadDataProgress(Context context) {
        this(context, null);
    }

    public LoadDataProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.system_load_data_progress, this);

        textView = findViewById(R.id.loaddata_tv_result);
        progressBar = findViewById(R.id.loaddata_pro_loaddata);
        container = findViewById(R.id.loaddata_lay_loaddata);
        // The listener is read at click time, so setReloadDataListener may be called after
        // construction, and with no listener a tap does nothing.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadDataListener != null){
                    reloadDataListener.reloadData();
                }
            }
        });

        if(attrs != null) {
            //读取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadDataProgress, defStyleAttr, 0);
            // An XML android:background is also applied to the inner container, whose background
            // alpha show and showError change.
            if (a.hasValue(R.styleable.LoadDataProgress_android_background)) {
                container.setBackground(a.getDrawable(R.styleable.LoadDataProgress_android_background));
            }
            a.recycle();
        }
    }

    /**
     * 显示
     */
    public void show() {
        show(R.string.loaddata);
    }

    public void show(@StringRes int resId){
        // Defaults: text and progress bar visible, background fully opaque (alpha 255).
        show(resId, true, true,"255");
    }

    /**
     * 显示
     * @param resId 提示文字资源
     * @param isShow 是否显示
     * @param isProgressShow 是否显示进度条
     * @param bgOpacity 背景透明度 255全显示，0全透明
     */
    public void show(@StringRes int resId, boolean isShow, boolean isProgressShow, String bgOpacity){
        this.setVisibility(VISIBLE);
        if(this.container != null){
            this.container.setVisibility(VISIBLE);
        }
        // bgOpacity is parsed by StringUtil.str2int and passed to setAlpha, which takes 0 to 255,
        // so "128" gives roughly half opacity; null or empty makes the background fully
        // transparent.
        if(!"".equals(bgOpacity) && bgOpacity != null){
            this.container.getBackground().setAlpha(StringUtil.str2int(bgOpacity));
        } else {
            this.container.getBackground().setAlpha(0);
        }
        // The text is set even when hidden, so the TextView always holds the latest message.
        if(this.textView != null && isShow){
            this.textView.setVisibility(VISIBLE);
            this.textView.setText(resId);
        } else if(this.textView != null){
            this.textView.setVisibility(GONE);
            this.textView.setText(resId);
        }
        if(this.progressBar != null && isProgressShow){
            this.progressBar.setVisibility(VISIBLE);
        } else if(this.progressBar != null){
            this.progressBar.setVisibility(GONE);
        }
    }

    /**
     * 显示加载失败提示
     */
    public void showError() {
        // Error defaults: loadfail text shown, progress bar hidden, opaque background.
        showError(R.string.loadfail,true, false, "255");
    }

    /**
     * 显示加载失败提示
     * @param resId 提示文字资源
     * @param isShow 是否显示
     * @param isProgressShow 是否显示进度条
     * @param bgOpacity 背景透明度 255全显示，0全透明
     */
    public void showError(@StringRes int resId, boolean isShow, boolean isProgressShow, String bgOpacity){
        this.setVisibility(VISIBLE);
        if(this.container != null){
            this.container.setVisibility(VISIBLE);
        }
        if(!"".equals(bgOpacity) && bgOpacity != null){
            this.container.getBackground().setAlpha(StringUtil.str2int(bgOpacity));
        } else {
            this.container.getBackground().setAlpha(0);
        }
        if(this.textView != null && isShow){
            this.textView.setVisibility(VISIBLE);
            this.textView.setText(resId);
        } else if(this.textView != null){
            this.textView.setVisibility(GONE);
            this.textView.setText(resId);
        }
        if(this.progressBar != null && isProgressShow){
            this.progressBar.setVisibility(VISIBLE);
        } else if(this.progressBar != null){
            this.progressBar.setVisibility(GONE);
        }
    }

    /**
     * 隐藏
     */
    public void hidden(){
        // Hiding depends on the container having been found; otherwise the view stays as it is.
        if(this.container != null) {
            this.setVisibility(GONE);
            this.container.setVisibility(GONE);
        }
    }

    /**
     * 设置文本背景
     * @param resId
     */
    public void setTextBackground(@DrawableRes int resId){
        this.textView.setBackgroundResource(resId);
    }

    /*************************重新加载数据接口***********************/

    public ReloadDataListener reloadDataListener;

    /**
     * Called when the container is tapped, so the caller can start loading again.
     */
    public interface ReloadDataListener {
        void reloadData();
    }

    public void setReloadDataListener(ReloadDataListener reloadDataListener) {
        this.reloadDataListener = reloadDataListener;
    }
    /*************************重新加载数据接口***********************/
}
