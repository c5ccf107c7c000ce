/*
 * Settings screen that offers a base-settings entry, account cancellation and logout. onCreate
 * inflates the layout, binds the views, and then bindListeners wires each view to a small click
 * handler that forwards to a public action. Both cancellation and logout first pass through a
 * two-button confirmation dialog. Cancellation posts to the server and logs out locally only once
 * that call succeeds, while logout acts locally right away; both end by finishing the activity.
 */
package com.elrevan.vertify.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.widget.dialog.CancelAccountDialog;
import com.elrevan.mcd.widget.dialog.TwoBtnDialog;
import com.elrevan.mcd.widget.system.NavigationBar;
import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.network.utils.Exceptions;

import okhttp3.Call;

public class UserSettingAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;

    @BindView(R.id.ll_base_setting)
    public LinearLayout ll_baseSetting;

    @BindView(R.id.ll_cancel_account)
    public LinearLayout ll_cancelAccount;

    @BindView(R.id.btn_logout)
    public Button btn_logout;

    public CancelAccountDialog cancelAccountDialog;


    /**
     * The cancel button gets a null listener, so it only closes the dialog. Only the confirm
     * button triggers cancelAccount.
     */
    public final void showCancelAccountDialog() {
        new TwoBtnDialog.Builder(this)
                .setTitle("注销账户后不可恢复，是否确认注销账户？")
                .setCancelButton("取消", null)
                .setConfirmButton("继续注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAccount();
                    }
                }).create().show();
    }

    public final void openBaseSetting() {
        startActivity(new Intent(mContext, UserSettingBaseAct.class));
    }

    /**
     * Shows the shared loading dialog, posts an empty request to the cancel endpoint, and
     * dismisses the dialog in both callbacks. Local logout and finish happen only in onResponse,
     * so a failed request leaves the user signed in on this screen. In that case it shows a toast
     * built from the exception, or from the fallback text.
     */
    public final void cancelAccount() {
        loadDialog.show();
        OkHttpUtils.post()
                .url(InterfaceConstant.CANCEL_USER_ACCOUNT.getUrl())
                .build()
                .execute(new InterfaceCallback<Object>() {
                    @Override
                    public void onResponse(BaseVo<Object> response, int id) {
                        loadDialog.dismiss();
                        HQCHApplication.getInstance().logout();
                        PublicUtil.initToast(mContext, "注销成功");
                        finish();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadDialog.dismiss();
                        PublicUtil.initToast(mContext, Exceptions.getExceptionMsg(e, "注销失败"));
                    }
                });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBaseSettingClick(View v) {
        openBaseSetting();
    }

    private void onCancelAccountClick(View v) {
        showCancelAccountDialog();
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    /**
     * Logout makes no server call here: it clears the session through the application object and
     * closes the screen.
     */
    private void onLogoutConfirmed(DialogInterface d, int i) {
        HQCHApplication.getInstance().logout();
        finish();
    }

    /**
     * loadDialog is created here, before any listener can fire, because cancelAccount shows it
     * without a null check. This method reads the bound view fields, so it has to run after
     * ButterKnife.bind.
     */
    public final void bindListeners() {
        loadDialog = createLoadingDialog();
        navigationBar.setLeftButtonClickListener(v -> {
            onBackClick(v);
        });
        ll_baseSetting.setOnClickListener(v -> {
            onBaseSettingClick(v);
        });
        ll_cancelAccount.setOnClickListener(v -> {
            onCancelAccountClick(v);
        });
        btn_logout.setOnClickListener(v -> {
            onLogoutClick(v);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_setting);
        // Binding must come before bindListeners; otherwise the view fields are still null when
        // the listeners are set.
        ButterKnife.bind(this);
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelAccountDialog != null) {
            cancelAccountDialog.dismiss();
            cancelAccountDialog = null;
        }
    }

    /**
     * Follows the same dialog pattern as account cancellation, but confirming calls
     * onLogoutConfirmed directly.
     */
    public final void showLogoutDialog() {
        new TwoBtnDialog.Builder(mContext)
                .setTitle("是否确认退出登录?")
                .setCancelButton("取消", null)
                .setConfirmButton("确认", (d, i) -> onLogoutConfirmed(d, i))
                .create().show();
    }
}
