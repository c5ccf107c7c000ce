package com.elrevan.vertify.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.mcd.widget.system.LoadDataTips;
import com.elrevan.vertify.activity.IndexAct;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;

import org.junit.Test;

/** The messages of a type: ElreVanNewsNineListAct (tab 0, four to a row) and ElreVanNewsListAct (tab 1). */
public class NewsListTest extends NewsTestCase {

    /** The screen started from `from`: the detail of newsId, or login for a null newsId. */
    private static void assertOpens(Activity from, String newsId) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (newsId == null) {
            assertEquals(RegisterOrLoginAct.class.getName(), next.getComponent().getClassName());
        } else {
            assertEquals(ElreVanNewsDetailAct.class.getName(), next.getComponent().getClassName());
            assertEquals(newsId, next.getStringExtra("newsId"));
        }
    }

    @Test
    public void theNineGridShowsTheTypesMessagesFourToARowAndATapOpensThem() {
        ElreVanNewsNineListAct nine = openDailyFortune();
        assertNotNull(findText(nine.navigation_bar, "每日运势"));
        assertEquals(1, rows(nine.listView));
        for (String title : new String[] {"白羊座本周运势", "金牛座本月财运详解", "双子座年度运势", "巨蟹座今日提醒"}) {
            assertNotNull(title, findText(nine.listView, title));
        }

        tap(nine.listView, "双子座年度运势");
        assertOpens(nine, null);
        loginAs("13800000005");
        tap(nine.listView, "双子座年度运势");
        assertOpens(nine, "1003");
    }

    @Test
    public void theListShowsTheTypesMessagesAndATapOpensThem() {
        agreementAccepted();
        IndexAct index = startFromLauncher();
        click(index.tabBar.treasureLayout);
        settle();
        tap(index.fragments.get(1).getView(), "风水知识");
        ElreVanNewsListAct list = follow(index, ElreVanNewsListAct.class);
        settle();
        assertNotNull(findText(list.navigation_bar, "风水知识"));
        assertEquals(3, rows(list.listView));
        assertNotNull(findText(list.listView, "客厅摆设的风水讲究"));
        assertNotNull(findText(list.listView, "2024-05-05 18:00:00"));

        tap(list.listView, "家居风水全解析");
        assertOpens(list, null);
        loginAs("13800000006");
        tap(list.listView, "家居风水全解析");
        assertOpens(list, "2003");
    }

    private ElreVanNewsNineListAct nineOf(String type) {
        ElreVanNewsNineListAct nine = launch(ElreVanNewsNineListAct.class,
                new Intent().putExtra("newsType", type).putExtra("title", "标题"));
        settle();
        return nine;
    }

    private ElreVanNewsListAct listOf(String type) {
        ElreVanNewsListAct list = launch(ElreVanNewsListAct.class,
                new Intent().putExtra("newsType", type).putExtra("title", "标题"));
        settle();
        return list;
    }

    /**
     * 3 of type 101's 4 messages a page: page 1 leaves the row's fourth cell empty, a failed page 2
     * keeps the row, and page 2 fills the cell and ends the foot loading.
     */
    @Test
    public void theNineGridFillsItsRowAcrossPagesAndKeepsItWhenAPageFails() {
        ElreVanNewsNineListAct nine = nineOf("101");
        nine.pageSize = 3;
        nine.listView.callRefresh();
        settle();
        assertEquals(1, rows(nine.listView));
        assertNotNull(findText(nine.listView, "双子座年度运势"));
        assertNull(findText(nine.listView, "巨蟹座今日提醒"));
        assertTrue(nine.listView.footCanLoad);

        serverDown();
        nine.listView.callFootRefresh();
        settle();
        assertNotNull(findText(nine.listView, "双子座年度运势"));
        assertEquals(View.GONE, nine.dataTips.getVisibility());

        serverUp();
        nine.listView.callFootRefresh();
        settle();
        assertEquals(1, rows(nine.listView));
        assertNotNull(findText(nine.listView, "巨蟹座今日提醒"));
        assertFalse(nine.listView.footCanLoad);
    }

    /**
     * 2 of type 201's 3 messages a page: a failed page 2 keeps the rows, page 2 is asked for once
     * however often the end is reached while it loads, appends and ends the foot loading, a pull
     * starts again.
     */
    @Test
    public void theListPagesToTheTotalAndKeepsItsRowsWhenAPageFails() {
        ElreVanNewsListAct list = listOf("201");
        list.pageSize = 2;
        list.listView.callRefresh();
        settle();
        assertEquals(2, rows(list.listView));
        assertTrue(list.listView.footCanLoad);

        serverDown();
        list.listView.callFootRefresh();
        settle();
        assertEquals(2, rows(list.listView));
        assertEquals(View.GONE, list.dataTips.getVisibility());

        serverUp();
        list.listView.callFootRefresh();
        list.listView.callFootRefresh();
        settle();
        assertEquals(3, rows(list.listView));
        assertNotNull(findText(list.listView, "家居风水全解析"));
        assertFalse(list.listView.footCanLoad);

        list.listView.callRefresh();
        settle();
        assertEquals(2, rows(list.listView));
    }

    /**
     * A pull that a parent takes over (a cancel) springs back and the next pull starts afresh; a
     * pull on either list while the server is down ends with its header back in place.
     */
    @Test
    public void aCancelledPullSpringsBackAndAFailedPullEndsItsHeader() {
        PullDownListView first = nineOf("101").listView;
        assertTrue(first.headerHeight > 0);
        touch(first, MotionEvent.ACTION_DOWN, 0);
        touch(first, MotionEvent.ACTION_MOVE, first.headerHeight);
        touch(first, MotionEvent.ACTION_CANCEL, first.headerHeight);
        assertFalse(first.touchTracking);
        assertHeaderDone(first);

        assertFailedPullsEndTheirHeaders(first, listOf("201").listView);
    }

    /** Page 1 failing on either list shows the error tips; their button loads page 1 again. */
    @Test
    public void aFailedFirstPageShowsTheErrorTipsAndItsButtonRetries() {
        serverDown();
        ElreVanNewsNineListAct nine = nineOf("103");
        ElreVanNewsListAct list = listOf("202");
        PullDownListView[] lists = {nine.listView, list.listView};
        LoadDataTips[] tips = {nine.dataTips, list.dataTips};
        serverUp();
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, tips[i].getVisibility());
            assertEquals("加载失败", tips[i].titleView.getText().toString());
            click(tips[i].button);
            settle();
            assertEquals(View.GONE, tips[i].getVisibility());
            assertTrue(rows(lists[i]) > 0);
        }
        assertNotNull(findText(nine.listView, "本月塔罗指引"));
        assertNotNull(findText(list.listView, "全年开运秘诀"));
    }
}
