/*
 * A ListView that measures itself to the full height of its content, forwards nested-scroll calls
 * to a NestedScrollingChildHelper, and drives a load-more footer. initView creates the helper,
 * registers the view as its own scroll listener and inflates the footer. onScroll records the last
 * visible index and the total row count. onScrollStateChanged compares the two when scrolling
 * stops and calls the listener once. The caller must call onFootRefreshComplete before another
 * load can fire, and setFootCanLoad switches the footer between its loading row and its end row.
 */
package com.elrevan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.elrevan.app.R;

public class PullDownListViewOnNestedScroll extends ListView implements AbsListView.OnScrollListener,
        NestedScrollingChild {
    //是否可以加载更多数据
    public boolean footCanLoad = true;

    public View footView;
    public FrameLayout footRoot;
    public LinearLayout footLoading;
    public LinearLayout footNotNext;
    /**
     * True from the moment the listener is called until onFootRefreshComplete runs, so idle events
     * that arrive in between do not start a second load.
     */
    public boolean footRefreshing;
    /**
     * Adapter position of the last row on screen, as reported by onScroll; header and footer rows
     * are counted.
     */
    public int lastVisibleItem;
    public int totalItemCount;

    public PullDownListViewOnNestedScroll.OnFootRefreshListener footRefreshListener;//加载更多事件监听器

    public NestedScrollingChildHelper nestedScrollingHelper;

    public PullDownListViewOnNestedScroll(Context context) {
        super(context);
        initView(context);
    }

    public PullDownListViewOnNestedScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /*
     * 初始化
     */
    public final void initView(Context context) {
        // Must exist before the call below, because the overridden setNestedScrollingEnabled and
        // every other nested-scroll method delegate to this helper.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        // 支持滚动嵌套
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop this is not called, so the helper keeps its default disabled state
            // and the dispatch methods do nothing.
            setNestedScrollingEnabled(true);
        }
        // 设置滑动视图的缓存颜色（拖拽滑动时背景）
        setCacheColorHint(Color.TRANSPARENT);
        // 设置头部分隔线（默认删除）
        setHeaderDividersEnabled(false);
        // 设置底部分隔线（默认删除）
        setFooterDividersEnabled(false);
        // The list is its own scroll listener; a different listener set later would replace it and
        // stop load-more detection.
        setOnScrollListener(this);

        // 设置脚部
        footView = LayoutInflater.from(context).inflate(R.layout.pulldownlistview_foot, null);
        footRoot = footView.findViewById(R.id.foot_root);
        footLoading = footView.findViewById(R.id.foot_loading);
        footNotNext = footView.findViewById(R.id.foot_not_next);
        // Footer is not selectable, but it is counted in totalItemCount, so the bottom is reached
        // only when the footer row itself is visible.
        addFooterView(footView, null, false);
    }

    /**
     * Each nested-scroll method hands off to the helper, which remembers the parent found by
     * startNestedScroll; dispatch calls return false while disabled or without a parent.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * 完成加载更多事件
     */
    public void onFootRefreshComplete() {
        // INVISIBLE rather than GONE, so the footer keeps its height after a load finishes.
        footRefreshing = false;
        footLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度以AT_MOST和极大值测量，使列表按内容完全展开
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the size in the low 30 bits, so the largest usable size is
        // Integer.MAX_VALUE >> 2 = 536870911; AT_MOST with that bound lets the list report the
        // full height of its rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // Example: firstVisibleItem 5 and visibleItemCount 4 give lastVisibleItem 8, so the bottom
        // test below passes when totalItemCount is 9.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (footCanLoad) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && totalItemCount == (lastVisibleItem + 1)) {
                // Fires once until onFootRefreshComplete.
                if (footRefreshListener != null && !footRefreshing) {
                    // Set before the callback, so later idle events are ignored until
                    // onFootRefreshComplete clears the flag.
                    footRefreshing = true;
                    footRefreshListener.onFootRefresh();
                    footLoading.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With loading turned off, any scroll-state change clears the flag and hides the
            // loading row.
            onFootRefreshComplete();
        }
    }

    /**
     * 设置脚部视图是否显示
     */
    public void setFootCanLoad(boolean canLoad) {
        this.footCanLoad = canLoad;
        if (footCanLoad) {
            // Only the true branch touches footRoot; turning loading off leaves footRoot's
            // visibility as it was.
            footRoot.setVisibility(View.VISIBLE);
            footLoading.setVisibility(View.VISIBLE);
            footNotNext.setVisibility(View.GONE);
        } else {
            footLoading.setVisibility(View.GONE);
            footNotNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置脚部视图的填充
     */
    public void setFootViewPadding(int top, int bottom) {
        // Horizontal padding is always reset to 0.
        footRoot.setPadding(0, top, 0, bottom);
    }

    /**
     * 设置加载完成之后视图
     */
    public void setLoadEndView(View view) {
        // Replaces any earlier end view; passing null leaves the end container empty.
        footNotNext.removeAllViews();
        if (view != null) {
            footNotNext.addView(view);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Called on the thread that delivers scroll-state events, once per reach of the bottom while
     * footRefreshing is false.
     */
    public interface OnFootRefreshListener {
        void onFootRefresh();
    }

    /**
     * 设置脚部视图加载更多事件监听器
     */
    public void setOnFootRefreshListener(PullDownListViewOnNestedScroll.OnFootRefreshListener listener) {
        this.footRefreshListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingHelper.stopNestedScroll();
    }
}
