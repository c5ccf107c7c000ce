/*
 * Tests are grouped into placing orders, handling pay results, refused orders and an unreachable
 * or listless server, with helpers at the end. Each order is recorded by the stub and read back
 * with onlyOrder. Alipay answers with whatever PayTask.setNextResultForTest holds, and
 * clearPayAnswer resets it after every test. WeChat requests are captured through
 * recordWechatRequests, and answers come back by starting WXPayEntryActivity with
 * deliverFromWechat. A screen counts as reloaded when detail.newsItem becomes a new object or the
 * centre shows a name changed at the server.
 */
package com.elrevan.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.app.wxapi.WXPayEntryActivity;
import com.elrevan.mcd.vo.elrevan.ZWMsgItemVo;
import com.elrevan.mcd.widget.dialog.ElreVanPayDialog;
import com.elrevan.mcd.widget.dialog.ElreVanRewardDialog;
import com.elrevan.mcd.widget.dialog.ElreVanSinglePayTypeDialog;
import com.elrevan.mcd.widget.dialog.ElreVanVipPayTypeDialog;
import com.elrevan.mcd.widget.system.ElreVanVipItemView;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.activity.IndexAct;
import com.elrevan.vertify.activity.news.ElreVanNewsDetailAct;
import com.elrevan.vertify.activity.news.ElreVanNewsNineListAct;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Payments from the screens the user is on: VIP from the user centre, single purchase and reward
 * from the news detail, each a recorded order handed to Alipay (the billing stand-in, unpaid
 * unless a test sets its answer) or to the WeChat SDK; then the result branches of both screens.
 */
public class PayTest extends AppTestCase {

    /**
     * Its last four digits, 0001, appear in the name openUserCentre waits for, 用户0001.
     */
    private static final String PHONE = "13800000001";

    // ---- the jobs ----

    @Test
    public void vipPurchaseFromUserCentreOrdersTheChosenPlanThroughAlipay() {
        ElreVanUserCenterFragment mine = openUserCentre();

        click(mine.btn_openVip);
        // The fragment keeps the dialog, and assertSame proves it is the one shown last.
        ElreVanVipPayTypeDialog plans = mine.vipPayTypeDialog;
        assertSame(plans, ShadowDialog.getLatestDialog());
        // Plans load from the server after the dialog shows, so the three rows are waited for.
        waitUntil("the VIP plans", () -> plans.ll_content.getChildCount() == 3);
        assertEquals("月度会员", row(plans, 0).title.getText().toString());
        assertEquals("有效期:365天", row(plans, 2).validTime.getText().toString());
        // The first plan starts selected; only its label is visible.
        assertEquals(View.VISIBLE, row(plans, 0).selectLabel.getVisibility());
        assertEquals(View.GONE, row(plans, 1).selectLabel.getVisibility());

        // without the agreement ticked the plan goes nowhere
        click(plans.btn_sure);
        assertEquals("请阅读并同意《会员服务协议》", latestToast());
        assertTrue(plans.isShowing());

        click(plans.iv_checkBox);
        // The second plan is picked, then confirmed.
        click(row(plans, 1));
        click(plans.btn_sure);
        ElreVanPayDialog pay = mine.payDialog;
        assertFalse(plans.isShowing());
        assertTrue(pay.isShowing());
        assertEquals(2, pay.payType);

        // closing the pay dialog steps back to the plans, which load afresh
        View oldFirst = plans.ll_content.getChildAt(0);
        click(pay.iv_close);
        assertFalse(pay.isShowing());
        assertTrue(plans.isShowing());
        waitUntil("the plans again", () -> plans.ll_content.getChildAt(0) != oldFirst);

        // The third plan this time; the order records itemId V3, the plan picked last.
        click(row(plans, 2));
        click(plans.btn_sure);
        click(pay.ll_zfb);
        click(pay.btn_sure);
        // Lets the order request and the work it posted run.
        settle();
        // the cashier runs off the main thread, so its answer comes after the order's
        assertNotEquals("支付失败", latestToast());
        waitUntil("the Alipay answer", () -> "支付失败".equals(latestToast()));
        // Exactly one order: the first pass closed the pay dialog before choosing a method.
        JsonObject order = onlyOrder();
        // Alipay records payType 1; WeChat records 2 in the single-purchase test.
        assertEquals("1", order.get("payType").getAsString());
        assertEquals("V3", order.get("itemId").getAsString());
        assertEquals(HQCHApplication.userInfo.getUserId(), order.get("memberId").getAsString());
    }

    @Test
    public void singlePurchaseFromNewsDetailHandsTheOrderToWechat() {
        // The detail of a message still locked opens the single purchase dialog by itself.
        ElreVanNewsDetailAct detail = openDetail("金牛座本月财运详解");
        ElreVanSinglePayTypeDialog single = detail.singlePayDialog;
        assertSame(single, ShadowDialog.getLatestDialog());
        // Recording starts before the purchase, so the PayReq is caught.
        List<BaseReq> sent = recordWechatRequests();

        buySingle(detail, false);
        waitUntil("the pay request", () -> sent.size() == 1);
        // The single purchase dialog is closed once the order is handed to WeChat.
        assertFalse(single.isShowing());
        JsonObject order = onlyOrder();
        assertEquals("2", order.get("payType").getAsString());
        assertEquals("S1002", order.get("itemId").getAsString());
        assertEquals("1002", order.get("newsId").getAsString());
        // the server's pay parameters, whole, in the PayReq
        PayReq req = (PayReq) sent.get(0);
        assertTrue(req.checkArgs());
        assertEquals("1900000109", req.partnerId);
        // The prepay id is expected as wx followed by the order number without its first two
        // characters: order number AB123 would give wx123.
        assertTrue(req.prepayId, req.prepayId.startsWith("wx" + order.get("orderNo").getAsString().substring(2)));
        assertEquals("Sign=WXPay", req.packageValue);
    }

    @Test
    public void rewardFromNewsDetailOrdersTheChosenAmountThroughAlipay() {
        ElreVanNewsDetailAct detail = openDetail("白羊座本周运势");
        click(detail.btn_reward);
        ElreVanRewardDialog reward = detail.rewardDialog;
        assertSame(reward, ShadowDialog.getLatestDialog());
        // Amounts come in two rows from the server; the first row holds three.
        waitUntil("the rewards", () -> reward.ll_content.getChildCount() == 2);
        LinearLayout firstRow = (LinearLayout) reward.ll_content.getChildAt(0);
        assertEquals(3, firstRow.getChildCount());
        int white = detail.getColor(R.color.white);
        // Only the first amount has white text; the second has another colour.
        assertEquals(white, ((TextView) firstRow.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(white, ((TextView) firstRow.getChildAt(1)).getCurrentTextColor());

        tap(reward.ll_content, "¥5");
        click(reward.btn_sure);
        ElreVanPayDialog pay = detail.payDialog;
        click(pay.ll_zfb);
        click(pay.btn_sure);
        waitUntil("the Alipay answer", () -> "支付失败".equals(latestToast()));
        JsonObject order = onlyOrder();
        assertEquals("1", order.get("payType").getAsString());
        assertEquals("R2", order.get("itemId").getAsString());
        // The reward belongs to message 1001, the other message opened in these tests.
        assertEquals("1001", order.get("newsId").getAsString());
    }

    // ---- the results ----

    @Test
    public void detailToastsAlipayResultsAndReloadsOnlyWhenPaid() {
        ElreVanNewsDetailAct detail = openDetail("金牛座本月财运详解");
        ZWMsgItemVo shown = detail.newsItem;
        // Set before buying, so PayTask answers with it; the screen toasts it as 支付成功.
        PayTask.setNextResultForTest("9000");
        buySingle(detail, true);
        waitUntil("the paid answer", () -> "支付成功".equals(latestToast()));
        // asked for again; still locked here, so the single purchase is offered again
        waitUntil("the detail again", () -> detail.newsItem != shown);
        assertTrue(detail.singlePayDialog.isShowing());

        ZWMsgItemVo reloaded = detail.newsItem;
        PayTask.setNextResultForTest("6001");
        buySingle(detail, true);
        waitUntil("the cancelled answer", () -> "取消支付".equals(latestToast()));
        settle();
        // The same object after settling: a cancelled payment reads nothing again.
        assertSame(reloaded, detail.newsItem);
    }

    @Test
    public void userCentreToastsAlipayResultsAndReloadsWhenPaid() {
        ElreVanUserCenterFragment mine = openUserCentre();
        PayTask.setNextResultForTest("6001");
        buyVip(mine, true);
        waitUntil("the cancelled answer", () -> "取消支付".equals(latestToast()));

        // Renamed at the server so that only a fresh read of the member can show 新昵称.
        renameAtServer("新昵称");
        PayTask.setNextResultForTest("9000");
        buyVip(mine, true);
        waitUntil("the paid answer", () -> "支付成功".equals(latestToast()));
        waitUntil("the user info again", () -> "新昵称".contentEquals(mine.tv_name.getText()));
    }

    @Test
    public void detailToastsWechatResultsAndReloadsOnlyWhenPaid() {
        ElreVanNewsDetailAct detail = openDetail("金牛座本月财运详解");
        List<BaseReq> sent = recordWechatRequests();
        buySingle(detail, false);
        waitUntil("the pay request", () -> sent.size() == 1);
        // Responses below carry the same prepay id as the request.
        String prepayId = ((PayReq) sent.get(0)).prepayId;
        ZWMsgItemVo shown = detail.newsItem;

        deliverFromWechat(payResp(-2, prepayId));
        // The entry activity finishes inside deliverFromWechat, so the toast can be checked at
        // once.
        assertEquals("取消支付", latestToast());
        deliverFromWechat(payResp(-1, prepayId));
        assertEquals("支付失败", latestToast());
        settle();
        // Cancel and failure leave the shown detail as it was.
        assertSame(shown, detail.newsItem);

        deliverFromWechat(payResp(0, prepayId));
        assertEquals("支付成功", latestToast());
        // Only the successful answer makes the detail load again.
        waitUntil("the detail again", () -> detail.newsItem != shown);
    }

    @Test
    public void userCentreToastsWechatResultsAndReloadsWhenPaid() {
        ElreVanUserCenterFragment mine = openUserCentre();
        List<BaseReq> sent = recordWechatRequests();
        buyVip(mine, false);
        waitUntil("the pay request", () -> sent.size() == 1);
        // buyVip confirms the preselected first plan, recorded as V1.
        assertEquals("V1", onlyOrder().get("itemId").getAsString());
        String prepayId = ((PayReq) sent.get(0)).prepayId;
        // Renamed after the order, so the reload after success shows the new name.
        renameAtServer("新昵称");

        deliverFromWechat(payResp(-2, prepayId));
        assertEquals("取消支付", latestToast());
        deliverFromWechat(payResp(-1, prepayId));
        assertEquals("支付失败", latestToast());
        // a response of another kind is no pay result
        int toasts = ShadowToast.shownToastCount();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = 0;
        deliverFromWechat(auth);
        // The toast count is unchanged: the auth response shows nothing.
        assertEquals(toasts, ShadowToast.shownToastCount());

        deliverFromWechat(payResp(0, prepayId));
        assertEquals("支付成功", latestToast());
        waitUntil("the user info again", () -> "新昵称".contentEquals(mine.tv_name.getText()));
    }

    // ---- refused orders ----

    @Test
    public void orderRefusedOnDetailShowsTheServersReason() {
        ElreVanNewsDetailAct detail = openDetail("金牛座本月财运详解");
        List<BaseReq> sent = recordWechatRequests();
        StubServer.reset(); // the server forgets the session
        buySingle(detail, false);
        waitUntil("the refusal", () -> "请重新登录".equals(latestToast()));
        settle();
        // With the order refused, nothing reaches WeChat and the loading dialog is closed.
        assertTrue(sent.isEmpty());
        assertFalse(detail.loadDialog.isShowing());
    }

    @Test
    public void orderRefusedInUserCentreReportsFailure() {
        ElreVanUserCenterFragment mine = openUserCentre();
        List<BaseReq> sent = recordWechatRequests();
        StubServer.reset(); // the server forgets the session
        buyVip(mine, false);
        waitUntil("the refusal", () -> "支付失败".equals(latestToast()));
        settle();
        assertTrue(sent.isEmpty());
        assertFalse(mine.loadDialog.isShowing());
        // In the user centre a refused order also logs the member out and shows the logged-out
        // layout.
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals(View.VISIBLE, mine.ll_noLogin.getVisibility());
    }

    // ---- the server unreachable, or answering without a list ----

    @Test
    public void orderOnDetailWithTheServerUnreachableToastsAFailure() {
        ElreVanNewsDetailAct detail = openDetail("金牛座本月财运详解");
        // The price is waited for while the server is still up, as buySingle waits for it too.
        waitUntil("the price", () -> "¥6.00".contentEquals(detail.singlePayDialog.tv_money.getText()));
        serverDown();
        buySingle(detail, true);
        waitUntil("the failure", () -> "支付失败".equals(latestToast()));
        assertFalse(detail.loadDialog.isShowing());
    }

    @Test
    public void vipPlansThatFailedToLoadSubmitNothing() {
        ElreVanUserCenterFragment mine = openUserCentre();
        serverDown();
        click(mine.btn_openVip);
        settle();
        ElreVanVipPayTypeDialog plans = mine.vipPayTypeDialog;
        // No plans were loaded with the server down.
        assertEquals(0, plans.ll_content.getChildCount());
        click(plans.iv_checkBox);
        click(plans.btn_sure);
        settle();
        // With no plan, confirming closes the dialog and no pay dialog is ever made.
        assertFalse(plans.isShowing());
        assertNull(mine.payDialog);
    }

    @Test
    public void vipPlansAnsweredWithoutAListShowNone() throws Exception {
        ElreVanUserCenterFragment mine = openUserCentre();
        // Answers with data that has a total but no list; the stop in finally frees the server
        // even when an assert fails.
        HttpServer noList = serverAnswering("{\"code\":0,\"msg\":\"success\",\"data\":{\"total\":0}}");
        try {
            click(mine.btn_openVip);
            settle();
            assertTrue(mine.vipPayTypeDialog.isShowing());
            assertEquals(0, mine.vipPayTypeDialog.ll_content.getChildCount());
        } finally {
            noList.stop(0);
        }
    }

    // ---- helpers ----

    @After
    public void clearPayAnswer() {
        // null clears the answer a test set, so the next test starts from the default.
        PayTask.setNextResultForTest(null);
    }

    /** Logged in, agreement accepted, started from the launcher and on tab 2 with the user info shown. */
    private ElreVanUserCenterFragment openUserCentre() {
        loginAs(PHONE);
        // Login first, then the agreement, then the launcher start, so the centre opens logged in.
        agreementAccepted();
        IndexAct index = startFromLauncher();
        click(index.tabBar.myLayout);
        // Tab index 2 is the user centre; the wait below shows the member has loaded.
        ElreVanUserCenterFragment mine = (ElreVanUserCenterFragment) index.fragments.get(2);
        waitUntil("the user info", () -> "用户0001".contentEquals(mine.tv_name.getText()));
        return mine;
    }

    /** Logged in and started from the launcher, the message opened from the first tab's 每日运势. */
    private ElreVanNewsDetailAct openDetail(String title) {
        loginAs(PHONE);
        ElreVanNewsNineListAct list = openDailyFortune();
        // The message is tapped by its title in the daily fortune list.
        tap(list.listView, title);
        ElreVanNewsDetailAct detail = follow(list, ElreVanNewsDetailAct.class);
        // newsItem becomes non-null once the detail has loaded from the server.
        waitUntil("the detail", () -> detail.newsItem != null);
        return detail;
    }

    /** "open VIP", the agreement ticked, the preselected plan, then Alipay or WeChat. */
    private static void buyVip(ElreVanUserCenterFragment mine, boolean alipay) {
        click(mine.btn_openVip);
        ElreVanVipPayTypeDialog plans = mine.vipPayTypeDialog;
        waitUntil("the VIP plans", () -> plans.ll_content.getChildCount() == 3);
        // The dialog keeps its agreed state between openings, so the box is tapped only when not
        // yet agreed.
        if (!plans.agreed) click(plans.iv_checkBox);
        click(plans.btn_sure);
        pay(mine.payDialog, alipay);
    }

    /** The offered single purchase, then Alipay or WeChat. */
    private static void buySingle(ElreVanNewsDetailAct detail, boolean alipay) {
        ElreVanSinglePayTypeDialog single = detail.singlePayDialog;
        // Waits for the price, so the purchase has loaded before the buy button is tapped.
        waitUntil("the price", () -> "¥6.00".contentEquals(single.tv_money.getText()));
        click(single.btn_sure);
        pay(detail.payDialog, alipay);
    }

    private static void pay(ElreVanPayDialog pay, boolean alipay) {
        assertTrue(pay.isShowing());
        click(alipay ? pay.ll_zfb : pay.ll_wx);
        click(pay.btn_sure);
    }

    private static ElreVanVipItemView row(ElreVanVipPayTypeDialog plans, int index) {
        return (ElreVanVipItemView) plans.ll_content.getChildAt(index);
    }

    private static JsonObject onlyOrder() {
        // StubServer.orders() holds every order so far as a JSON array; exactly one is required,
        // and a failure prints them all.
        JsonArray orders = new Gson().fromJson(StubServer.orders(), JsonArray.class);
        assertEquals(orders.toString(), 1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    /** Changes the member's nickname at the server, as another device would. */
    private static void renameAtServer(String nickName) {
        // A separate OkHttpClient with the member's token, so the app's own client and its
        // dispatcher counts are untouched.
        Request request = new Request.Builder().url(HQCHApplication.IP_CMS + "/business/member/updateUserBaseInfo")
                .header("token", HQCHApplication.userInfo.getUserToken())
                .post(new FormBody.Builder().add("nickName", nickName).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // On a failed status the response body becomes the assertion message.
            assertTrue(response.body().string(), response.isSuccessful());
        } catch (java.io.IOException e) {
            // IOException is turned into a test failure, as the helper throws nothing checked.
            throw new AssertionError(e);
        }
    }

    private static PayResp payResp(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        return resp;
    }

    /**
     * Starts WXPayEntryActivity with the response as WeChat delivers it: the response's own bundle
     * (BaseResp.toBundle), the token extra WXApiImplComm.isIntentFromWx checks and the message
     * extras with the checksum the SDK computes (com.tencent.mm.opensdk.channel.a.a.a).
     */
    private void deliverFromWechat(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle fills the extras with the response's own fields.
        resp.toBundle(extras);
        // The content string both travels as an extra and feeds the checksum, so the two must use
        // the same text.
        String content = "weixin://sendresp?appid=" + HQCHApplication.WX_APP_ID;
        Intent intent = new Intent(HQCHApplication.getInstance(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, intent);
        // The entry activity handles the response while starting and finishes; idle then runs what
        // it posted, such as a reload.
        assertTrue(entry.isFinishing());
        idle();
    }
}
