/*
 * Shows one news message and runs the paid-unlock and reward payment flow around it. onCreate
 * reads the message id, and initView checks login, sets up the WebView and posts the detail
 * request. bindNewsView then either renders the HTML body or opens a single-purchase or VIP item
 * dialog. Choosing an item stores it in selectedPayItem and opens the pay-method dialog, whose
 * choice goes into payType before submitOrder posts the order and hands the returned data to the
 * Alipay or WeChat helper. Payment results come back as EventBus events, and a success reloads the
 * detail.
 */
package com.elrevan.vertify.activity.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.event.AliPayEvent;
import com.elrevan.mcd.event.WxPayEvent;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.ali.AliApiUtil;
import com.elrevan.mcd.util.wx.WxApiUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.scripture.ScriptureTypeOrderInfoVo;
import com.elrevan.mcd.vo.elrevan.ZWMsgItemVo;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;
import com.elrevan.mcd.widget.dialog.ElreVanPayDialog;
import com.elrevan.mcd.widget.dialog.ElreVanRewardDialog;
import com.elrevan.mcd.widget.dialog.ElreVanSinglePayTypeDialog;
import com.elrevan.mcd.widget.dialog.ElreVanVipPayTypeDialog;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.NavigationBar;
import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.network.utils.Exceptions;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElreVanNewsDetailAct extends AppBaseAct {
   @BindView(R.id.navigation_bar)
    public NavigationBar navigation_bar;
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.btn_reward)
    public Button btn_reward;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.data_progress)
    public LoadDataProgress dataProgress;
    /**
     * Each dialog is created on first use and reused afterwards; onDestroy dismisses and nulls
     * every one of them.
     */
    public ElreVanPayDialog payDialog;
    public ElreVanRewardDialog rewardDialog;
    public String newsId;
    /**
     * Last detail received from the server, read by bindNewsView and loadWebContent; set to null
     * when the detail request fails.
     */
    public ZWMsgItemVo newsItem;
    /**
     * In submitOrder, 1 selects Alipay and 2 selects WeChat; the pay-method dialog sets it just
     * before the order is posted.
     */
    public int payType;
    /**
     * Item chosen in the reward, single-purchase or VIP dialog; submitOrder sends its id as
     * itemId, so an order can only be placed after one of these dialogs has set it.
     */
    public ZWVipPayItemVo selectedPayItem;
    public ElreVanVipPayTypeDialog vipPayDialog;
    public ElreVanSinglePayTypeDialog singlePayDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_news_detail);
        ButterKnife.bind(this);
        // Registered before initView, so the early login-redirect path still has a registration
        // for onDestroy to remove.
        EventBus.getDefault().register(this);
        // Set by ElreVanNewsIndexFragment under the key "newsId". It is sent as the id for both the
        // detail request and the order.
        newsId=getIntent().getStringExtra("newsId");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(rewardDialog!=null){
            rewardDialog.dismiss();
            rewardDialog=null;
        }
        if(vipPayDialog!=null){
            vipPayDialog.dismiss();
            vipPayDialog=null;
        }
        if(payDialog !=null){
            payDialog.dismiss();
            payDialog=null;
        }
        if(singlePayDialog !=null){
            singlePayDialog.dismiss();
            singlePayDialog=null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the toast and the reload can touch views. A success reloads
     * the detail so that bindNewsView decides access again; 6001 is treated as a user cancel and
     * every other status as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayEvent(AliPayEvent aliPayEvent) {
        String resultStatus = aliPayEvent.getResultStatus();
        switch (resultStatus) {
            // 判断resultStatus 为9000则代表支付成功
            case "9000":
                PublicUtil.initToast(mContext, "支付成功");
                loadNewsDetail();
                break;
            case "6001":
                PublicUtil.initToast(mContext, "取消支付");
                break;
            default:
                PublicUtil.initToast(mContext, "支付失败");
        }
    }

    /**
     * WeChat results are handled the same way: 0 reloads the detail, -2 is a cancel, and any other
     * code is a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WxPayEvent wxPayEvent) {
        int errCode = wxPayEvent.getErrCode();
        switch (errCode) {
            // errCode 为0则代表支付成功
            case 0:
                PublicUtil.initToast(mContext, "支付成功");
                loadNewsDetail();
                break;
            case -2:
                PublicUtil.initToast(mContext, "取消支付");
                break;
            default:
                PublicUtil.initToast(mContext, "支付失败");
        }
    }

    /**
     * 显示打赏选项
     */
    private void onRewardClick(@SuppressWarnings("unused") View view) {
        // The reward path into payment: the chosen amount item becomes selectedPayItem before the
        // pay-method dialog opens. The listener is set again on every click, on the reused dialog.
        if (rewardDialog == null)
            rewardDialog = new ElreVanRewardDialog(mContext, R.style.bottom_dialog);
        rewardDialog.setOnSubmitListener(new ElreVanRewardDialog.OnSubmitListener() {

            @Override
            public void onSubmit(ZWVipPayItemVo vipPayItem) {
                selectedPayItem = vipPayItem;
                showPayDialog();
            }
        });
        rewardDialog.show();
    }

    private void onNavBackClick(@SuppressWarnings("unused") View view) {
        finish();
    }

    public final void initView() {

       // Without a logged-in user the screen sends the user to log in and closes itself before any
       // listener, WebView setup or request.
       if(getCurrentUserId()==null){
            toLoginAct();
            finish();
            return;
        }
        navigation_bar.setLeftButtonClickListener(this::onNavBackClick);
        btn_reward.setOnClickListener(this::onRewardClick);
        loadDialog = createLoadingDialog();

        // The body comes from a string and not from a URL, so caching is off and the cache is
        // cleared, while JavaScript stays on for the HTML and file access from page content is
        // turned off.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); // 支持插件
        mWebView.requestFocus();
        mWebView.getSettings().setJavaScriptEnabled(true);// 支持JS
        mWebView.clearCache(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setAllowFileAccess(false); // 不允许访问本地文件
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        loadNewsDetail();
    }

    /**
     * 显示付款信息
     */
    public final void showPayDialog() {
        // Reused across calls, with the listener replaced each time; the chosen pay type is stored
        // on the activity before submitOrder reads it.
        if (payDialog == null)
            payDialog = new ElreVanPayDialog(mContext, R.style.bottom_dialog);
        payDialog.setOnSubmitListener(new ElreVanPayDialog.OnSubmitListener() {
            @Override
            public void onSubmit(int payType) {
                ElreVanNewsDetailAct.this.payType = payType;
                submitOrder();
            }

            // Closing the pay-method dialog without a choice opens the VIP package dialog instead
            // of returning to the page.
            @Override
            public void onClose() {
                showVipPayTypeDialog();
            }
        });
        payDialog.show();
    }

    public final void showSinglePayTypeDialog(){
        if (singlePayDialog == null)
            singlePayDialog = new ElreVanSinglePayTypeDialog(mContext,newsId, R.style.bottom_dialog);
        singlePayDialog.setOnSubmitListener(new ElreVanSinglePayTypeDialog.OnSubmitListener() {
            @Override
            public void onSubmit(ZWVipPayItemVo vipPayItem) {
                selectedPayItem = vipPayItem;
                showPayDialog();
            }
        });
        singlePayDialog.show();
    }

    public final void showVipPayTypeDialog() {
        if (vipPayDialog == null)
            vipPayDialog = new ElreVanVipPayTypeDialog(mContext, R.style.bottom_dialog);
        vipPayDialog.setOnSubmitListener(new ElreVanVipPayTypeDialog.OnSubmitListener() {
            @Override
            public void onSubmit(ZWVipPayItemVo vipPayItem) {
                selectedPayItem = vipPayItem;
                showPayDialog();
            }
        });
        vipPayDialog.show();
    }

    public final void submitOrder(){
        // The loading dialog is shown before the request and dismissed in both callbacks.
        loadDialog.show();
        OkHttpUtils.post().url(InterfaceConstant.URL_SUBMITORDER.getUrl())
                .addParams("osType", YYGYConstants.OS_TYPE)
                .addParams("payType", payType+"")
                .addParams("newsId",newsId)
                .addParams("itemId", selectedPayItem.getId())
                .build().execute(new InterfaceCallback<ScriptureTypeOrderInfoVo>(){

            @Override
            public void onResponse(BaseVo<ScriptureTypeOrderInfoVo> response,
                                   int id) {
                loadDialog.dismiss();
                // The order data goes to the payment helper that matches payType, and any other
                // value starts no payment. The outcome arrives later through onAliPayEvent or
                // onWxPayEvent.
                switch (payType){
                    case 1://支付宝
                        AliApiUtil.get().sendPayRequest(ElreVanNewsDetailAct.this,response.getData());
                        break;
                    case 2://微信
                        WxApiUtil.get().sendPayRequest(response.getData());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadDialog.dismiss();
                // The server's message for a refused order, a plain one for a network error.
                PublicUtil.initToast(mContext, Exceptions.getExceptionMsg(e, "支付失败"));
            }
        });
    }

    public final void loadWebContent() {
        try {
            System.out.println(newsItem.getDetails());
            // Rendered with a null base URL, which WebView treats as about:blank. Any exception is
            // printed and the page stays empty.
            mWebView.loadDataWithBaseURL(null, newsItem.getDetails(), "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindNewsView(){
        tv_title.setText(newsItem.getTitle());
        tv_time.setText(newsItem.getCreateTime());
        // For example, a reward count of 12 shows 已获得12人赞赏.
        tv_count.setText("已获得" + newsItem.getRewardCount() + "人赞赏");
        navigation_bar.setTitle(newsItem.getTitle());
        // A message that is neither VIP nor single-purchase is free, and its body is shown at
        // once.
        if("0".equals(newsItem.getHaveVip())&&"0".equals(newsItem.getHaveSingle())){
            loadWebContent();
        }
        // With access ("1" in havePower) the body is rendered. Otherwise the single-purchase offer
        // is checked before the VIP one, so a message with both flags opens only the
        // single-purchase dialog.
        if("1".equals(newsItem.getHavePower())){
            loadWebContent();
        }else if("1".equals(newsItem.getHaveSingle())){
            showSinglePayTypeDialog();
        }else if("1".equals(newsItem.getHaveVip())){
            showVipPayTypeDialog();
        }
    }

    /**
     * Posts newsId as id. It also runs after a successful payment, so the fresh access flags
     * decide again what bindNewsView shows.
     */
    public final void loadNewsDetail(){
        dataProgress.show();
        OkHttpUtils.post().url(InterfaceConstant.URL_GET_MSGDETAIL.getUrl())
                .addParams("id", newsId)
                .build()
                .execute(new InterfaceCallback<ZWMsgItemVo>() {
                    @Override
                    public void onResponse(BaseVo<ZWMsgItemVo> response,
                                           int id) {
                        dataProgress.hidden();
                        newsItem=response.getData();
                        bindNewsView();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataProgress.hidden();
                        // On failure the item is dropped and nothing is rebound, so the views keep
                        // whatever they showed before.
                        newsItem=null;
                    }
                });
    }
}
