/*
 * Starts a payment through the Alipay SDK's PayTask from a signed order string and reports the
 * outcome over EventBus. One shared instance is created eagerly in the holder class and returned
 * by get(). sendPayRequest shows a toast and stops when the sign is empty. Otherwise payV2 runs on
 * a new background thread, because it blocks until the payment screen finishes, and its
 * resultStatus value is posted as an AliPayEvent.
 */
package com.elrevan.mcd.util.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.event.AliPayEvent;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.base.PayParamsVo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliApiUtil {

    public static class SingletonHolder{
        public static AliApiUtil instance = new AliApiUtil();
        public static AliApiUtil getInstance(){
            return instance;
        }
    }
    public static AliApiUtil get(){
        return AliApiUtil.SingletonHolder.getInstance();
    }

    /**
     * 发起支付宝支付
     * @param payParamsVo 支付相关参数
     */
    public void sendPayRequest(Activity activity, PayParamsVo payParamsVo){
        if (StringUtil.isNull(payParamsVo.getSign())){
            PublicUtil.initToast(HQCHApplication.getInstance(),"支付错误");
            return;
        }
        String orderInfo = payParamsVo.getSign();
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // Posted from the payment thread, so subscribers run on that thread unless they ask
            // EventBus for main-thread delivery.
            EventBus.getDefault().post(new AliPayEvent(result.get("resultStatus")));
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
