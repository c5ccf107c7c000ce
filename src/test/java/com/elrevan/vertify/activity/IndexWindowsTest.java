package com.elrevan.vertify.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.elrevan.app.AppTestCase;
import com.elrevan.mcd.widget.dialog.AgreementDialog;
import com.elrevan.mcd.widget.window.WindowPriority;
import com.elrevan.mcd.widget.window.WindowTaskManager;
import com.elrevan.stubserver.StubServer;

import org.junit.Test;

/** The window queue of the home screen: one at a time by priority, held while paused, cleared on destroy. */
public class IndexWindowsTest extends AppTestCase {

    @Test
    public void pausedHomeHoldsTheNextWindowUntilResumed() {
        IndexAct index = startFromLauncher();
        AgreementDialog agreement = IndexAgreementTest.shownAgreement();
        controller(index).pause();
        click(findText(agreement.getWindow().getDecorView(), "同意"));
        IndexUpdateTest.waitForRequests();
        assertNull(IndexUpdateTest.shownUpdate());

        controller(index).resume();
        IndexUpdateTest.waitForUpdate();
    }

    @Test
    public void destroyedHomeLeavesNoWindowsToTheNextStart() {
        IndexAct first = startFromLauncher();
        IndexAgreementTest.shownAgreement();
        controller(first).pause().stop().destroy();

        IndexAct second = startFromLauncher();
        AgreementDialog agreement = IndexAgreementTest.shownAgreement();
        assertSame(second, agreement.context);
        click(findText(agreement.getWindow().getDecorView(), "同意"));
        IndexUpdateTest.waitForUpdate();
        assertSame(second, ((ContextWrapper) IndexUpdateTest.shownUpdate().getContext()).getBaseContext());
    }

    @Test
    public void higherPriorityShowsFirstAndTheNextAfterItsDismissal() {
        StubServer.setNewestVersion(1, false);
        agreementAccepted();
        IndexAct index = startFromLauncher();
        IndexUpdateTest.waitForRequests();
        ProbeWindow business = new ProbeWindow();
        ProbeWindow push = new ProbeWindow();
        WindowTaskManager.getInstance().addWindow(business.wrapped(WindowPriority.BUSINESS));
        WindowTaskManager.getInstance().addWindow(push.wrapped(WindowPriority.PUSH));

        WindowTaskManager.getInstance().continueShow(index, index.getSupportFragmentManager());
        assertTrue(push.showing);
        assertFalse(business.showing);
        push.dismiss();
        assertTrue(business.showing);
    }
}
