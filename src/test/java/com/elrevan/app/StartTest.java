/*
 * Checks that application startup has filled the static user info, both number fonts and an
 * existing upload directory, and that a launcher start lands on IndexAct with its tab bar shown.
 */
package com.elrevan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrevan.vertify.activity.IndexAct;

import org.junit.Test;

import java.io.File;

public class StartTest extends AppTestCase {

    @Test
    public void launcherStartReachesIndexWithItsTabBar() {
        assertNotNull(HQCHApplication.userInfo);
        assertNotNull(HQCHApplication.NUMBER_FONT_MEDIUM);
        assertNotNull(HQCHApplication.NUMBER_FONT_NORMAL);
        assertTrue(new File(HQCHApplication.baseUploadPath).isDirectory());

        IndexAct index = startFromLauncher();
        assertEquals(View.VISIBLE, index.tabBar.getVisibility());
        // Three fragments, one per tab; the account tests reach the user centre as index 2.
        assertEquals(3, index.fragments.size());
    }
}
