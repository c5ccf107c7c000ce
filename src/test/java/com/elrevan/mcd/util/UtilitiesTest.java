/*
 * Exercises small utilities under Robolectric with native graphics. Files of set sizes check cache
 * totals and clearing, and the files directory hosts the app folders. A launched activity shows
 * the status bar settings, and a RequestHandler subclass feeds raw strings to the parser. Solid
 * red bitmaps show each Picasso transformation's output and that it recycles its input.
 */
package com.elrevan.mcd.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.elrevan.app.AppTestCase;
import com.elrevan.mcd.util.file.CacheDataManager;
import com.elrevan.mcd.util.file.ResourceDirGenerator;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.widget.photoview.BlurTransformation;
import com.elrevan.mcd.widget.photoview.CircleTransform;
import com.elrevan.mcd.widget.photoview.RoundTransform;
import com.elrevan.vertify.network.RequestHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.RandomAccessFile;

/** CacheDataManager, TimeUtils, ResourceDirGenerator, StatusBarUtils, RequestHandler and the Picasso transformations. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest extends AppTestCase {

    /**
     * setLength gives the file its size without writing data, so large sizes cost little; parent
     * folders are made first.
     */
    private static File file(File dir, String name, long bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    @Test
    public void cacheSizeIsShownAndClearedAcrossTheAppsDirectories() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = file(new File(app.getCacheDir(), "picasso-cache"), "a", 1024 * 1024);
        File stored = file(app.getFilesDir(), "b", 512 * 1024);

        // 1 MiB in the cache folder plus 512 KiB in the files folder is 1,572,864 bytes, or 1.5
        // MiB, shown to two places.
        assertEquals("1.50M", CacheDataManager.getTotalCacheSize(app));
        CacheDataManager.clearAllCache(app);
        assertFalse(cached.exists());
        assertFalse(stored.exists());
        assertEquals("0.00M", CacheDataManager.getTotalCacheSize(app));
        // 1,100,000 bytes divided by 1,048,576 is about 1.049, which rounds to 1.05 at two places.
        assertEquals("1.05M", CacheDataManager.getFormatSize(1_100_000));
    }

    @Test
    public void photoDateIsTheFilesDayOrTheEpochWhenMissing() throws Exception {
        File photo = file(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg", 10);
        photo.setLastModified(1714996800000L); // 2024-05-06 12:00 UTC, that day in every zone within 11 hours of UTC
        assertEquals("2024-05-06", TimeUtils.formatPhotoDate(photo.getPath()));
        // File.lastModified gives 0 for a missing file, and 0 formats as the epoch day.
        assertEquals("1970-01-01", TimeUtils.formatPhotoDate(photo.getPath() + ".gone"));
    }

    @Test
    public void appFoldersLieUnderTheFilesDirectory() {
        // Clearing the singleton makes it read this test's files directory.
        ResourceDirGenerator.instance = null;
        ResourceDirGenerator dirs = ResourceDirGenerator.getInstance();
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "elrevan10000001");
        // The apk path is asked for before and after a subfolder is made, and it is the same root
        // both times.
        assertEquals("the apk folder asked for first", root, new File(dirs.getDownLoadApkPath()));
        File upload = new File(dirs.getAppPrivateFolderPath("upload"));
        assertEquals(new File(root, "upload"), upload);
        // Asking for a private folder path also creates the folder.
        assertTrue(upload.isDirectory());
        assertEquals(root, new File(dirs.getDownLoadApkPath()));
    }

    @Test
    public void statusBarIsColouredAndTheContentMovedBelowIt() {
        Activity activity = launch(Activity.class, new Intent());
        // Passing true asks for dark icons, which sets the light-status-bar flag asserted below.
        StatusBarUtils.with(activity).setColor(0xff7b3fe4, 0).init(true);
        StatusBarUtils.setImmersiveStatusBar(activity, true);

        int statusBar = StatusBarUtils.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        // The content view is padded by exactly the status bar height, so it starts below the bar.
        assertEquals(statusBar, activity.findViewById(android.R.id.content).getPaddingTop());
        assertEquals(0xff7b3fe4, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The flags must equal exactly these two, so nothing else is set on the decor view.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags);

        // light icons: the set colour and the padding all the same
        Activity light = launch(Activity.class, new Intent());
        StatusBarUtils.with(light).setColor(0xff232323, 0).init(false);
        assertEquals(0xff232323, light.getWindow().getStatusBarColor());
        assertEquals(statusBar, light.findViewById(android.R.id.content).getPaddingTop());
    }

    @Test
    public void handlerResponsesAreParsedOrTurnedIntoTheGivenError() {
        // getResult hands back the message's object as the raw response text, so each Message
        // below carries the string to parse.
        RequestHandler handler = new RequestHandler() {
            @Override
            public String getResult(Message msg) {
                return (String) msg.obj;
            }
        };
        BaseVo<?> ok = handler.getResponse(Message.obtain(handler, 1, "{\"code\":0,\"msg\":\"success\",\"data\":\"1001\"}"), BaseVo.class);
        assertEquals(0, ok.getCode());
        assertEquals("1001", ok.getData());
        // A non-JSON body returns the error message given as the third argument; a cut-off JSON
        // body with no message given falls back to a default message.
        assertEquals("网络异常", handler.getResponse(Message.obtain(handler, 1, "<html>502 Bad Gateway</html>"), BaseVo.class, "网络异常").getMsg());
        assertEquals("请求失败", handler.getResponse(Message.obtain(handler, 1, "{\"code\":"), BaseVo.class).getMsg());
    }

    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void transformationsCropToACircleRoundTheCornersAndBlurACopy() {
        Bitmap source = red(300, 200);
        // A 300 by 200 source becomes a circle 200 pixels wide, the shorter side; its centre stays
        // red and a corner pixel is transparent.
        Bitmap circle = new CircleTransform().transform(source);
        assertEquals(200, circle.getWidth());
        assertEquals(Color.RED, circle.getPixel(100, 100));
        assertEquals(0, Color.alpha(circle.getPixel(5, 5)));
        assertTrue(source.isRecycled());

        source = red(100, 80);
        // A radius of 30 on 100 by 80 leaves pixel (1, 1) outside the corner arc, so it is
        // transparent while the centre keeps its colour.
        Bitmap round = new RoundTransform(30).transform(source);
        assertEquals(Color.RED, round.getPixel(50, 40));
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));
        assertTrue(source.isRecycled());

        // RenderScript's native side does not run under Robolectric: only the copy and the recycling can be checked
        source = red(40, 40);
        Bitmap blurred = new BlurTransformation(RuntimeEnvironment.getApplication(), 10).transform(source);
        // The output keeps the source's 40-pixel width.
        assertEquals(40, blurred.getWidth());
        assertTrue(source.isRecycled());
    }
}
