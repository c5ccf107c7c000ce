/*
 * Starts home with the agreement accepted and the stub server reporting version 1, not forced, so
 * no update dialog appears over the tabs. It waits for the start-up requests to finish before each
 * test. Tests then tap the tab bar or send back-key presses. The timing between presses comes from
 * lastBackPressTime, which a test may shift.
 */
package com.elrevan.vertify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.elrevan.app.AppTestCase;
import com.elrevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The tab bar and the back key of the home screen, on a later start with no newer version. */
public class IndexTabsTest extends AppTestCase {

    private IndexAct index;

    @Before
    public void startHome() {
        StubServer.setNewestVersion(1, false);
        agreementAccepted();
        index = startFromLauncher();
        IndexUpdateTest.waitForRequests();
    }

    private void pressBack() {
        // A full press is a down event followed by an up event. idle() then runs what they posted,
        // such as the toast.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void tabBarSwitchesBetweenTheThreeFragments() {
        click(index.tabBar.treasureLayout);
        IndexAgreementTest.assertTabShown(index, 1);
        click(index.tabBar.myLayout);
        IndexAgreementTest.assertTabShown(index, 2);
        click(index.tabBar.homeLayout);
        IndexAgreementTest.assertTabShown(index, 0);
    }

    @Test
    public void secondBackWithinTwoSecondsEndsApp() {
        // The first press only shows the toast and records its time.
        IndexAgreementTest.assertStaysOpen(this::pressBack);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(index.isFinishing());
        assertExits(this::pressBack);
        assertTrue(index.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsOnlyToastsAgain() {
        IndexAgreementTest.assertStaysOpen(this::pressBack);
        // the key times are wall-clock times: the first press is moved 2.1 s into the past
        index.lastBackPressTime -= 2100;
        ShadowToast.reset();
        // With a gap longer than two seconds the press counts as a first press again. Because the
        // toasts were reset, the toast found below is a new one.
        IndexAgreementTest.assertStaysOpen(this::pressBack);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(index.isFinishing());
    }
}
