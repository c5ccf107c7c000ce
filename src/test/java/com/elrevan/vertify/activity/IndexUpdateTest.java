/*
 * Runs the update flow against the stub server: the version check after the agreement, the
 * download in DownloadApkService, its progress in VersionUpdateDialog, and the install intent.
 * Requests run on OkHttp dispatcher threads, so tests poll with waitUntil and idle the main
 * looper. The download helpers start the service directly and wait for the file, which keeps the
 * progress posts queued until a test runs them. When the check fails or finds nothing,
 * WindowTaskManager must not be left waiting on it.
 */
package com.elrevan.vertify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.widget.dialog.VersionUpdateDialog;
import com.elrevan.mcd.widget.window.WindowPriority;
import com.elrevan.mcd.widget.window.WindowTaskManager;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.service.DownloadApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update check after the agreement window, the package download and its installation. */
public class IndexUpdateTest extends AppTestCase {

    static void waitForRequests() {
        // Polls until the shared client's dispatcher has no running calls.
        waitUntil("requests to finish", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(); // the last answer is posted to the main thread just before its call ends
    }

    static VersionUpdateDialog shownUpdate() {
        // Searches all the dialogs shown, not only the latest, because the agreement dialog may
        // have been shown after or alongside the update.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VersionUpdateDialog && dialog.isShowing()) {
                return (VersionUpdateDialog) dialog;
            }
        }
        return null;
    }

    static View waitForUpdate() {
        waitUntil("the update dialog", () -> shownUpdate() != null);
        return shownUpdate().getWindow().getDecorView();
    }

    /** Starts the download the dialog asked for, without running the main looper. */
    static void startDownload(Intent download) {
        // called directly: the controller's startCommand would run the main looper
        Robolectric.buildService(DownloadApkService.class, download).create().get().onStartCommand(download, 0, 1);
    }

    /** Runs the download the dialog started and waits, without running its posts, for the package. */
    static File download(Intent download) throws InterruptedException {
        startDownload(download);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "elrevan10000001/update.apk");
        // Polls the files directory every 10 ms, for at most 10 seconds of wall-clock time, until
        // the package file appears.
        for (long end = System.currentTimeMillis() + 10_000; !apk.exists(); Thread.sleep(10)) {
            assertTrue("no package downloaded", System.currentTimeMillis() < end);
        }
        return apk;
    }

    @Test
    public void afterAgreementNewerVersionIsDownloadedAndInstalled() throws Exception {
        IndexAct index = startFromLauncher();
        waitForRequests();
        // A newer version is waiting, yet nothing is shown while the agreement is still open.
        assertNull("update shown over the agreement", shownUpdate());
        click(findText(IndexAgreementTest.shownAgreement().getWindow().getDecorView(), "同意"));

        View update = waitForUpdate();
        click(findText(update, "立即更新"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        // The dialog hands the service the server's package path in urlStr.
        assertEquals(HQCHApplication.IP_CMS + "/download/update.apk", download.getStringExtra("urlStr"));

        File apk = download(download);
        TextView percent = update.findViewById(R.id.tv_progress_percent);
        // download() does not run the main looper, so the service's progress posts are still
        // queued and the percent still reads 0%. They are delivered while waiting for the install
        // button.
        assertEquals("progress reached the dialog off the main thread", "0%", percent.getText().toString());
        View install = update.findViewById(R.id.btn_install);
        waitUntil("the download", () -> install.getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_progress)).getProgress());
        assertEquals("100%", percent.getText().toString());

        click(install);
        Intent installer = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.elrevan.app.fileprovider/apk/update.apk", installer.getData().toString());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The stub package is 32 KiB long and starts with a header that names versionCode 2.
        assertEquals(32 * 1024, bytes.length);
        assertTrue(new String(bytes, StandardCharsets.US_ASCII).startsWith("ELREVAN STUB UPDATE PACKAGE versionCode=2\n"));
    }

    @Test
    public void versionNotNewerShowsNothingAndLeavesNothingQueued() {
        StubServer.setNewestVersion(1, false);
        agreementAccepted();
        assertNothingShownOrQueued(startFromLauncher());
    }

    @Test
    public void aFailedCheckShowsNothingAndLeavesNothingQueued() {
        agreementAccepted();
        serverDown();
        assertNothingShownOrQueued(startFromLauncher());
    }

    private static void assertNothingShownOrQueued(IndexAct index) {
        waitForRequests();
        assertNull(shownUpdate());

        // A business-priority probe added after the check must be shown at once by continueShow.
        // That proves the check left nothing holding the queue.
        ProbeWindow later = new ProbeWindow();
        WindowTaskManager.getInstance().addWindow(later.wrapped(WindowPriority.BUSINESS));
        WindowTaskManager.getInstance().continueShow(index, index.getSupportFragmentManager());
        assertTrue("the queue still waits on the update check", later.showing);
    }

    /** Closed during the download, the dialog says it goes on; the service installs when done. */
    @Test
    public void closingDuringTheDownloadStillEndsInTheInstall() throws Exception {
        agreementAccepted();
        startFromLauncher();
        View update = waitForUpdate();
        View close = update.findViewById(R.id.iv_close);
        // A non-forced update shows the close icon.
        assertEquals(View.VISIBLE, close.getVisibility());
        click(findText(update, "立即更新"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        download(download);
        TextView percent = update.findViewById(R.id.tv_progress_percent);
        // Runs main-looper tasks one at a time, only until the percent changes, so the dialog is
        // closed while the download is still reporting to it.
        while ("0%".contentEquals(percent.getText())) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the first part's progress
        }
        click(close);
        assertEquals("正在后台下载，下载成功后将自动安装", latestToast());
        assertNull(shownUpdate());

        // With the dialog gone, the installer is still started; it is checked on the application
        // rather than on the activity.
        waitUntil("the install", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.elrevan.app.fileprovider/apk/update.apk", installer.getData().toString());
    }

    /** A forced update has no close; a failed download brings its button back to try again. */
    @Test
    public void forcedUpdateHasNoCloseAndAFailedDownloadIsTriedAgain() {
        StubServer.setNewestVersion(2, true);
        agreementAccepted();
        startFromLauncher();
        View update = waitForUpdate();
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());

        click(findText(update, "立即更新"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        download.putExtra("urlStr", HQCHApplication.IP_CMS + "/download/missing.apk"); // the server lacks the package
        // Started by hand with the changed intent; the intent the dialog sent is never run.
        startDownload(download);
        View button = update.findViewById(R.id.btn_download);
        // After the failure the download button comes back, and the status reads 下载失败.
        waitUntil("the failure", () -> button.getVisibility() == View.VISIBLE);
        assertEquals("下载失败", ((TextView) update.findViewById(R.id.tv_progress_status)).getText().toString());

        // Tapping the button starts the service again and shows the percent again.
        click(button);
        assertEquals(DownloadApkService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_progress_percent).getVisibility());
    }
}
