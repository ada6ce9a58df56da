/*
 * Tests BangDingActivity, the screen a WeChat sign-in from LoginActivity leads to when no phone is
 * bound to the returned id. weChatSignIn taps the WeChat button on a fresh login screen and
 * returns the first intent it starts; the first test calls it before and after binding to show
 * that the second sign-in goes straight to HomeActivity. The verification code is read from the
 * server's store rather than received.
 */
package com.jalletec.yueda.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class BangDingActivityTest {
    /**
     * The phone the new binding is made for; the store's record for it is checked after binding.
     */
    private static final String PHONE = "13900000007";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent weChatSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login.findViewById(R.id.img_login_wechat));
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Biz.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void unboundSignInBindsAPhoneThenSignsInDirectly() {
        Intent bind = weChatSignIn();
        assertEquals(BangDingActivity.class.getName(), bind.getComponent().getClassName());
        // The id the login returned is passed on as the openid extra.
        assertEquals("wx-union-1", bind.getStringExtra("openid"));
        BangDingActivity screen = Robolectric.buildActivity(BangDingActivity.class, bind).setup().get();
        ((TextView) screen.findViewById(R.id.bangding_phone)).setText(PHONE);
        Screens.click(screen.findViewById(R.id.tv_check_number_bangding));
        // The code is awaited in the store before it is typed, since codeFor stays null until it
        // has been requested.
        Biz.await(() -> server.store().codeFor(PHONE) != null);
        ((TextView) screen.findViewById(R.id.bangding_yanzhengma)).setText(server.store().codeFor(PHONE));
        ((TextView) screen.findViewById(R.id.bangding_password)).setText("flute321");
        Screens.click(screen.findViewById(R.id.btn_bangding));

        // Binding finishes the screen and starts HomeActivity; the store's weChat for the phone
        // becomes the returned id and the app's user becomes that phone.
        Biz.await(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("wx-union-1", server.store().user(PHONE).get("weChat").getAsString());
        assertEquals(PHONE, MyApplication.getInstance().getUserInfo().getPhone());

        // After logout, the same WeChat sign-in goes directly to HomeActivity and signs in the
        // bound phone.
        MyApplication.doLogout(MyApplication.getInstance());
        assertEquals(HomeActivity.class.getName(), weChatSignIn().getComponent().getClassName());
        assertEquals(PHONE, MyApplication.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void bindButtonTurnsClickableWhenThePasswordIsTypedFirst() {
        // Built without an intent, so there is no openid extra; the fields are filled password
        // first, then phone, then code, so the button must become clickable whatever the typing
        // order.
        BangDingActivity screen = Robolectric.buildActivity(BangDingActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.bangding_password)).setText("flute321");
        ((TextView) screen.findViewById(R.id.bangding_phone)).setText(PHONE);
        ((TextView) screen.findViewById(R.id.bangding_yanzhengma)).setText("123456");
        assertTrue(screen.findViewById(R.id.btn_bangding).isClickable());
    }
}
