/*
 * Tests the SMS login and registration screen: reaching it from the user centre and logging in,
 * the checks that refuse a missing agreement, a short phone number or a short code, the two-minute
 * countdown before a code can be asked for again, and a wrong code. StubServer.smsCode returns the
 * code the stub issued for a phone, or null if none was asked for, so tests type the right code or
 * a changed one.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elrevan.app.HQCHApplication;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.elrevan.vertify.base.ClientPersonInfo;
import com.elrevan.vertify.network.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.Dispatcher;

/** SMS login and registration (RegisterOrLoginAct). */
public class LoginTest extends AccountTestCase {

    /**
     * Its last four digits, 8000, appear in the expected name 用户8000.
     */
    static final String PHONE = "13800138000";

    private RegisterOrLoginAct openLogin() {
        return launch(RegisterOrLoginAct.class, new Intent(RuntimeEnvironment.getApplication(), RegisterOrLoginAct.class));
    }

    private static void sendCode(RegisterOrLoginAct login) {
        login.et_phone.setText(PHONE);
        click(login.btn_getCode);
        // The label changes to the countdown text when the code has been sent, so its first value
        // marks the end of the request.
        waitUntil("the code to be sent", () -> "120秒后重新获取".contentEquals(login.btn_getCode.getText()));
    }

    @Test
    public void userCentreLoginButtonLogsInWithTheSmsCode() {
        ElreVanUserCenterFragment centre = openUserCentre();
        assertEquals(View.VISIBLE, centre.ll_noLogin.getVisibility());
        assertEquals(View.GONE, centre.scrollView.getVisibility());
        click(centre.btn_login);
        RegisterOrLoginAct login = follow(index, RegisterOrLoginAct.class);

        // The agreement box is ticked first; without it both buttons only toast, as the refusal
        // test shows.
        click(login.iv_checkBox);
        sendCode(login);
        assertEquals("验证码已发送", latestToast());
        login.et_code.setText(StubServer.smsCode(PHONE));
        click(login.btn_loginOrReg);
        // Finishing is the sign that the login succeeded.
        waitUntil("the login", login::isFinishing);

        ClientPersonInfo info = HQCHApplication.userInfo;
        assertEquals("10001", info.getUserId());
        assertEquals("用户8000", info.getUserName());
        assertEquals(PHONE, info.getPhone());
        assertEquals(32, info.getUserToken().length());
        assertTrue(info.getUserHeadFace(), info.getUserHeadFace().startsWith(HQCHApplication.IP_CMS + "/pic/"));
        // The centre shows the member's name after the login without any further step by the test.
        waitUntil("the profile", () -> "用户8000".contentEquals(centre.tv_name.getText()));
        assertEquals(View.VISIBLE, centre.scrollView.getVisibility());
        assertEquals(View.GONE, centre.ll_noLogin.getVisibility());
    }

    @Test
    public void refusesWithoutAgreementOrWithAShortPhoneOrABadCode() {
        RegisterOrLoginAct login = openLogin();
        login.et_phone.setText(PHONE);
        login.et_code.setText("123456");
        click(login.btn_getCode);
        assertEquals("请阅读并同意《用户协议》《隐私协议》", latestToast());
        click(login.btn_loginOrReg);
        assertEquals("请阅读并同意《用户协议》《隐私协议》", latestToast());
        // Null proves that no code request reached the stub while the agreement was unticked.
        assertNull(StubServer.smsCode(PHONE));

        click(login.tv_readAgreement);
        // Ten digits, one short of eleven; the phone check answers before the code is looked at.
        login.et_phone.setText("1380013800");
        click(login.btn_loginOrReg);
        assertEquals("请输入11位手机号", latestToast());
        login.et_phone.setText(PHONE);
        login.et_code.setText("12345");
        click(login.btn_loginOrReg);
        assertEquals("请输入6位验证码", latestToast());
        // No loading dialog and no finish: every check refused before a request was made.
        assertFalse(login.loadDialog.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeCanBeAskedAgainOnlyAfterTheTwoMinuteCountdown() {
        RegisterOrLoginAct login = openLogin();
        click(login.iv_checkBox);
        sendCode(login);
        String code = StubServer.smsCode(PHONE);
        // The app's shared OkHttp dispatcher; the wait for zero running calls makes the zero count
        // after the second tap meaningful.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the answer to close", () -> dispatcher.runningCallsCount() == 0);

        // The main looper is paused, so idleFor moves the countdown by exactly one second: 120
        // becomes 119.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒后重新获取", login.btn_getCode.getText().toString());
        click(login.btn_getCode);
        // A tap during the countdown starts no call, and the stub still holds the first code.
        assertEquals(0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount());
        assertEquals(code, StubServer.smsCode(PHONE));

        // 119 further seconds end the countdown and restore the button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("获取验证码", login.btn_getCode.getText().toString());
        sendCode(login);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        RegisterOrLoginAct login = openLogin();
        click(login.iv_checkBox);
        sendCode(login);
        String code = StubServer.smsCode(PHONE);
        // Changes only the first digit, 1 to 2 and anything else to 1, so the code keeps six
        // digits and surely differs: 123456 becomes 223456, 834512 becomes 134512.
        login.et_code.setText(code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        click(login.btn_loginOrReg);
        waitUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        // userInfo still has no user id, as before any login.
        assertNull(HQCHApplication.userInfo.getUserId());
    }
}
