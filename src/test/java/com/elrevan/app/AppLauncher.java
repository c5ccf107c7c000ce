/*
 * launch replays the launcher start by hand. It builds StartAct, advances the main looper past the
 * splash, builds whichever activity StartAct asked for, and then pumps the looper while the HTTP
 * threads answer. It draws the window into a bitmap, lays the latest showing dialog over it,
 * centred on a dimmed screen, and writes the PNG. printTexts walks each view tree to print its
 * texts to the console.
 */
package com.elrevan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does (HQCHApplication, StartAct, then IndexAct after the 1.5 s
 * splash) against the backend replacement, saves the screen it reaches as target/screen.png and
 * prints its visible texts. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity start = Robolectric.buildActivity(StartAct.class, launch).setup().get();
        // idleFor moves the paused main looper's clock forward, so the splash's delayed start runs
        // without waiting 1.5 s of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(start).getNextStartedActivity();
        // The class is read from the intent rather than fixed, so the screen reached is whatever
        // StartAct chose.
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity index = Robolectric.buildActivity(nextClass, next).setup().get();
        // the first screens load from the server: give the answers time to arrive
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = index.getWindow().getDecorView();
        // The bitmap takes the size of the decor view, which setup has already laid out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        System.out.println("Screen: " + index.getClass().getName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // 0x99000000 is black at about 60% alpha, dimming the screen beneath the dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Shifting by half the size difference centres the dialog; for example, a 1080 px wide
            // screen and a 900 px wide dialog move it 90 px to the right.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(dialogRoot);
        }
        // The folder comes from the app.build.dir system property and defaults to "target" under
        // the working directory.
        File png = new File(System.getProperty("app.build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
