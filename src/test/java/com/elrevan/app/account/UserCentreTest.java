/*
 * Walks the user centre of a logged-in member: the name and head picture, the VIP line, the
 * contact dialog with its number and code picture, the agreement link that opens PublicWebView
 * with the privacy URL, and the settings button.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.widget.dialog.ElreVanContactDialog;
import com.elrevan.vertify.activity.PublicWebView;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.elrevan.vertify.activity.user.UserSettingAct;

import org.junit.Test;

/** The user centre (tab 2 of IndexAct) of a logged-in member. */
public class UserCentreTest extends AccountTestCase {

    @Test
    public void profileVipLineContactAgreementAndSettings() {
        loginAs(LoginTest.PHONE);
        ElreVanUserCenterFragment centre = openUserCentre();
        assertEquals(View.VISIBLE, centre.scrollView.getVisibility());
        assertEquals(View.GONE, centre.ll_noLogin.getVisibility());
        // The profile is loaded after the centre shows, hence the wait.
        waitUntil("the profile", () -> "用户8000".contentEquals(centre.tv_name.getText()));
        assertEquals("开通VIP会员畅享全部内容", centre.tv_vipSubtitle.getText().toString());
        assertEquals("立即开通", centre.btn_openVip.getText().toString());
        waitForPicture("the head picture", centre.iv_head, 64);

        click(centre.ll_contact);
        ElreVanContactDialog contact = shownDialog(ElreVanContactDialog.class);
        TextView number = contact.findViewById(R.id.tv_num);
        // The contact data arrive after the dialog has shown, so both the number and the picture
        // are waited for.
        waitUntil("the contact", () -> "elrevan_kefu".contentEquals(number.getText()));
        waitForPicture("the code picture", contact.findViewById(R.id.iv_code), 64);
        contact.dismiss();

        click(centre.ll_agreement);
        // getNextStartedActivity takes the intent without starting the page; only its class and
        // urlStr are checked.
        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(PublicWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(YYGYConstants.PRIVACY_URL, page.getStringExtra("urlStr"));
        // The privacy URL is built on IP_CMS, so it points at the stub server as well.
        assertEquals(HQCHApplication.IP_CMS + "/agreement.html", YYGYConstants.PRIVACY_URL);

        click(centre.btn_setting);
        follow(index, UserSettingAct.class);
    }
}
