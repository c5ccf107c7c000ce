package com.elrevan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrevan.vertify.activity.IndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartReachesIndex() {
        assertNotNull(HQCHApplication.userInfo);
        assertNotNull(HQCHApplication.NUMBER_FONT_MEDIUM);
        assertTrue(new File(HQCHApplication.baseUploadPath).isDirectory());

        StartAct start = Robolectric.buildActivity(StartAct.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        IndexAct index = Robolectric.buildActivity(IndexAct.class, next).setup().get();
        assertNotNull(index.tabBar);
    }
}
