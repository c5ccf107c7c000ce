/*
 * Bottom navigation bar with three fixed tabs at indexes 0, 1 and 2, each a container holding an
 * icon and a title. bindViews, called from the constructor, looks up the nine views and routes
 * clicks on the three containers to onClick. onClick maps the container to an index with
 * indexOfView and, if that index differs from currentIndex, calls updateSelection to swap icons
 * and colors and then informs OnBarItemClickListener. updateSelection can also be called directly
 * to select a tab from code.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elrevan.app.R;

/**
 * 底部TAB栏
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

    //首页容器
    public LinearLayout homeLayout;
    //首页图标
    public ImageView homeIcon;
    //首页标题
    public TextView homeText;
    //台账容器
    public LinearLayout treasureLayout;
    //台账图标
    public ImageView treasureIcon;
    //台账标题
    public TextView treasureText;
    //我的容器
    public LinearLayout myLayout;
    //我的图标
    public ImageView myIcon;
    //我的标题
    public TextView myText;
    //当前选中的位置
    public int currentIndex = 0;
    //点击TAB监听
    public OnBarItemClickListener itemClickListener;

    /**
     * 点击TAB选中监听
     */
    public interface OnBarItemClickListener {
        void onBarItemClick(int index);
    }

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_tab_bar, this);
        bindViews();
    }

    /**
     * 绑定视图变量
     */
    public final void bindViews() {
        homeLayout = findViewById(R.id.tab_ll_home);
        homeIcon = findViewById(R.id.tab_iv_home);
        homeText = findViewById(R.id.tab_tv_home);
        treasureLayout = findViewById(R.id.tab_ll_treasure);
        treasureIcon = findViewById(R.id.tab_iv_treasure);
        treasureText = findViewById(R.id.tab_tv_treasure);
        myLayout = findViewById(R.id.tab_ll_my);
        myIcon = findViewById(R.id.tab_iv_my);
        myText = findViewById(R.id.tab_tv_my);

        homeLayout.setOnClickListener(this);
        treasureLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
    }

    /**
     * 设置监听
     */
    public void setOnBarItemClickListener(OnBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        int index;
        switch (view.getId()) {
            case R.id.tab_ll_home:
            case R.id.tab_ll_treasure:
            case R.id.tab_ll_my:
                // Clicking the already selected tab, or a view that indexOfView does not map,
                // changes nothing and does not reach the listener.
                index = indexOfView(view);
                if (index != -1 && index != currentIndex) {
                    // Styles are switched before the listener runs, so the listener sees the new
                    // tab already highlighted.
                    updateSelection(index);
                    if (itemClickListener != null) {
                        itemClickListener.onBarItemClick(index);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据点击的View容器，设置对应的顺序
     */
    public final int indexOfView(View view) {
        // Fixed order: home is 0, treasure is 1, my is 2, and any other view gives -1.
        switch (view.getId()) {
            case R.id.tab_ll_home:
                return 0;
            case R.id.tab_ll_treasure:
                return 1;
            case R.id.tab_ll_my:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * 设置当前选中的TAB，图标和字体变色
     */
    public final void updateSelection(int index) {
        //设置原来位置的状态
        switch (currentIndex) {
            // Returns the previous tab to its unselected icon and the black23 color before the new
            // tab is highlighted.
            case 0:
                homeIcon.setBackgroundResource(R.drawable.zw_tabbar_home);
                homeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            case 1:
                treasureIcon.setBackgroundResource(R.drawable.zw_tabbar_book);
                treasureText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            case 2:
                myIcon.setBackgroundResource(R.drawable.zw_icon_tabbar_user);
                myText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            default:
                break;
        }
        //切换新的
        currentIndex = index;
        // Highlights the new tab with its selected icon and the main color; an index outside 0 to
        // 2 is still stored in currentIndex but highlights nothing.
        switch (index) {
            case 0:
                homeIcon.setBackgroundResource(R.drawable.zw_tabbar_home_s);
                homeText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            case 1:
                treasureIcon.setBackgroundResource(R.drawable.zw_tabbar_book_s);
                treasureText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            case 2:
                myIcon.setBackgroundResource(R.drawable.zw_tabbar_user_s);
                myText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            default:
                break;
        }
    }
}
