/*
 * Gives the account tests one path into the app: accept the agreement, start from the launcher,
 * tap the "my" tab, and from there go to settings and profile edit. The started IndexAct is kept
 * in index so subclasses can follow activities started from it. Two waiting helpers poll
 * Robolectric state: one advances the paused clock until Picasso delivers a picture of a given
 * width, the other finds the newest showing dialog of a class.
 */
package com.elrevan.app.account;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elrevan.app.AppTestCase;
import com.elrevan.vertify.activity.IndexAct;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.elrevan.vertify.activity.user.UserSettingAct;
import com.elrevan.vertify.activity.user.UserSettingBaseAct;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The account screens as the user reaches them: the app started from the launcher with the
 * agreement accepted, then the "my" tab.
 */
public abstract class AccountTestCase extends AppTestCase {

    /**
     * Null until openUserCentre has run; openProfileEdit and the subclasses start their screens
     * from it.
     */
    public IndexAct index;

    /** Starts the app and taps the "my" tab; the user centre it shows. */
    public ElreVanUserCenterFragment openUserCentre() {
        // Must come before startFromLauncher, so the start finds the agreement already accepted.
        agreementAccepted();
        index = startFromLauncher();
        click(index.tabBar.myLayout);
        // Throws ClassCastException if the tap showed anything but the user centre.
        return (ElreVanUserCenterFragment) index.currentFragment;
    }

    /** Logs the phone in, starts the app and goes user centre, settings, profile edit. */
    public UserSettingBaseAct openProfileEdit(String phone) {
        // Logged in first, so the user centre opens with the settings button of a member.
        loginAs(phone);
        click(openUserCentre().btn_setting);
        UserSettingAct settings = follow(index, UserSettingAct.class);
        click(settings.ll_baseSetting);
        return follow(settings, UserSettingBaseAct.class);
    }

    /**
     * Waits until Picasso has put a picture of that width into the view. Its dispatcher hands
     * finished pictures on in batches 200 ms apart by the (paused) clock, so the clock moves on.
     */
    public static void waitForPicture(String what, ImageView view, int width) {
        waitUntil(what, () -> {
            // Four polls of 50 ms pass one 200 ms batch, so a picture handed on in the next batch
            // arrives within a few polls.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Drawable drawable = view.getDrawable();
            // Only a Picasso drawable of exactly this width counts, so a placeholder or an earlier
            // picture of another width keeps the wait going.
            return drawable instanceof BitmapDrawable && drawable.getClass().getSimpleName().equals("PicassoDrawable")
                    && ((BitmapDrawable) drawable).getBitmap().getWidth() == width;
        });
    }

    /** The last shown dialog of that class. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        // Walks from the newest shown dialog backwards and skips dismissed ones, so the latest
        // showing dialog of the class wins.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        fail("no " + type.getSimpleName() + " shown");
        // fail throws, so null is never returned.
        return null;
    }
}
