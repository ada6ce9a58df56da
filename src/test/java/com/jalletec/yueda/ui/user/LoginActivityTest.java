/*
 * Drives the login screen under Robolectric against a BizServer that each test starts and then
 * stops. The helper submit types into the phone and password views and clicks the login button.
 * The tests check three things: a refused password leaves the screen open with no stored user,
 * blank fields are refused by toast, and a user who is already signed in is sent from the splash
 * screen to home.
 */
package com.jalletec.yueda.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BizServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        // setup() takes the activity through create, start and resume, so its views exist before
        // submit looks them up by id.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String phone, String password) {
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        Screens.click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void wrongPasswordIsRefusedOnScreen() {
        submit("13800000001", "piano124");
        // The answer to a wrong password arrives asynchronously, so the test waits on the toast
        // text before it checks that nothing else happened.
        Biz.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyApplication.getInstance().getUserInfo().getId());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // A phone made of one space must be refused as empty, not only a zero-length one. Both
        // toasts are read straight after the click with no await, so neither refusal may depend on
        // the server.
        submit(" ", "piano123");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        submit("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedUserStartsAtHome() {
        // The sign-in must happen before SplashActivity is built, because the test reads where it
        // went from the next started activity right after setup.
        Biz.signIn(server, "13800000002");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
