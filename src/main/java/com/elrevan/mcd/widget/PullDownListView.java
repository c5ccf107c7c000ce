/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both driven by state
 * held in refreshState and the foot flags. initView hides the header above the list with negative
 * top padding. onTouchEvent follows a downward drag that starts at the top, moves the header by a
 * third of the drag and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH; on lift only
 * RELEASE_TO_REFRESH calls OnRefreshListener, and the owner must then call onHeadRefreshComplete
 * to return to DONE. Separately, onScroll records the visible range, and onScrollStateChanged
 * calls OnFootRefreshListener when scrolling stops on the last row, guarded by footLoading until
 * onFootRefreshComplete.
 */
package com.elrevan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevan.app.R;

import java.util.Date;

/**
 * 下拉刷新控件
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {
    public OnRefreshListener onRefreshListener;
    /**
     * Off after initView; onTouchEvent ignores pull gestures until a setOnRefreshListener call
     * turns this on.
     */
    public boolean refreshEnabled;    //下拉刷新功能开关

    public View headerView;
    public ProgressBar headerProgress;
    public TextView headerTipsText, headerUpdateText;
    /**
     * headerHeight is measured once in initView and is the unit for every padding and threshold in
     * the drag logic.
     */
    public int headerHeight, headerWidth, refreshState;
    /**
     * Written only by onScroll. lastVisibleItem is an adapter position that counts the header and
     * footer rows.
     */
    public int firstVisibleItem, lastVisibleItem, totalItemCount;
    /**
     * touchTracking marks a drag that began with row 0 visible; touchStartY is its starting y,
     * from which all drag distances are measured.
     */
    public boolean pullReleased, touchTracking;
    public int touchStartY;


    /**
     * The numeric values matter only as switch labels; updateHeaderState has a case for each state
     * except LOADING.
     */
    private static final int PULL_TO_REFRESH = 1;  //释放前
    private static final int RELEASE_TO_REFRESH = 0;  //松开即刷新
    private static final int REFRESHING = 2;  //正在刷新
    private static final int DONE = 3;  //刷新完成
    private static final int LOADING = 4;  //正在加载


    public View footerView;  //底部view

    public FrameLayout footerRoot;
    public LinearLayout footerLoadingView;
    public LinearLayout footerNoNextView;  //触底view
    public OnFootRefreshListener onFootRefreshListener;
    public OnListViewScroll onListViewScrollListener;

    /**
     * Starts true, so the first time the list stops at the bottom a load starts as soon as a foot
     * listener is set.
     */
    public boolean footCanLoad = true;
    public boolean footLoading;

    public PullDownListView(Context context) {
        this(context, null);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Must run before any header or footer method, since they all dereference the views found
     * here; both constructors call it.
     */
    public final void initView(Context context) {
        this.setCacheColorHint(Color.TRANSPARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        this.setOnScrollListener(this);
        //下拉刷新
        headerView = inflater.inflate(R.layout.pulldownlistview_head, null);
        headerProgress = headerView.findViewById(R.id.head_progressBar);
        headerTipsText = headerView.findViewById(R.id.head_tipsTextView);
        headerUpdateText = headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The header has no parent yet, so it is measured by hand to learn its height before it is
        // added.
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // Example: a measured height of 120 gives top padding -120, which pulls the header's
        // content fully above the list.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // Passing false makes the header row unselectable, so tapping it fires no item click.
        addHeaderView(headerView, null, false);
        //加载更多
        footerView = inflater.inflate(R.layout.pulldownlistview_foot, null);
        footerRoot = footerView.findViewById(R.id.foot_root);
        footerLoadingView = footerView.findViewById(R.id.foot_loading);
        footerNoNextView = footerView.findViewById(R.id.foot_not_next);

        // The footer is always present; setFootCanLoad only switches which child is visible.
        addFooterView(footerView, null, false);

        //state为正常状态
        refreshState = DONE;
        refreshEnabled = false;
    }

    //测量head的大小
    public final void measureHeaderView(View view) {
        // A freshly inflated view with no parent usually has no layout params, so match-width and
        // wrap-height are assumed.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int heightMeasureMode, heightSize;

        // A parent spec of 0 is UNSPECIFIED with size 0, so a positive layout width is measured
        // exactly and match or wrap widths are measured without a limit.
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        heightSize = params.height;

        // Only a fixed positive height is enforced; wrap or match (negative constants) measure
        // unconstrained, so the header takes its natural height.
        if (heightSize > 0) {
            heightMeasureMode = View.MeasureSpec.EXACTLY;
        } else {
            heightMeasureMode = View.MeasureSpec.UNSPECIFIED;
            heightSize = 0;
        }

        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMeasureMode);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void callRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Fires once until onFootRefreshComplete; suppressed by footCanLoad or a missing listener.
     */
    public final void callFootRefresh() {
        if (onFootRefreshListener != null && footCanLoad && !footLoading) {
            // The flag is set before the listener runs, so a second call made from inside
            // onFootRefresh does nothing.
            footLoading = true;
            onFootRefreshListener.onFootRefresh();
            footerLoadingView.setVisibility(VISIBLE);
        }
    }

    //下拉刷新完成
    public void onHeadRefreshComplete() {
        // Ends REFRESHING; until this is called, drags are ignored and the header stays fully
        // shown.
        refreshState = DONE;
        headerUpdateText.setText("最近更新:" + new Date().toLocaleString());
        updateHeaderState();
    }


    /**
     * Clears the guard so the next stop at the bottom can trigger another load, and hides the
     * spinner while the footer row itself stays in place.
     */
    public void onFootRefreshComplete() {
        footLoading = false;
        footerLoadingView.setVisibility(INVISIBLE);
    }

    /**
     * Only shows the refreshing header; it does not call the refresh listener, so the caller must
     * start the load itself and later call onHeadRefreshComplete.
     */
    public void autoHeadRefresh() {
        refreshState = REFRESHING;
        updateHeaderState();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener, boolean refreshEnabled) {
        this.onRefreshListener = onRefreshListener;
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * The single-argument form also turns pull-to-refresh on.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        setOnRefreshListener(onRefreshListener, true);
    }

    public void setOnFootRefreshListener(OnFootRefreshListener onFootRefreshListener) {
        this.onFootRefreshListener = onFootRefreshListener;
    }

    public void setOnListViewScroll(OnListViewScroll onListViewScroll) {
        this.onListViewScrollListener = onListViewScroll;
    }

    public OnListViewScroll getOnListViewScroll() {
        return onListViewScrollListener;
    }

    /**
     * 得到滚动的坐标
     *
     * @return int 坐标
     */
    public int getListScrollY() {
        // Measures how far the top row has scrolled past the top edge, for OnListViewScroll.
        View c = getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int fPos = getFirstVisiblePosition();
        // Positions 0 and 1 are the header and the first data row; example: a first child top of
        // -35 returns 35.
        if (fPos <= 1) { //allow for some space of one item
            return -c.getTop();
        } else {
            // Past the second row an exact offset is not worked out and the fixed value 1000 is
            // returned.
            return 1000;
        }
    }


    /**
     * Sets the header's texts and spinner for the current state. Only REFRESHING and DONE set
     * padding here; in the two drag states onTouchEvent sets the padding after this runs.
     */
    public final void updateHeaderState() {
        switch (refreshState) {
            case RELEASE_TO_REFRESH:  //箭头向上
                headerProgress.setVisibility(View.GONE);
                headerTipsText.setVisibility(View.VISIBLE);
                headerUpdateText.setVisibility(View.VISIBLE);
                headerTipsText.setText("松开刷新");
                break;
            case PULL_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerTipsText.setVisibility(View.VISIBLE);
                headerUpdateText.setVisibility(View.VISIBLE);
                // Both branches show the same text; the branch only clears pullReleased, which
                // onTouchEvent sets on entering RELEASE_TO_REFRESH.
                if (pullReleased) {//标记非用户拖动刷新状态
                    pullReleased = false;
                    headerTipsText.setText("下拉刷新");
                } else {
                    headerTipsText.setText("下拉刷新");
                }
                break;
            case REFRESHING:  //刷新中
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                headerTipsText.setText("正在刷新...");
                headerUpdateText.setVisibility(View.VISIBLE);
                break;
            case DONE:  //刷新完成，初始为本来状态
                // Five header heights above, for example -600 for a 120-pixel header, which puts
                // the header well out of view after a refresh.
                headerView.setPadding(0, headerHeight * -5, 0, 0);
                headerProgress.setVisibility(View.GONE);
                headerTipsText.setText("下拉刷新");
                headerUpdateText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
        // Example: first 3 with 5 visible gives 7. Because the footer is counted, the bottom is
        // reached when the footer row becomes visible.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (onListViewScrollListener != null) {
            onListViewScrollListener.onScrollChange(getListScrollY());
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动条当前处于停止状态&&历史数据最后一项==当前显示的最后一项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && totalItemCount == lastVisibleItem + 1) {
            callFootRefresh();
        }
    }

    /**
     * This overloads ListView.setAdapter(ListAdapter) and does not override it, so the timestamp
     * is set only when the argument's static type is BaseAdapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        headerUpdateText.setText("最近更新:" + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, every event goes straight to the normal ListView handling below.
        if (refreshEnabled) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Tracking begins only when row 0, the header, is the first visible row, so a
                    // drag in the middle of the list never pulls the header.
                    if (firstVisibleItem == 0 && !touchTracking) {//可以刷新
                        touchTracking = true;    //跟踪
                        touchStartY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    //以当前触摸到坐标作为第一次坐标 跟踪
                    if (!touchTracking && firstVisibleItem == 0) {
                        touchTracking = true;
                        touchStartY = y;
                    }
                    // 拖动过程中,更新状态,要么箭头向上,要么箭头向下
                    if (refreshState != REFRESHING && touchTracking && refreshState != LOADING) {
                        if (refreshState == RELEASE_TO_REFRESH) {
                            // Keeps the list pinned at its first row while the header is being
                            // pulled, so the list does not scroll at the same time.
                            setSelection(0);  //定住第一项
                            // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
                            if (((y - touchStartY) / 3 < headerHeight) && (y - touchStartY) > 0) {
                                refreshState = PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (y - touchStartY <= 0) {
                                refreshState = DONE;
                                updateHeaderState();
                            }
                        }

                        if (refreshState == PULL_TO_REFRESH) {
                            setSelection(0);  //定住第一项
                            // 往下拉了，下拉到了屏幕足够掩盖head的程度，
                            if (((y - touchStartY) / 3 >= headerHeight)) {
                                refreshState = RELEASE_TO_REFRESH;  //表示松开后刷新
                                pullReleased = true;
                                updateHeaderState();
                            }
                            // 一下子推到顶了
                            else if (y - touchStartY <= 0) {
                                refreshState = DONE;
                                updateHeaderState();
                            }
                        }

                        //还没有到达显示松开刷新的时候,开始下拉时切换为PULL_TO_REFRESH状态
                        if (refreshState == DONE) {
                            if (y - touchStartY > 0) {
                                refreshState = PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }

                        if (refreshState == PULL_TO_REFRESH) {
                            //拖动过程中不断调整head的padding
                            headerView.setPadding(0, -1 * headerHeight + (y - touchStartY) / 3, 0, 0);
                        }

                        if (refreshState == RELEASE_TO_REFRESH) {
                            // Past the threshold the padding turns positive, for example drag 300
                            // gives 20, leaving a gap above the header.
                            headerView.setPadding(0, (y - touchStartY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancel (a parent took the gesture) ends the pull as a lift does. Only
                    // RELEASE_TO_REFRESH starts a refresh. PULL_TO_REFRESH snaps back, and the
                    // tracking flags are always reset.
                    if (refreshState == REFRESHING || refreshState == LOADING) {
                        //正在刷新或加载时松开，不触发刷新
                    } else if (refreshState == PULL_TO_REFRESH) {
                        //没有拉到解锁位置
                        refreshState = DONE;
                        updateHeaderState();
                    } else if (refreshState == RELEASE_TO_REFRESH) {
                        //抬起手指的时候,RELEASE_TO_REFRESH状态之下,才正式刷新
                        refreshState = REFRESHING;
                        updateHeaderState();
                        callRefresh();//调用刷新听众的接口
                    }
                    // Cleared on every lift or cancel, so the next gesture captures a new start
                    // point.
                    touchTracking = false;
                    pullReleased = false;
                    break;
            }
        }
        // Always passes the event on, so the list still scrolls and handles clicks alongside the
        // pull logic.
        return super.onTouchEvent(event);
    }


    /**
     * 刷新数据接口
     */
    public interface OnRefreshListener {
        /**
         * Called once per completed pull; the implementer must finish by calling
         * onHeadRefreshComplete.
         */
        void onRefresh();
    }

    /**
     * 底部refresh接口
     */
    public interface OnFootRefreshListener {
        /**
         * Called when the list stops at the bottom; the implementer must finish by calling
         * onFootRefreshComplete.
         */
        void onFootRefresh();
    }

    /**
     * 滑动监听接口
     */
    public interface OnListViewScroll {
        /**
         * Receives the value computed by getListScrollY on every scroll callback.
         */
        void onScrollChange(int y);
    }

    /**
     * Pads only the footer's root layout; the header is unchanged.
     */
    public void setFootViewPadding(int top, int bottom) {
        footerRoot.setPadding(0, top, 0, bottom);
    }

    public void setFootCanLoad(boolean load) {
        // Does not touch footLoading, so a load already in progress still needs
        // onFootRefreshComplete.
        footCanLoad = load;
        if (load) {
            footerRoot.setVisibility(VISIBLE);
            footerLoadingView.setVisibility(VISIBLE);
            footerNoNextView.setVisibility(GONE);
        } else {
            // The false branch leaves footerRoot's visibility as it was, so the no-more view shows
            // only if the root is already visible.
            footerLoadingView.setVisibility(GONE);
            footerNoNextView.setVisibility(VISIBLE);
        }
    }

    public void setLoadEndView(View loadEndView) {
        // Replaces whatever the no-more container held; passing null just leaves it empty.
        footerNoNextView.removeAllViews();
        if (loadEndView != null)
            footerNoNextView.addView(loadEndView);
    }

}
