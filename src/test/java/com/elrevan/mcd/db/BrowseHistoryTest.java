/*
 * Checks the news browse history DAO against a real SQLite database. Each test starts from reset
 * singletons and logs a member in. It then seeds rows, either through the DAO or straight into the
 * table with back-dated times, and reads them back through the count, paging and lookup queries.
 * The tests show that rows come back newest first, that rows older than thirty days are hidden,
 * and that the history is capped at maxCount rows.
 */
package com.elrevan.mcd.db;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.db.common.DBManager;
import com.elrevan.mcd.vo.news.NewsDetailVo;
import com.elrevan.mcd.vo.user.UserNewsBrowseItemVo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The member's news browse history: saving, repeat views, paging, trimming past maxCount, expiry. */
public class BrowseHistoryTest extends AppTestCase {

    /**
     * Seconds, not milliseconds, since the seeded times are whole seconds since the epoch.
     */
    private static final long HOUR = 3600;
    private UserNewsBrowseHistoryDao dao;

    /**
     * Runs before every test; the singletons must be cleared before getInstance so the DAO is
     * built anew for this test.
     */
    @Before
    public void freshProcess() {
        // both singletons keep the first test's Application and so its database
        UserNewsBrowseHistoryDao.instance = null;
        DBManager.instance = null;
        dao = UserNewsBrowseHistoryDao.getInstance();
    }

    /**
     * Gson's lenient reader accepts the single quotes and unquoted keys; the picture URL is built
     * from the id, so a test can tell which news a row came from.
     */
    private static NewsDetailVo news(String id, String name) {
        return new Gson().fromJson("{newsId:'" + id + "',name:'" + name + "',type:'运势',newsType:'1',"
                + "topPicUrl:'http://pic/" + id + ".png',releaseName:'星运小编'}", NewsDetailVo.class);
    }

    /** News n0, n1, ... the member viewed ages[i] seconds ago. */
    private static void viewedBefore(String memberId, long... ages) {
        // Inserts straight into the table, bypassing the DAO, so the times can be set in the past;
        // all rows go in one transaction.
        SQLiteDatabase db = DBManager.instance.openDatabase();
        long now = System.currentTimeMillis() / 1000;
        db.beginTransaction();
        for (int i = 0; i < ages.length; i++) {
            ContentValues row = new ContentValues();
            row.put("memberId", memberId);
            row.put("newsId", "n" + i);
            row.put("newsType", "1");
            row.put("newsContentType", "运势");
            row.put("newsTitle", "n" + i);
            // Example: an age of 2 * HOUR stores now - 7200, two hours back.
            row.put("updateTime", now - ages[i]);
            row.put("createTime", now - ages[i]);
            db.insertOrThrow("t_user_news_browse_history", null, row);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    @Test
    public void savesTheMembersViewsPagesAndDeletesThem() {
        loginAs("13800000001");
        dao.saveNewsBrowseHistory(news("1001", "白羊座本周运势"));
        dao.saveNewsBrowseHistory(news("1002", "金牛座本月财运详解"));
        dao.saveNewsBrowseHistory(news("1003", "双子座年度运势"));

        // Three rows at two per page leave one row on page 2.
        assertEquals(3, dao.queryPageCount());
        assertEquals(1, dao.queryPage(2, 2).size());
        UserNewsBrowseItemVo saved = dao.queryByNewsId("1002");
        assertEquals("金牛座本月财运详解", saved.getTitle());
        assertEquals("http://pic/1002.png", saved.getPicUrls());
        assertEquals("星运小编", saved.getReleaseName());
        assertEquals("运势", saved.getType());
        assertEquals("1", saved.getNewsType());

        // Delete returns the number of rows removed, and the other two rows remain.
        assertEquals(1, dao.deleteNewsBrowseHistoryByNewsId("1002"));
        assertNull(dao.queryByNewsId("1002"));
        assertEquals(2, dao.queryPageCount());

        // another member has a history of its own; logged out there is none and nothing is saved
        loginAs("13800000002");
        assertEquals(0, dao.queryPageCount());
        HQCHApplication.getInstance().logout();
        dao.saveNewsBrowseHistory(news("1004", "巨蟹座"));
        // Logged out, the page query gives null rather than an empty list; logging the first
        // member back in shows the logged-out view was not added to its history.
        assertNull(dao.queryPage(1, 20));
        loginAs("13800000001");
        assertEquals(2, dao.queryPageCount());
    }

    @Test
    public void aRepeatViewUpdatesItsRowAndMovesItToTheTop() {
        // n0 was seen two hours ago and n1 one hour ago, so n1 leads until n0 is viewed again.
        viewedBefore(loginAs("13800000001").getMemberId(), 2 * HOUR, HOUR);
        dao.saveNewsBrowseHistory(news("n0", "新标题"));

        // Still two rows: the repeat view rewrote n0's row with its new title instead of adding
        // one.
        List<UserNewsBrowseItemVo> page = dao.queryPage(1, 20);
        assertEquals(2, page.size());
        assertEquals("n0", page.get(0).getNewsId());
        assertEquals("新标题", page.get(0).getTitle());
    }

    @Test
    public void savingPastMaxCountDropsTheOldestRow() {
        // Ages of 1 to maxCount hours make n0 the newest row and the last one the oldest.
        long[] ages = new long[UserNewsBrowseHistoryDao.maxCount];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = (i + 1) * HOUR;
        }
        viewedBefore(loginAs("13800000001").getMemberId(), ages);
        dao.saveNewsBrowseHistory(news("new", "新文章"));

        // A full table plus one new view still holds 100 rows, because n99, the oldest, was
        // dropped.
        assertEquals(100, dao.queryPageCount());
        assertEquals("new", dao.queryPage(1, 1).get(0).getNewsId());
        assertNull(dao.queryByNewsId("n99"));
        assertNotNull(dao.queryByNewsId("n98"));
    }

    @Test
    public void rowsPastThirtyDaysAreHiddenAndTrimmedAway() {
        long[] ages = new long[UserNewsBrowseHistoryDao.maxCount];
        for (int i = 0; i < ages.length; i++) {
            // n0 to n49 are 1 to 50 hours old; n50 onward are 31 days plus 51 to 100 hours old.
            ages[i] = (i < 50 ? 0 : 31 * 24 * HOUR) + (i + 1) * HOUR;
        }
        viewedBefore(loginAs("13800000001").getMemberId(), ages);
        assertEquals(50, dao.queryPageCount());
        // Fifty visible rows at 20 a page leave 10 on page 3, the last being n49, the oldest row
        // still shown.
        assertEquals("n49", dao.queryPage(3, 20).get(9).getNewsId());
        assertEquals(10, dao.queryPage(3, 20).size());

        // the 101st row has expired, so trimming drops every expired row, not only that one
        dao.saveNewsBrowseHistory(news("new", "新文章"));
        assertNull(dao.queryByNewsId("n50"));
        assertNotNull(dao.queryByNewsId("n49"));
        assertEquals(51, dao.queryPageCount());
    }
}
