/*
 * Horizontal scrolling tab strip built from TabItemVo data, where each tab is inflated from a
 * layout holding a title, an icon and a badge. setExpandAndTabList stores the data, resets the
 * selection to the first tab and calls notifyDataSetChanged, which rebuilds all tabs through
 * addTab and then applies styles with updateTabStyles. titleViews, iconViews and badgeViews line
 * up index by index with tabItems and with the children of tabContainer, and updateTabStyles
 * relies on that alignment. A tap runs switchCurrentPosition, which restyles the tabs, scrolls the
 * chosen tab toward the middle and notifies the listener.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevan.app.R;
import com.elrevan.mcd.vo.base.TabItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动TAB
 */
public class SlidingTabStrip extends HorizontalScrollView {

    /**
     * ARGB colors used when no attribute supplies one.
     */
    private static final int DEFAULT_NORMAL_TEXT_COLOR = 0xff545454;
    private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xff232323;

    public Context context;
    //选中字体的颜色
    public int selectedTextColor;
    //未选中字体的颜色
    public int normalTextColor;
    //选中字体的大小
    public int selectedTextSize;
    //未选中字体的大小
    public int normalTextSize;
    //当前选中的位置
    public int selectedPosition = 0;
    //记录上次滚动的位置，避免重复滚动
    public int lastScrollX = 0;
    //是否填充
    public boolean expanded = false;
    //TAB数据
    public List<TabItemVo> tabItems;
    //TAB总数
    public int tabCount;
    //点击选中切换事件监听
    public onChangeListener changeListener;
    //主题LinearLayout
    public LinearLayout tabContainer;
    //wrap布局专用
    public LinearLayout.LayoutParams wrapParams;
    //平均布局专用
    public LinearLayout.LayoutParams equalParams;
    //文字显示集合
    public List<TextView> titleViews;
    //图标显示
    public List<ImageView> iconViews;
    //角标显示
    public List<TextView> badgeViews;

    /**
     * 点击选中切换事件监听
     */
    public interface onChangeListener {
        void onChange(int index);
    }


    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Stretches tabContainer to at least the width of the strip, so weighted equal-width tabs
        // can fill the strip when there are only a few.
        setFillViewport(true);
        setWillNotDraw(false);
        //防止超出滚动
        setOverScrollMode(OVER_SCROLL_NEVER);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(layoutParams);
        addView(tabContainer);
        titleViews = new ArrayList<>();
        iconViews = new ArrayList<>();
        badgeViews = new ArrayList<>();
        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A width of 0 with weight 1 splits the container's width evenly among the tabs; this one
        // params object is reused for every tab.
        equalParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // With or without attributes, both sizes default to the dp_14 dimension in pixels and the
        // colors default to the constants.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabStrip, defStyle, 0);
            normalTextSize = typedArray.getDimensionPixelSize(R.styleable.SlidingTabStrip_sts_unselected_text_size,
                    getResources().getDimensionPixelOffset(R.dimen.dp_14));
            normalTextColor = typedArray.getColor(R.styleable.SlidingTabStrip_sts_unselected_text_color, DEFAULT_NORMAL_TEXT_COLOR);
            selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.SlidingTabStrip_sts_selected_text_size,
                    getResources().getDimensionPixelOffset(R.dimen.dp_14));
            selectedTextColor = typedArray.getColor(R.styleable.SlidingTabStrip_sts_selected_text_color, DEFAULT_SELECTED_TEXT_COLOR);
            typedArray.recycle();
        } else {
            normalTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_14);
            normalTextColor = DEFAULT_NORMAL_TEXT_COLOR;
            selectedTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_14);
            selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
    }

    /**
     * 点击切换事件监听
     */
    public void setOnChangeListener(onChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setExpandAndTabList(List<TabItemVo> tabItems) {
        //5个item以下平均显示
        setExpandAndTabList(tabItems.size() <= 5, tabItems);
    }

    public void setExpandAndTabList(boolean expanded, List<TabItemVo> tabItems) {
        this.expanded = expanded;
        // Reset before rebuilding, so the first tab is highlighted for every new list.
        selectedPosition = 0;
        this.tabItems = tabItems;
        tabCount = tabItems.size();
        notifyDataSetChanged();
    }


    /**
     * 根据数据数量，创建TAB
     */
    public void notifyDataSetChanged() {
        // The views and the three lists are cleared together so their indexes stay aligned with
        // tabItems during the rebuild.
        tabContainer.removeAllViews();
        titleViews.clear();
        iconViews.clear();
        badgeViews.clear();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, tabItems.get(i));
        }
        updateTabStyles();
    }

    /**
     * 添加一个TAB
     */
    public final void addTab(final int index, TabItemVo tabItem) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.system_item_tab, null);
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured for each tab when it is built, so it stays valid until the
                // next rebuild.
                switchCurrentPosition(index);
            }
        });
        TextView titleView = tabView.findViewById(R.id.tv_item_tab);
        titleView.setText(tabItem.getTitle());
        //图标
        ImageView iconView = tabView.findViewById(R.id.iv_item_tab);
        //角标
        TextView badgeView = tabView.findViewById(R.id.tv_item_badge);
        // INVISIBLE keeps the badge's space in the layout when the count is 0 or less; counts
        // above 99 are capped in the text, so 150 shows as "99+".
        badgeView.setVisibility(tabItem.getBadge() > 0 ? VISIBLE : INVISIBLE);
        badgeView.setText(tabItem.getBadge() > 99 ? "99+" : String.valueOf(tabItem.getBadge()));
        //加入集合
        titleViews.add(titleView);
        iconViews.add(iconView);
        badgeViews.add(badgeView);
        tabContainer.addView(tabView, index, expanded ? equalParams : wrapParams);
    }

    /**
     * 选中TAB
     */
    public void switchCurrentPosition(int index) {
        // Tapping the current tab does not restyle, scroll or call the listener.
        if (selectedPosition == index) {
            return;
        }
        selectedPosition = index;
        updateTabStyles();
        scrollToTab(index);
        if (changeListener != null) {
            changeListener.onChange(selectedPosition);
        }
    }

    /**
     * 更新选中的位置
     */
    public void updateTabStyles() {
        // The selected tab gets the selected color, the selected size in pixels, bold text and a
        // visible icon; every other tab gets normal styling with its icon removed from the layout.
        for (int i = 0; i < tabCount; i++) {
            titleViews.get(i).setTextColor(i == selectedPosition ? selectedTextColor : normalTextColor);
            titleViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, i == selectedPosition ? selectedTextSize : normalTextSize);
            titleViews.get(i).setTypeface(null, i == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
            iconViews.get(i).setVisibility(i == selectedPosition ? VISIBLE : GONE);
            // Badges are recomputed from tabItems here, so after changing a badge count, calling
            // updateTabStyles updates it without a rebuild.
            badgeViews.get(i).setVisibility(tabItems.get(i).getBadge() > 0 ? VISIBLE : INVISIBLE);
            badgeViews.get(i).setText(tabItems.get(i).getBadge() > 99 ? "99+" : String.valueOf(tabItems.get(i).getBadge()));
        }
    }

    /**
     * 移动到指定TAB
     */
    public final void scrollToTab(int position) {
        if (tabCount == 0) {
            return;
        }
        View currentTab = tabContainer.getChildAt(position);
        int scrollPos = 0;
        // Half the parent's width, taken as the center the selected tab is scrolled toward.
        int parentX = ((View) getParent()).getWidth() / 2;
        // Tabs whose left edge lies within the first half scroll to 0. For example, with a parent
        // 1080 wide parentX is 540, and a tab at left 800 with width 200 gives 800 - 540 + 100 =
        // 360.
        if (currentTab.getLeft() > parentX) {
            scrollPos = currentTab.getLeft() - parentX + currentTab.getWidth() / 2;
        }
        if (scrollPos != lastScrollX) {
            lastScrollX = scrollPos;
            smoothScrollTo(scrollPos, 0);
        }
    }
}
