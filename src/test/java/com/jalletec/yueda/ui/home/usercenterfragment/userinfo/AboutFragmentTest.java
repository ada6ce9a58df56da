/*
 * Robolectric test of the about page shown through SimpleBackActivity, with a BizServer started
 * and stopped around each test. A plain Activity calls UIHelper.showSimpleBack, and the Intent it
 * starts is used to build the SimpleBackActivity that hosts the page. The test waits for the phone
 * number from the server and checks the email. It then taps the agreement row and builds the next
 * SimpleBackActivity to see which page its WebView loaded.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheServersContactsAndOpensItsAgreement() {
        // A bare Activity is enough as the caller, because only the Intent that showSimpleBack
        // starts from it is used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showSimpleBack(caller, SimpleBackPage.Change_About);
        // Robolectric records the started Intent without launching it, so the hosting screen is
        // built from that Intent by hand.
        Activity about = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView phone = about.findViewById(R.id.text_phone_about);
        // The phone number comes from the server, so the test polls until the text view shows it.
        Biz.await(() -> "400-000-0000".equals(phone.getText().toString()));
        assertEquals("service@example.com", ((TextView) about.findViewById(R.id.text_email_about)).getText().toString());

        about.findViewById(R.id.reltive_xieyi).performClick();
        // Idling the main looper runs work the click posted before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(about).getNextStartedActivity();
        // The agreement page is hosted by another SimpleBackActivity, built the same way from the
        // Intent the tap started.
        Activity xieyi = Robolectric.buildActivity(SimpleBackActivity.class, next).setup().get();
        WebView web = xieyi.findViewById(R.id.webview_info);
        assertEquals("http://www.agreement-host.example/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
