/*
 * An update prompt that shows itself only when server version info has a higher version code than
 * the running app. Callers go through IWindow: they set a dismiss listener, then call
 * show(activity, manager). If no info is held yet, that call fetches it first. show() either
 * displays the dialog or calls the dismiss listener straight away, so the caller is told that
 * nothing will appear. Download starts DownloadApkService with the update URL; progress comes back
 * as EventBus events, which update the progress bar, status text and install button while the
 * dialog is between onStart and onStop.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.event.DownloadEvent;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.CheckAppVo;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.widget.window.IWindow;
import com.elrevan.mcd.widget.window.OnWindowDismissListener;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.service.DownloadApkService;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VersionUpdateDialog extends Dialog implements IWindow {
    private Context context;

    /**
     * Set only by a request response, and may be null. setupViews reads it, and show() reaches
     * super.show() only when it is non-null.
     */
    private CheckAppVo appInfo;
    /**
     * Last progress value received from events. It is 0 before any event, negative after a failure
     * and 100 or more once complete.
     */
    private int downloadProgress;
    @BindView(R.id.tv_update_content)
    TextView tv_updateContent;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.btn_install)
    Button btn_install;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_progress_status)
    TextView tv_progressStatus;
    @BindView(R.id.tv_progress_percent)
    TextView tv_progressPercent;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * Must be set before show(), because show() and every dismissal call it.
     */
    private OnWindowDismissListener dismissListener;

    public VersionUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        // The back key cannot dismiss the dialog, so closing goes through the close icon unless
        // the update is forced.
        setCancelable(false);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        window.setGravity(Gravity.CENTER);

        setupViews();
    }

    private void setupViews() {
        tv_updateContent.setText(appInfo.getVerUpdateContent());
        btn_install.setVisibility(View.GONE);
        pb_progress.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);

        btn_download.setOnClickListener(this::onDownloadClick);
        btn_install.setOnClickListener(this::onInstallClick);

        // Only the value "1" hides the close icon; any other value, including null, shows it.
        iv_close.setVisibility("1".equals(appInfo.getIsForced()) ? View.GONE : View.VISIBLE);
        iv_close.setOnClickListener(this::onCloseClick);
    }

    private void requestAppInfo() {
        // The app's own version code is sent as both currentVersion and newestVersion, along with
        // the OS type.
        OkHttpUtils.post().url(InterfaceConstant.CHECK_APP.getUrl())
                .addParams("osType", YYGYConstants.OS_TYPE)
                .addParams("currentVersion", String.valueOf(YYGYConstants.VERSION_CODE))
                .addParams("newestVersion", String.valueOf(YYGYConstants.VERSION_CODE))
                .build().execute(new InterfaceCallback<CheckAppVo>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With no app info, show() reports a dismissal, so the window queue goes on.
                        show();
                    }

                    @Override
                    public void onResponse(BaseVo<CheckAppVo> response, int id) {
                        // If the data is null, the show() call below reports a dismissal instead
                        // of displaying the dialog.
                        appInfo = response.getData();
                        show();
                    }
                });
    }

    private void onCloseClick(View view) {
        close();
    }

    private void onInstallClick(View view) {
        DownloadApkService.installApk(context);
    }

    private void onDownloadClick(View view) {
        startDownload();
    }

    private void startDownload() {
        btn_download.setVisibility(View.GONE);
        pb_progress.setProgress(0);
        pb_progress.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.VISIBLE);
        tv_progressStatus.setText("正在下载");
        tv_progressPercent.setText("0%");
        tv_progressPercent.setVisibility(View.VISIBLE);
        Intent intent = new Intent(context, DownloadApkService.class);
        // The service reads the download URL from the "urlStr" extra.
        intent.putExtra("urlStr", appInfo.getVerUrl());
        context.startService(intent);
    }

    public void close() {
        // Progress 40 shows the background-download toast first; 0 (not started) or 100 (finished)
        // dismisses without it.
        if (downloadProgress > 0 && downloadProgress < 100){
            PublicUtil.initToast(context,"正在后台下载，下载成功后将自动安装");
        }
        dismiss();
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        dismissListener = listener;
        // The dialog's own dismiss listener forwards to the IWindow listener, so the close icon
        // and any other dismissal reach the caller.
        setOnDismissListener(this::onDialogDismiss);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        dismissListener.onDismiss();
    }

    @Override
    public String getClassName() {
        return VersionUpdateDialog.class.getName();
    }

    @Override
    public void show(Activity activity, FragmentManager manager) {
        // The first call fetches the info, and the callback then runs show(); later calls reuse
        // the stored info.
        if (appInfo == null) {
            requestAppInfo();
        } else {
            show();
        }
    }

    @Override
    public void show() {
        if (appInfo != null &&
                YYGYConstants.VERSION_CODE < StringUtil.str2int(appInfo.getVersionCode())) {
            super.show();
        } else {
            dismissListener.onDismiss();
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        updateProgress(event.getProgress());
    }

    private void updateProgress(int progress) {
        this.downloadProgress = progress;
        // Any value of 100 or above counts as complete: the progress views are hidden and the
        // install button appears.
        if (progress >= 100) {
            //下载完成
            tv_progressStatus.setText("正在安装");
            pb_progress.setProgress(100);
            tv_progressPercent.setText("100%");
            pb_progress.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
            btn_install.setVisibility(View.VISIBLE);
        } else if (progress < 0) {
            tv_progressStatus.setText("下载失败");
            tv_progressPercent.setText("0%");
            tv_progressPercent.setVisibility(View.GONE);
            // The download button comes back, so a failed download can be tried again.
            btn_download.setVisibility(View.VISIBLE);
        } else {
            // Values 0 to 99 update the bar and the percent label.
            pb_progress.setProgress(progress);
            tv_progressPercent.setText(progress + "%");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscription within the
        // time the dialog is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
