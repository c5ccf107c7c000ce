/*
 * Logs crashes to the app's private storage before normal crash handling continues. The
 * constructor only records the current default handler. The caller must pass the instance to
 * Thread.setDefaultUncaughtExceptionHandler for it to take effect. On a crash, uncaughtException
 * has saveCrashInfo write one text file, then forwards the same thread and throwable to the
 * recorded handler.
 */
package com.elrevan.mcd.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception with time and device info to files/crash/ and then hands it to
 * the handler that was the default when this one was made.
 */
public class CrashCollectHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Supplies the files directory, the package name and the package manager for the log.
     */
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashCollectHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second instance (the Application made again) chains to the original handler, not
        // to the earlier CrashCollectHandler.
        if (current instanceof CrashCollectHandler) {
            current = ((CrashCollectHandler) current).defaultHandler;
        }
        this.defaultHandler = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing is swallowed, so the recorded handler still receives the
        // crash.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the written file.
     */
    public File saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists()) {
            // If the directory is still missing afterwards, opening the FileWriter throws, and
            // uncaughtException catches that.
            dir.mkdirs();
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        // The milliseconds in the stamp keep two crashes in the same second in separate files, and
        // Locale.US keeps the digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now);
        File file = new File(dir, "crash-" + stamp + ".log");
        try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
            pw.println("time: " + time);
            pw.println("thread: " + (thread == null ? "" : thread.getName()));
            // A failed version lookup writes "version: unknown" instead of aborting the rest of
            // the log.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                pw.println("version: " + pi.versionName + " (" + pi.getLongVersionCode() + ")");
            } catch (Exception e) {
                pw.println("version: unknown");
            }
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL);
            pw.println("android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
            pw.println();
            ex.printStackTrace(pw);
        }
        return file;
    }
}
