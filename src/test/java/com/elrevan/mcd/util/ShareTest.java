/*
 * Drives the WeChat and QQ share helpers and checks what reaches the SDK. The recorded request
 * list fills in call order, so index 0 is the first request a test makes. Requests are validated
 * with the SDK's own checkArgs, and cases that send nothing are judged by the toast shown.
 */
package com.elrevan.mcd.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.elrevan.app.AppTestCase;
import com.elrevan.mcd.util.tencent.TencentApiUtil;
import com.elrevan.mcd.util.wx.WxApiUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Sharing through the real WeChat OpenSDK (WeChat not installed: it answers false), recording the
 * requests the app hands it, and through the QQ stand-in (QQ not installed).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestCase {

    /**
     * Filled fresh before each test with every request the app hands the WeChat SDK, in order.
     */
    private List<BaseReq> sent;

    @Before
    public void recordRequests() {
        sent = recordWechatRequests();
    }

    private static WXMediaMessage webpage(String title, String description) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject("https://news.example/1001"));
        message.title = title;
        message.description = description;
        return message;
    }

    @Test
    public void sharesAWebpageToSessionAndTimelineWithTheAppIconAsThumbnail() {
        WxApiUtil.get().sendShareMessageToSession(webpage("白羊座本周运势", "本周行动力充沛"));
        WxApiUtil.get().sendShareMessageToTimeline(webpage("白羊座本周运势", "本周行动力充沛"));

        // The session share comes first and the timeline share second, matching the call order
        // above.
        SendMessageToWX.Req session = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertTrue(session.checkArgs());
        // The thumbnail must stay within 32 KiB and still decode as an image; native graphics mode
        // makes the decode real.
        byte[] thumb = session.message.thumbData;
        assertTrue(thumb.length <= 32 * 1024);
        assertNotNull(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
    }

    @Test
    public void aSharedMessageIsCutToWeChatsLimits() {
        // A 600-character title is cut to 512 and a null description becomes empty, while a
        // 1100-character description is cut to 1024. The messages are changed in place, so the
        // same objects are read back.
        WXMediaMessage message = webpage("星".repeat(600), null);
        WxApiUtil.get().sendShareMessageToSession(message);
        assertEquals(512, message.title.length());
        assertEquals("", message.description);
        message = webpage("星", "运".repeat(1100));
        WxApiUtil.get().sendShareMessageToTimeline(message);
        assertEquals(1024, message.description.length());
        // The cut timeline message, the second recorded request, passes the SDK's own argument
        // check.
        assertTrue(sent.get(1).checkArgs());
    }

    @Test
    public void opensTheMiniProgramAndAsksForAuth() {
        WxApiUtil.get().launchMiniProgram("gh_d43f693ca31f", "pages/index?id=1001");
        WxApiUtil.get().sendAuth();

        WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals("gh_d43f693ca31f", mini.userName);
        assertEquals("pages/index?id=1001", mini.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST, mini.miniprogramType);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(1)).scope);
        // each request carries its own unguessable state, kept for checking the response
        WxApiUtil.get().sendAuth();
        // authState holds only the state of the most recent request.
        String first = ((SendAuth.Req) sent.get(1)).state, second = ((SendAuth.Req) sent.get(2)).state;
        assertNotEquals(first, second);
        assertEquals(WxApiUtil.get().authState, second);
    }

    @Test
    public void customerServiceChatNeedsAWeChatThatSupportsIt() {
        WxApiUtil.get().launchServiceChat("ww1234567890", "https://work.weixin.qq.com/kfid/kf1");
        assertEquals("当前版本不支持拉起客服", latestToast());
        // The support check fails before any request is recorded.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void sharingToQqOrQzoneWithoutQqSaysSo() {
        // A launched activity is needed as the context the QQ calls are made from.
        Activity activity = launch(Activity.class, new Intent());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", "https://news.example/1001");
        TencentApiUtil.get().shareToQQ(activity, params);
        assertEquals("未安装QQ客户端", latestToast());
        // Clearing the recorded toasts makes the next assertion see the QZone toast, not the one
        // left from the QQ share.
        ShadowToast.reset();
        TencentApiUtil.get().shareToQZone(activity, params);
        assertEquals("未安装QQ客户端", latestToast());
    }
}
