/*
 * Stateless static helpers used across screens. The page-opening methods share toWebView and
 * startActivity, which adds a new-task flag when the context is not an activity.
 * initBaseDisplaySize writes the screen and status bar sizes into YYGYConstants fields, so it must
 * run before any code reads them. copy2Clipboard reports its result through initToast.
 */
package com.elrevan.mcd.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.vertify.activity.PublicWebView;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Small app-wide helpers: toasts, units, page jumps, loading dialog, display and package info.
 */
public class PublicUtil {

    /**
     * Shows msg in a short Toast; does nothing without a context.
     */
    public static void initToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * dp to pixels with the system display density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        // Resources.getSystem needs no context, so this works before any activity exists. Example:
        // 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the privacy agreement page (YYGYConstants.PRIVACY_URL) in PublicWebView.
     */
    public static void toPrivacyContentUrl(Context context) {
        toWebView(context, YYGYConstants.PRIVACY_URL, "隐私协议");
    }

    /**
     * Opens the membership agreement page (YYGYConstants.VIP_AGREEMENT_URL) in PublicWebView.
     */
    public static void toVipAgreementContentUrl(Context context) {
        toWebView(context, YYGYConstants.VIP_AGREEMENT_URL, "会员协议");
    }

    private static void toWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, PublicWebView.class);
        // These extra keys carry the URL and the title to PublicWebView.
        intent.putExtra("urlStr", url);
        intent.putExtra("title", title);
        startActivity(context, intent);
    }

    /**
     * Opens the login / register screen.
     */
    public static void toLoginAct(Context context) {
        startActivity(context, new Intent(context, RegisterOrLoginAct.class));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Started from an application or service context there is no task to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Lower-case hex MD5 of str's UTF-8 bytes ("" for null).
     */
    public static String getMD5Str(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // MD5 gives 16 bytes, so the result has 32 hex digits. The masks undo sign extension:
            // byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0xF is 10, giving 'a'; then 0xA5 & 0xF
            // gives '5'.
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Reached when MD5 is unavailable; callers get "" just as for null.
            return "";
        }
    }

    /**
     * A centred loading dialog: spinner above the text of strId. The caller shows and dismisses
     * it; touches outside do not close it.
     */
    public static Dialog createLoadingDialog(Context context, int strId) {
        // Inflating with a null parent ignores the root's own layout parameters, so the dialog
        // style supplies the window framing.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView textView = view.findViewById(R.id.dialog_loading_text);
        // setText with an int looks strId up as a string resource.
        textView.setText(strId);
        Dialog dialog = new Dialog(context, R.style.default_dialog);
        dialog.setContentView(view);
        // Back still cancels the dialog; only outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Fills YYGYConstants.screenWidth, screenHeight and statusBarHeight in pixels.
     */
    public static void initBaseDisplaySize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        YYGYConstants.screenWidth = dm.widthPixels;
        YYGYConstants.screenHeight = dm.heightPixels;
        // getIdentifier returns 0 when the platform has no such dimension, and the check below
        // treats that as unknown.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        // 24 dp is the platform's usual status bar height when the resource is missing.
        YYGYConstants.statusBarHeight = statusBarHeight > 0 ? statusBarHeight : dip2px(24);
    }

    /**
     * versionCode of the installed package, 0 when it is not installed.
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            // Only a missing package maps to 0; other exceptions propagate.
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Puts text on the clipboard and says so in a toast.
     */
    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // null text is stored as "" under the label "text". The toast is skipped when there is no
        // clipboard service.
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        initToast(context, "已复制到剪贴板");
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void closeKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
