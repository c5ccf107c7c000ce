/*
 * Splash screen: it shows the layout, binds iv_starter through ButterKnife, copies the launch
 * extras into HQCHApplication's statics, then after 1.5 seconds opens IndexAct and finishes
 * itself.
 */
package com.elrevan.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.activity.IndexAct;

public class StartAct extends AppBaseAct {

    @BindView(R.id.iv_starter)
    public ImageView iv_starter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.elrevan_start);
        // Must follow setContentView, otherwise iv_starter cannot be found and scheduleNavigation
        // has no view to post on.
        ButterKnife.bind(this);

        HQCHApplication.launchType = getIntent().getIntExtra("launchType", 0);
        HQCHApplication.launchParams = getIntent().getStringExtra("launchParams");

        startStarter();
    }

    /**
     * 开始启动页跳转流程
     */
    public final void startStarter() {
        scheduleNavigation();
    }

    /**
     * 延迟一段时间进行跳转
     */
    public final void scheduleNavigation() {
        // Posted on the view's handler, so navigation runs on the UI thread 1500 ms later.
        iv_starter.postDelayed(() -> navigateToIndex(), 1500);
    }

    /**
     * 跳转到首页
     */
    private void navigateToIndex() {

        startActivity(new Intent(mContext, IndexAct.class));
        // Finishing removes the splash from the back stack, so Back from IndexAct does not return
        // here.
        finish();
    }

}
