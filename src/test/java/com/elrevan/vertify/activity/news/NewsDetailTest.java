package com.elrevan.vertify.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.elrevan.mcd.widget.dialog.ElreVanRewardDialog;
import com.elrevan.mcd.widget.dialog.ElreVanSinglePayTypeDialog;
import com.elrevan.mcd.widget.dialog.ElreVanVipPayTypeDialog;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** ElreVanNewsDetailAct: one message, free or offered for purchase. */
public class NewsDetailTest extends NewsTestCase {

    private ElreVanNewsDetailAct detailOf(String newsId) {
        ElreVanNewsDetailAct detail = launch(ElreVanNewsDetailAct.class, new Intent().putExtra("newsId", newsId));
        settle();
        return detail;
    }

    private static void assertShowing(Class<? extends Dialog> expected) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getClass());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFreeMessageOpenedFromItsListShowsItsTitleTimeRewardsAndBody() {
        loginAs("13800000007");
        ElreVanNewsNineListAct nine = openDailyFortune();
        tap(nine.listView, "白羊座本周运势");
        ElreVanNewsDetailAct detail = follow(nine, ElreVanNewsDetailAct.class);
        settle();

        assertEquals("白羊座本周运势", detail.tv_title.getText().toString());
        assertEquals("2024-05-06 08:30:00", detail.tv_time.getText().toString());
        assertEquals("已获得12人赞赏", detail.tv_count.getText().toString());
        String body = shadowOf(detail.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.startsWith("<h3>白羊座本周运势</h3><p>本周行动力充沛"));
        assertTrue(body, body.contains(StubServer.start() + "/pic/news1001.png"));
    }

    @Test
    public void loggedOutItOpensLoginAndCloses() {
        ElreVanNewsDetailAct detail = detailOf("1001");
        assertEquals(RegisterOrLoginAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    /** The body of a locked message is not shown: a single-purchase one offers its price, a VIP-only one the VIP plans. */
    @Test
    public void aLockedMessageOffersItsPurchaseInsteadOfItsBody() {
        loginAs("13800000008");
        ElreVanNewsDetailAct single = detailOf("1008");
        assertEquals("本月塔罗指引", single.tv_title.getText().toString());
        assertNull(shadowOf(single.mWebView).getLastLoadDataWithBaseURL());
        assertShowing(ElreVanSinglePayTypeDialog.class);

        ElreVanNewsDetailAct vip = detailOf("2005");
        assertNull(shadowOf(vip.mWebView).getLastLoadDataWithBaseURL());
        assertShowing(ElreVanVipPayTypeDialog.class);
    }

    @Test
    public void theRewardButtonOpensTheRewardDialog() {
        loginAs("13800000009");
        ElreVanNewsDetailAct detail = detailOf("2001");
        click(detail.btn_reward);
        settle();
        assertShowing(ElreVanRewardDialog.class);
    }
}
