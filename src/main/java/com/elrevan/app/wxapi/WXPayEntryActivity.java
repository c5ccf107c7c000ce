/*
 * Receives WeChat Open SDK callbacks. onCreate and onNewIntent both pass their intent to the
 * shared WxApiUtil API with this activity as handler. For pay responses, onResp posts a WxPayEvent
 * carrying errCode, and it finishes the activity whatever the response type.
 */
package com.elrevan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.elrevan.mcd.event.WxPayEvent;
import com.elrevan.mcd.util.wx.WxApiUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiUtil.get().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent consistent with the intent being handled when the activity is reused.
        setIntent(intent);
        WxApiUtil.get().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            EventBus.getDefault().post(new WxPayEvent(baseResp.errCode));
        }

        // Finishes for every response type, so this screen never stays visible.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

}
