/*
 * Holds one WeChat OpenSDK handle, registered with the app id when the singleton is built, and
 * turns app requests into SDK requests: sharing, mini-program launch, customer-service chat, login
 * authorization and payment. Every send goes through the shared api field. Activities pass
 * WeChat's callback intents back through handleIntent. authState keeps the state of the latest
 * sendAuth, so a callback can be checked against it.
 */
package com.elrevan.mcd.util.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.base.PayParamsVo;

import java.util.UUID;

public class WxApiUtil {
    /**
     * Created and registered once, in the private constructor; every request in this class is sent
     * through it.
     */
    public IWXAPI api;
    /**
     * The random state of the last authorization request; a response carrying another state was
     * not asked for by this app.
     */
    public String authState;

    public static class InstanceHolder {
        public static WxApiUtil instance = new WxApiUtil();

        public static WxApiUtil getInstance() {
            return instance;
        }
    }

    public static WxApiUtil get() {
        return WxApiUtil.InstanceHolder.getInstance();
    }

    private WxApiUtil() {
        api = WXAPIFactory.createWXAPI(HQCHApplication.getInstance(), HQCHApplication.WX_APP_ID, true);
        api.registerApp(HQCHApplication.WX_APP_ID);
    }

    /**
     * Builds an id from the given prefix followed by the current time in milliseconds, for example
     * "share" plus the millis value; two calls in the same millisecond get the same id.
     */
    public final String createTransaction(final String type) {
        return type + System.currentTimeMillis();
    }

    /**
     * 分享到会话
     */
    public void sendShareMessageToSession(WXMediaMessage message) {
        sendMessage(SendMessageToWX.Req.WXSceneSession, message);
    }

    /**
     * 分享到朋友圈
     */
    public void sendShareMessageToTimeline(WXMediaMessage message) {
        sendMessage(SendMessageToWX.Req.WXSceneTimeline, message);
    }

    /**
     * Changes the caller's message in place before sending it. The title and description are cut
     * to the SDK length limits, a null description becomes "", and a missing thumbnail is replaced
     * by the app icon, encoded by ImgUtil.bmpToByteArray. scene picks between chat and timeline.
     */
    public final void sendMessage(int scene, WXMediaMessage message) {
        if (message.title != null && message.title.length() > WXMediaMessage.TITLE_LENGTH_LIMIT)
            message.title = message.title.substring(0, WXMediaMessage.TITLE_LENGTH_LIMIT);
        if (message.description == null) {
            message.description = "";
        } else if (message.description != null && message.description.length() > WXMediaMessage.DESCRIPTION_LENGTH_LIMIT) {
            message.description = message.description.substring(0, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
        }
        if (message.thumbData == null) {
            Bitmap thumb = BitmapFactory.decodeResource(HQCHApplication.getInstance().getResources(), R.drawable.elrevan_icon);
            message.thumbData = ImgUtil.bmpToByteArray(thumb, true, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("share");
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /**
     * 跳转到微信小程序
     */
    public void launchMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
        launchReq.userName = userName;
        launchReq.path = path;
        // Debug builds open the mini program's test version; all other builds open the release
        // version.
        launchReq.miniprogramType = HQCHApplication.DEBUG ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(launchReq);
    }

    /**
     * 拉起微信客服
     */
    public void launchServiceChat(String corpId, String url) {
        if (StringUtil.isNull(corpId) || StringUtil.isNull(url))
            return;
        // A WeChat client whose supported API level is below the customer-service level gets a
        // toast and no request.
        if (api.getWXAppSupportAPI() < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            PublicUtil.initToast(HQCHApplication.getInstance(), "当前版本不支持拉起客服");
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;            // 企业ID
        req.url = url;                  // 客服URL
        api.sendReq(req);
    }

    /**
     * 授权请求
     */
    public void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each call makes a new random state and overwrites the previous one, so only the latest
        // request's state is kept.
        authState = UUID.randomUUID().toString();
        req.state = authState;
        api.sendReq(req);
    }

    /**
     * 支付请求
     */
    public void sendPayRequest(PayParamsVo payParamsVo) {
        // Without a sign nothing is sent; the user sees a toast instead.
        if (StringUtil.isNull(payParamsVo.getSign())) {
            PublicUtil.initToast(HQCHApplication.getInstance(), "支付错误");
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = HQCHApplication.WX_APP_ID;
        payReq.partnerId = payParamsVo.getPartnerid();
        payReq.prepayId = payParamsVo.getPrepayid();
        // WeChat app payment expects this fixed package value; all other fields come from the
        // server-supplied PayParamsVo.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = payParamsVo.getNoncestr();
        payReq.timeStamp = payParamsVo.getTimestamp();
        payReq.sign = payParamsVo.getSign();
        api.sendReq(payReq);
    }
}
