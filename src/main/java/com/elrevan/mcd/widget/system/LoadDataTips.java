/*
 * Empty-state and error panel that shows an icon, a title and an optional button, inflated from
 * system_load_data_tips. Every show method goes through setIconAndTitle, which hides the button,
 * so showError turns the button back on only after that call. The icon, title, background and icon
 * size can also come from XML attributes. A button tap hides the panel before it calls the
 * listener given to setBtnClickListener.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrevan.app.R;

/**
 * 加载失败提示
 * 1. 显示 LoadDataTips.show(int, String)
 * 2. 隐藏 LoadDataTips.hide()
 */
public class LoadDataTips extends ConstraintLayout {

    public ConstraintLayout rootView;
    public ImageView iconView;
    public TextView titleView;
    public Button button;

    public LoadDataTips(Context context) {
        this(context, null, 0);
    }

    public LoadDataTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化 UI
        LayoutInflater.from(context).inflate(R.layout.system_load_data_tips, this);
        rootView = findViewById(R.id.cl_root_view);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        button = findViewById(R.id.btn_click);
        // The button starts hidden; only showError or setBtnVisibility(true) reveals it.
        button.setVisibility(GONE);

        if(attrs != null) {
            //读取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadDataTips, defStyleAttr, 0);

            if (a.hasValue(R.styleable.LoadDataTips_android_background)) {
                rootView.setBackground(a.getDrawable(R.styleable.LoadDataTips_android_background));
            }

            // Sizes the icon square at iconSize pixels, keeping its constraint layout params.
            if (a.hasValue(R.styleable.LoadDataTips_ldt_iconSize)) {
                int iconSize = a.getDimensionPixelSize(R.styleable.LoadDataTips_ldt_iconSize, 0);
                setIconSize(iconSize, iconSize);
            }

            // Runs even when ldt_icon is absent; getDrawable then returns null and the icon
            // background is cleared.
            iconView.setBackground(a.getDrawable(R.styleable.LoadDataTips_ldt_icon));

            titleView.setText(a.getString(R.styleable.LoadDataTips_ldt_title));
            a.recycle();
        }
    }

    /**
     * 设置图标和标题
     * @param resId icon 的资源 ID
     * @param title 标题内容
     */
    public void setIconAndTitle(@DrawableRes int resId, String title) {
        titleView.setText(title);
        // Resets the button so that an earlier error state does not leave it showing on an empty
        // or custom message.
        setBtnVisibility(false);
        // A resId of 0 means no icon: the image is hidden and only the title shows.
        if (resId == 0) {
            iconView.setVisibility(GONE);
            return;
        }
        iconView.setVisibility(VISIBLE);
        iconView.setBackgroundResource(resId);
    }

    /**
     * 显示
     * @param resId icon 的资源 ID
     * @param title 标题内容
     */
    public void show(@DrawableRes int resId, String title) {
        setIconAndTitle(resId, title);
        this.setVisibility(VISIBLE);
    }

    /**
     * 显示空数据
     * @param title 标题内容
     */
    public void showEmpty(String title) {
        setIconAndTitle(R.drawable.empty_data, title);
        this.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败
     */
    public void showError() {
        // Uses fixed text; the button hidden by setIconAndTitle is shown again on the next line.
        setIconAndTitle(R.drawable.empty_data, "加载失败");
        setBtnVisibility(true);
        this.setVisibility(VISIBLE);
    }

    /**
     * 设置 iconView 的大小，单位是 px
     */
    public void setIconSize(int width, int height) {
        // Only the existing layout params are changed, so the new size applies when the icon is
        // next laid out.
        iconView.getLayoutParams().width = width;
        iconView.getLayoutParams().height = height;
    }

    /**
     * 隐藏
     */
    public void hide(){
        this.setVisibility(GONE);
    }

    private void handleClick(View.OnClickListener l, View v) {
        // Hides first, so the panel is already gone when the listener starts work such as a
        // reload.
        setVisibility(GONE);
        l.onClick(v);
    }

    public void setBtnClickListener(OnClickListener l) {
        // Wraps l instead of setting it directly, so every button tap also hides the panel.
        button.setOnClickListener(v -> handleClick(l, v));
    }

    public void setBtnText(String text) {
        button.setText(text);
    }

    public void setBtnVisibility(boolean isShow) {
        button.setVisibility(isShow ? VISIBLE : GONE);
    }
}
