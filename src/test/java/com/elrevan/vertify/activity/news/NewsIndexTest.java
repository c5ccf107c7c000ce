package com.elrevan.vertify.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elrevan.mcd.vo.elrevan.ElreVanTypeItemVo;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.mcd.widget.system.LoadDataTips;
import com.elrevan.vertify.activity.IndexAct;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/** The type indexes of tab 0 (ElreVanNewsIndexFragment) and tab 1 (ElreVanNewsIndexUseFragment). */
public class NewsIndexTest extends NewsTestCase {

    private IndexAct index;

    private void start() {
        agreementAccepted();
        index = startFromLauncher();
        settle();
    }

    private ElreVanNewsIndexFragment home() {
        return (ElreVanNewsIndexFragment) index.fragments.get(0);
    }

    private ElreVanNewsIndexUseFragment second() {
        click(index.tabBar.treasureLayout);
        settle();
        return (ElreVanNewsIndexUseFragment) index.fragments.get(1);
    }

    @Test
    public void homeTabListsItsTypesAndOpensTheNineGridOfOne() {
        start();
        PullDownListView list = home().listView;
        assertEquals(3, rows(list));
        assertNotNull(findText(list, "星座配对"));
        assertNotNull(findText(list, "塔罗占卜"));
        assertNotNull(findText(list, "4篇"));

        tap(list, "每日运势");
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ElreVanNewsNineListAct.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("newsType"));
        assertEquals("每日运势", next.getStringExtra("title"));
    }

    @Test
    public void secondTabListsItsTypesAndOpensTheListOfOne() {
        start();
        PullDownListView list = second().listView;
        assertEquals(3, rows(list));
        assertNotNull(findText(list, "开运指南"));
        assertNotNull(findText(list, "周公解梦"));

        tap(list, "风水知识");
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ElreVanNewsListAct.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("newsType"));
        assertEquals("风水知识", next.getStringExtra("title"));
    }

    @Test
    public void aTypeOfOneMessageOpensItsDetailAfterLogin() {
        start();
        tap(home().listView, "星座配对");
        assertEquals(RegisterOrLoginAct.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        tap(second().listView, "周公解梦");
        assertEquals(RegisterOrLoginAct.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000004");
        tap(second().listView, "周公解梦");
        assertDetailOf("2006");
        click(index.tabBar.homeLayout);
        tap(home().listView, "星座配对");
        assertDetailOf("1005");
    }

    private void assertDetailOf(String newsId) {
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ElreVanNewsDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(newsId, next.getStringExtra("newsId"));
    }

    /** Both tabs, 2 types a page of the 3: the foot appends page 2 and then stops; a pull starts again from page 1. */
    @Test
    public void theFootLoadsTheNextPageUntilTheTotalAndAPullStartsAgain() {
        start();
        ElreVanNewsIndexFragment home = home();
        ElreVanNewsIndexUseFragment second = second();
        home.pageSize = 2;
        second.pageSize = 2;
        PullDownListView[] lists = {home.listView, second.listView};
        String[] lastTypes = {"塔罗占卜", "周公解梦"};
        for (int tab = 0; tab < 2; tab++) {
            PullDownListView list = lists[tab];
            list.callRefresh();
            settle();
            assertEquals(2, rows(list));
            assertTrue(list.footCanLoad);

            list.callFootRefresh();
            settle();
            assertEquals(3, rows(list));
            assertEquals(lastTypes[tab], ((ElreVanTypeItemVo) list.getAdapter().getItem(3)).getTitle());
            assertFalse(list.footCanLoad);
            assertEquals(View.VISIBLE, list.footerNoNextView.getVisibility());

            list.callFootRefresh();
            assertEquals(View.GONE, list.footerLoadingView.getVisibility());

            list.callRefresh();
            settle();
            assertEquals(2, rows(list));
            assertTrue(list.footCanLoad);
        }
    }

    /** Page 1 failing shows the error tips; their button loads page 1 again. */
    @Test
    public void aFailedFirstPageShowsTheErrorTipsAndItsButtonRetries() {
        start();
        ElreVanNewsIndexFragment home = home();
        serverDown();
        home.listView.callRefresh();
        settle();
        assertErrorShown(home.dataTips);
        serverUp();
        click(home.dataTips.button);
        settle();
        assertEquals(View.GONE, home.dataTips.getVisibility());
        assertEquals(3, rows(home.listView));

        serverDown();
        ElreVanNewsIndexUseFragment second = second();
        assertErrorShown(second.dataTips);
        assertEquals(View.GONE, second.dataProgress.getVisibility());
        serverUp();
        click(second.dataTips.button);
        settle();
        assertEquals(View.GONE, second.dataTips.getVisibility());
        assertEquals(3, rows(second.listView));
    }

    /** A pull on either tab while the server is down ends with its header back in place. */
    @Test
    public void aFailedPullEndsItsRefreshingHeader() {
        start();
        assertFailedPullsEndTheirHeaders(home().listView, second().listView);
    }

    private static void assertErrorShown(LoadDataTips tips) {
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("加载失败", tips.titleView.getText().toString());
        assertEquals(View.VISIBLE, tips.button.getVisibility());
    }

    /** A later page failing keeps the rows, no error tips, and the next foot load asks for the same page. */
    @Test
    public void aFailedLaterPageKeepsTheRowsAndIsAskedAgain() {
        start();
        ElreVanNewsIndexFragment home = home();
        ElreVanNewsIndexUseFragment second = second();
        home.pageSize = 2;
        second.pageSize = 2;
        PullDownListView[] lists = {home.listView, second.listView};
        LoadDataTips[] tips = {home.dataTips, second.dataTips};
        for (int tab = 0; tab < 2; tab++) {
            lists[tab].callRefresh();
            settle();
            serverDown();
            lists[tab].callFootRefresh();
            settle();
            assertEquals(2, rows(lists[tab]));
            assertEquals(View.GONE, tips[tab].getVisibility());
            assertEquals(View.INVISIBLE, lists[tab].footerLoadingView.getVisibility());
            serverUp();
            lists[tab].callFootRefresh();
            settle();
            assertEquals(3, rows(lists[tab]));
        }
    }

    /** A server holding no types: the empty tips instead of the list, with no retry button. */
    @Test
    public void noTypesShowTheEmptyTips() throws Exception {
        start();
        HttpServer empty = serverAnswering("{\"code\":0,\"msg\":\"success\",\"data\":{\"list\":[],\"total\":0}}");
        try {
            ElreVanNewsIndexFragment home = home();
            home.listView.callRefresh();
            ElreVanNewsIndexUseFragment second = second();
            settle();
            for (LoadDataTips tips : new LoadDataTips[] {home.dataTips, second.dataTips}) {
                assertEquals(View.VISIBLE, tips.getVisibility());
                assertEquals("暂无内容", tips.titleView.getText().toString());
                assertEquals(View.GONE, tips.button.getVisibility());
            }
            assertEquals(View.GONE, home.listView.getVisibility());
            assertEquals(View.GONE, second.listView.getVisibility());
        } finally {
            empty.stop(0);
        }
    }
}
