/*
 * Top bar with a background image, left and right buttons and a title, inflated from
 * system_navigation_bar. XML attributes set the title, the background alpha, which buttons show,
 * and their icons. Once the bar is attached to a window, its height is stretched to cover the
 * status bar as well as the title. While scrolling, setBackgroundAlpha(int, int) turns the scroll
 * offset into an alpha from 0 to 1, and the float overload applies it only when it has changed
 * enough.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;

/**
 * 导航栏
 */
public class NavigationBar extends RelativeLayout {

    /**
     * Last alpha applied to backgroundView; the float setBackgroundAlpha compares each new value
     * against it.
     */
    public float alpha = 1.0f;//默认全充满
    public ImageView backgroundView;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;

    public NavigationBar(Context context) {
        this(context, null, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_navigation_bar, this);

        backgroundView = findViewById(R.id.iv_background);
        leftButton = findViewById(R.id.btn_top_left);
        titleView = findViewById(R.id.tv_top_title);
        rightButton = findViewById(R.id.btn_top_right);

        if(attrs != null) {
            //读取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyleAttr, 0);

            alpha = a.getFloat(R.styleable.NavigationBar_nb_alpha, 1.0f);
            backgroundView.setAlpha(alpha);

            titleView.setText(a.getString(R.styleable.NavigationBar_nb_title));

            // Buttons turned off here use INVISIBLE rather than GONE, so they keep their space in
            // the layout.
            leftButton.setVisibility(a.getBoolean(R.styleable.NavigationBar_nb_left_show, false) ? VISIBLE : INVISIBLE);
            rightButton.setVisibility(a.getBoolean(R.styleable.NavigationBar_nb_right_show, false) ? VISIBLE : INVISIBLE);

            if (a.hasValue(R.styleable.NavigationBar_nb_left_bg)) {
                // The fallback drawable is used only if the attribute is present but does not
                // resolve to a resource id.
                leftButton.setBackgroundResource(a.getResourceId(R.styleable.NavigationBar_nb_left_bg, R.drawable.icon_back_black));
            }

            if (a.hasValue(R.styleable.NavigationBar_nb_right_bg)) {
                rightButton.setBackgroundResource(a.getResourceId(R.styleable.NavigationBar_nb_right_bg, R.drawable.icon_share_black));
            }
            a.recycle();
        }
    }

    /**
     * The height is set here rather than in the constructor because the parent supplies layout
     * params when the view is added; a 60 px status bar and a 120 px title give a height of 180
     * px.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //高度包含状态栏
        this.getLayoutParams().height = YYGYConstants.statusBarHeight + titleView.getLayoutParams().height;
    }

    /**
     * 设置 0 - 1.0f
     * @param currentScroll y
     * @param scrollCount 最大滚动高度
     */
    public void setBackgroundAlpha(int currentScroll, int scrollCount){
        // An offset at or past scrollCount gives full opacity, and an offset of 150 out of 300
        // gives 0.5.
        if(currentScroll >= scrollCount) {
            this.setBackgroundAlpha(1.0f);
        } else {
            // Multiplying by 1.0f forces float division; integer division would give 0 for every
            // offset below scrollCount.
            this.setBackgroundAlpha(currentScroll / (scrollCount * 1.0f));
        }
    }

    public void setBackgroundAlpha(float alpha){
        // Changes under 0.1 from the last applied value are ignored, so scrolling updates the view
        // in steps of at least 0.1 instead of on every pixel; the ends 0 and 1 are always applied.
        if(Math.abs(alpha - this.alpha) < 0.1 && alpha > 0 && alpha < 1) {
            //没有改变不用刷新
        } else {
            //改变状态
            this.alpha = alpha;
            backgroundView.setAlpha(this.alpha);
        }
    }

    /**
     * 仅设置标题
     * @param title 中间内容
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题和左按钮事件
     * @param title 中间内容
     * @param clickListener 左按钮事件
     */
    public void setTitleAndLeftButtonClickListener(String title, OnClickListener clickListener) {
        titleView.setText(title);
        setLeftButtonClickListener(clickListener);
    }

    /**
     * 设置左按钮事件
     * @param clickListener
     */
    public void setLeftButtonClickListener(OnClickListener clickListener) {
        // Setting a listener also shows the button, even if the XML attribute hid it.
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * 设置右按钮事件
     * @param clickListener
     */
    public void setRightButtonClickListener(OnClickListener clickListener) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(clickListener);
    }
}
