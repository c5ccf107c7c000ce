/*
 * onStartCommand sets the downloading flag and runs download on its own thread. download streams
 * the response into a ".part" file next to the target and renames it into place only after the
 * whole body has been read. It then posts the final result and the install step to the main
 * thread, where the flag is cleared and the service stops. Both setting and clearing the flag
 * happen on the main thread, so a start that arrives before the posted block runs is dropped.
 */
package com.elrevan.vertify.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.elrevan.mcd.event.DownloadEvent;
import com.elrevan.mcd.util.file.ResourceDirGenerator;
import com.elrevan.vertify.network.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the update package named by the extra "urlStr" to the apk folder as "update.apk" and
 * posts DownloadEvent on the main thread: the percentage whenever it changes (0..100), -1 on
 * failure. On success it starts the install itself. Stops itself when done.
 */
public class DownloadApkService extends Service {

    /**
     * Both download and installApk build the path from this name, so they always find the same
     * file.
     */
    public static final String APK_NAME = "update.apk";
    /**
     * getUriForFile resolves the file through the FileProvider registered under this authority.
     */
    public static final String AUTHORITY = "com.elrevan.app.fileprovider";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only touched on the main thread: set in onStartCommand, cleared in the block posted at the
     * end of download.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One download at a time: a second start while downloading is ignored.
        if (downloading) {
            return START_NOT_STICKY;
        }
        // A null intent gives a null url; Request.Builder then throws inside download, and the run
        // ends as a -1 failure.
        String urlStr = intent == null ? null : intent.getStringExtra("urlStr");
        downloading = true;
        new Thread(() -> download(urlStr), "DownloadApkService").start();
        return START_NOT_STICKY;
    }

    private void download(String urlStr) {
        boolean ok = false;
        File apkFile = null;
        File tmpFile = null;
        try {
            apkFile = getApkFile();
            // Writing to a sibling ".part" file means update.apk only changes once a download has
            // completed.
            tmpFile = new File(apkFile.getPath() + ".part");
            Request request = new Request.Builder().url(urlStr).get().build();
            // try-with-resources closes the response, and with it the body, on every path,
            // including exceptions.
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // With an unknown length only 100 is posted, at the end.
                            if (total > 0) {
                                // Capped at 99 so that 100 only appears after the rename succeeds;
                                // for example, 5,000 of 20,000 bytes gives 25.
                                int percent = (int) Math.min(99, done * 100 / total);
                                // Posting only on change sends one event per percentage step
                                // instead of one per 8 KB read.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    postProgress(percent);
                                }
                            }
                        }
                    }
                    // The old package is removed first so the new one can take its name.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    // If the rename fails, ok stays false, so the partial file is deleted below
                    // and -1 is posted.
                    ok = tmpFile.renameTo(apkFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure: HTTP error status, missing body, an exception, or a failed
        // rename.
        if (!ok && tmpFile != null) {
            tmpFile.delete();
        }
        postProgress(ok ? 100 : -1);
        // An effectively final copy, because the lambda below cannot capture ok, which is
        // reassigned.
        boolean installNow = ok;
        // This block is queued on the same Handler after the final progress post, so subscribers
        // see 100 or -1 before the installer starts and the service stops.
        mainHandler.post(() -> {
            if (installNow) {
                installApk(this);
            }
            downloading = false;
            stopSelf();
        });
    }

    private void postProgress(int progress) {
        mainHandler.post(() -> EventBus.getDefault().post(new DownloadEvent(progress)));
    }

    private static File getApkFile() {
        return new File(ResourceDirGenerator.getInstance().getDownLoadApkPath(), APK_NAME);
    }

    /**
     * Hands the downloaded package to the system installer; does nothing when there is none.
     */
    public static void installApk(Context context) {
        File file = getApkFile();
        if (!file.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK is required because the
        // context can be the service rather than an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
