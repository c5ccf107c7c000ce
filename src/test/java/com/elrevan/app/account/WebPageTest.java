/*
 * Tests the in-app web page: reached from the login screen's agreement link it shows the title and
 * loads the privacy URL, and launched without a URL it toasts and finishes at once.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrevan.app.YYGYConstants;
import com.elrevan.vertify.activity.PublicWebView;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page (PublicWebView). */
public class WebPageTest extends AccountTestCase {

    @Test
    public void loginAgreementLinkOpensThePrivacyPageWithItsTitle() {
        click(openUserCentre().btn_login);
        RegisterOrLoginAct login = follow(index, RegisterOrLoginAct.class);
        click(login.tv_agreement);
        PublicWebView page = follow(login, PublicWebView.class);
        assertEquals("隐私协议", page.navigationBar.titleView.getText().toString());
        // The shadow WebView records the last loaded URL; nothing is fetched.
        assertEquals(YYGYConstants.PRIVACY_URL, shadowOf(page.mWebView).getLastLoadedUrl());
        click(page.navigationBar.leftButton);
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingUrlToastsAndCloses() {
        // Only a title extra and no urlStr, which the page refuses.
        PublicWebView page = launch(PublicWebView.class, new Intent(RuntimeEnvironment.getApplication(), PublicWebView.class)
                .putExtra("title", "隐私协议"));
        assertEquals("url地址错误", latestToast());
        assertTrue(page.isFinishing());
    }
}
