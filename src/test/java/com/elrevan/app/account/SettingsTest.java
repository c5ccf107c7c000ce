/*
 * Tests logout and account cancellation on the settings screen, each behind a TwoBtnDialog
 * confirmation whose title is checked before a button is tapped. openSettings logs in and keeps
 * the user centre in centre, so the tests can see it switch to the logged-out view; a last test
 * makes the stub refuse the cancellation by putting back a replaced token.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.widget.dialog.TwoBtnDialog;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.elrevan.vertify.activity.user.UserSettingAct;
import com.elrevan.vertify.base.ClientPersonInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Settings (UserSettingAct): logout and account cancellation. */
public class SettingsTest extends AccountTestCase {

    /**
     * Set by openSettings and read after logout or cancellation.
     */
    private ElreVanUserCenterFragment centre;

    private UserSettingAct openSettings() {
        loginAs(LoginTest.PHONE);
        centre = openUserCentre();
        click(centre.btn_setting);
        return follow(index, UserSettingAct.class);
    }

    /** Taps the button of the shown confirmation, whose title must be the given one. */
    private static void answer(String title, int button) {
        // The newest showing TwoBtnDialog; the title check makes a different confirmation fail the
        // test.
        TwoBtnDialog dialog = shownDialog(TwoBtnDialog.class);
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        click(dialog.findViewById(button));
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndCloses() {
        UserSettingAct settings = openSettings();
        click(settings.btn_logout);
        answer("是否确认退出登录?", R.id.dialog_cancel);
        // Cancel keeps the member logged in and the screen open.
        assertEquals("10001", HQCHApplication.userInfo.getUserId());
        assertFalse(settings.isFinishing());

        click(settings.btn_logout);
        answer("是否确认退出登录?", R.id.dialog_confirm);
        ClientPersonInfo info = HQCHApplication.userInfo;
        assertNull(info.getUserId());
        assertNull(info.getUserName());
        // The token is cleared to an empty string, while the other fields become null.
        assertEquals("", info.getUserToken());
        assertNull(info.getPhone());
        assertNull(info.getUserHeadFace());
        assertTrue(settings.isFinishing());
        // The user centre shows the logged-out layout without any reload by the test.
        assertEquals(View.VISIBLE, centre.ll_noLogin.getVisibility());
    }

    @Test
    public void cancelAccountAsksThenRemovesTheMemberAndLogsOut() {
        UserSettingAct settings = openSettings();
        click(settings.ll_cancelAccount);
        answer("注销账户后不可恢复，是否确认注销账户？", R.id.dialog_confirm);
        // Unlike logout, cancellation waits for the server's answer before the screen finishes.
        waitUntil("the cancellation", settings::isFinishing);
        assertEquals("注销成功", latestToast());
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals(View.VISIBLE, centre.ll_noLogin.getVisibility());
        // the server forgot the member: the phone registers anew
        assertEquals("10002", loginAs(LoginTest.PHONE).getMemberId());
    }

    @Test
    public void refusedCancellationShowsTheServersMessage() {
        // the phone logged in again elsewhere, so this device's token is no longer known
        String old = loginAs(LoginTest.PHONE).getLoginToken();
        // The second login replaces the stored token; putting the first one back leaves the device
        // with a token the stub no longer accepts.
        loginAs(LoginTest.PHONE);
        HQCHApplication.userInfo.updateUserToken(old);
        // Launched directly, so no user centre is involved.
        UserSettingAct settings = launch(UserSettingAct.class, new Intent(RuntimeEnvironment.getApplication(), UserSettingAct.class));
        click(settings.ll_cancelAccount);
        answer("注销账户后不可恢复，是否确认注销账户？", R.id.dialog_confirm);
        waitUntil("the refusal", () -> "请重新登录".equals(latestToast()));
        assertFalse(settings.isFinishing());
        // The same phone still logs in as 10001, so the member was not removed.
        assertEquals("10001", loginAs(LoginTest.PHONE).getMemberId());
    }
}
