package com.elrevan.vertify.activity.news;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrevan.app.AppTestCase;
import com.elrevan.mcd.widget.PullDownListView;

import org.junit.After;

/** Helpers of the news tests: counting list rows, a pull; the server back up after each. */
public abstract class NewsTestCase extends AppTestCase {

    @After
    public void restoreServer() {
        serverUp();
    }

    /** Rows the list holds, without its pull header and foot. */
    public static int rows(PullDownListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** One touch of a gesture on the list, at the given height. */
    public static void touch(PullDownListView list, int action, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(event);
        event.recycle();
    }

    /** Pulls the list down past its header and lets go, as a finger does: the header shows it refreshing. */
    public static void pullToRefresh(PullDownListView list) {
        int far = list.headerHeight * 3 + 30;
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, far / 2);
        touch(list, MotionEvent.ACTION_MOVE, far);
        touch(list, MotionEvent.ACTION_UP, far);
        assertEquals("正在刷新...", list.headerTipsText.getText().toString());
    }

    /** Pulls each list with the server down: each header ends hidden again, no longer refreshing. */
    public static void assertFailedPullsEndTheirHeaders(PullDownListView... lists) {
        serverDown();
        for (PullDownListView list : lists) {
            pullToRefresh(list);
            settle();
            assertHeaderDone(list);
        }
    }

    /** The pull header hidden again, no longer refreshing. */
    public static void assertHeaderDone(PullDownListView list) {
        assertEquals("下拉刷新", list.headerTipsText.getText().toString());
        assertEquals(View.GONE, list.headerProgress.getVisibility());
        assertEquals(-5 * list.headerHeight, list.headerView.getPaddingTop());
    }
}
