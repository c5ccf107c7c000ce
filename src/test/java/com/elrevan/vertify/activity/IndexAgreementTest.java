/*
 * Starts the home screen from the launcher and looks at the dialogs shown over it. Agreeing stores
 * the flag and shows the first tab. An acceptance stored earlier skips the window. The first
 * reject only asks again, and the second ends the app. The static helpers are shared with the
 * other home-screen tests.
 */
package com.elrevan.vertify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.widget.dialog.AgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first-run agreement over the home screen. */
public class IndexAgreementTest extends AppTestCase {

    /**
     * Takes the most recently shown dialog and fails unless it is an AgreementDialog that is still
     * showing.
     */
    static AgreementDialog shownAgreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no agreement shown", dialog instanceof AgreementDialog && dialog.isShowing());
        return (AgreementDialog) dialog;
    }

    /**
     * Walks every fragment of the index and requires that only the one at tab is visible.
     */
    static void assertTabShown(IndexAct index, int tab) {
        for (int i = 0; i < index.fragments.size(); i++) {
            assertEquals("tab " + i, i == tab, index.fragments.get(i).isVisible());
        }
    }

    /** Runs the action, which must not end the app: an exit is stopped and fails the test. */
    static void assertStaysOpen(Runnable action) {
        // assertExits fails with exactly this message when the action does not end the app, and
        // that is the outcome wanted here. Any other assertion error is rethrown. A normal return
        // from assertExits means the app exited.
        try {
            assertExits(action);
        } catch (AssertionError noExit) {
            if ("the app did not exit".equals(noExit.getMessage())) {
                return;
            }
            throw noExit;
        }
        fail("the app exited");
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingStoresFlagAndShowsFirstTab() {
        IndexAct index = startFromLauncher();
        AgreementDialog agreement = shownAgreement();
        assertSame(index, agreement.context);
        // While the agreement is open, the first tab's fragment has not been added yet.
        assertFalse(index.fragments.get(0).isAdded());

        click(findText(agreement.getWindow().getDecorView(), "同意"));

        assertFalse(agreement.isShowing());
        assertEquals("1", HQCHApplication.userInfo.getIsShowProtocol());
        assertTabShown(index, 0);
    }

    @Test
    public void laterStartShowsFirstTabWithoutAgreement() {
        agreementAccepted();
        IndexAct index = startFromLauncher();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AgreementDialog);
        }
        assertTabShown(index, 0);
    }

    @Test
    public void firstRejectShowsConfirmPageAndSecondEndsApp() {
        IndexAct index = startFromLauncher();
        AgreementDialog agreement = shownAgreement();
        Button reject = (Button) findText(agreement.getWindow().getDecorView(), "不同意");

        // The first reject keeps the dialog open and swaps the content page for the confirm page.
        // It also relabels the button 不同意并退出.
        assertStaysOpen(() -> click(reject));
        assertTrue(agreement.isShowing());
        assertEquals(View.VISIBLE, agreement.ll_agreementReject.getVisibility());
        assertEquals(View.GONE, agreement.ll_agreementContent.getVisibility());
        assertEquals("不同意并退出", reject.getText().toString());

        assertExits(() -> click(reject));
        assertTrue(index.isFinishing());
        // After the exit the stored flag reads 0, not the 1 that agreeing stores.
        assertEquals("0", HQCHApplication.userInfo.getIsShowProtocol());
    }
}
