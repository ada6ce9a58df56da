/*
 * Exercises registration under Robolectric, with a BizServer started and stopped around each test.
 * askCode fills in the phone, password and nickname, asks for a verification code and waits until
 * the server's store holds one for PHONE. The tests then type that code, or a different one, and
 * compare the app's stored user with the server's store. askProfile calls getUserInfo directly
 * while a progress dialog is already open, so the tests can check that the dialog is closed both
 * when the profile request is refused and when the server is down.
 */
package com.jalletec.yueda.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Shared by askCode and by the store lookups below, so the issued code and the user being
     * checked belong to the same number.
     */
    private static final String PHONE = "13900000009";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the form and asks for a code; the stand-in issues it. */
    private void askCode(RegisterActivity register) {
        ((TextView) register.findViewById(R.id.register_phone)).setText(PHONE);
        ((TextView) register.findViewById(R.id.register_password)).setText("cello789");
        ((TextView) register.findViewById(R.id.register_nicename)).setText("Zhao");
        Screens.click(register.findViewById(R.id.tv_check_number));
        // The code is issued asynchronously. Waiting on the store rather than on the screen makes
        // sure a code exists before the caller reads it with codeFor.
        Biz.await(() -> server.store().codeFor(PHONE) != null);
    }

    @Test
    public void registersWithTheIssuedCodeAndOpensHome() {
        // Reaches the register screen the way a user would, through the login screen's register
        // link, and builds RegisterActivity from the exact Intent that link started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login.findViewById(R.id.tv_login_register));
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        askCode(register);
        ((TextView) register.findViewById(R.id.register_yanzhengma)).setText(server.store().codeFor(PHONE));
        Screens.click(register.findViewById(R.id.btn_register));

        // The test waits for the screen to finish, and only then expects Home to be the next
        // started activity.
        Biz.await(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        UserInfo stored = MyApplication.getInstance().getUserInfo();
        assertEquals(PHONE, stored.getPhone());
        // The app must keep the token the server holds for this phone, and the server must hold
        // the password typed in askCode.
        assertEquals(server.store().user(PHONE).get("token").getAsString(), stored.getToken());
        assertEquals("cello789", server.store().user(PHONE).get("password").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        askCode(register);
        ((TextView) register.findViewById(R.id.register_yanzhengma)).setText(server.store().codeFor(PHONE).equals("000000") ? "111111" : "000000");
        Screens.click(register.findViewById(R.id.btn_register));
        Biz.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // After a refused code the server's store must have no user for PHONE.
        assertNull(server.store().user(PHONE));
    }

    /** The profile request that follows a registration, with its progress dialog showing. */
    private void askProfile(String token) {
        // A fresh register screen is built only to host the progress dialog and the getUserInfo
        // call.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        DialogUtils.showProgressDialogWithMessage(register, "loading");
        LoginBean registered = new LoginBean();
        registered.setId("1");
        registered.setToken(token);
        MyApplication.mToken = token;
        register.getUserInfo(registered);
        // Any toast marks the end of the request, whether it was refused or failed, so the callers
        // can check the dialog straight after.
        Biz.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void refusedProfileClosesTheDialog() {
        // A token the server does not know gets a refusal, and the dialog opened in askProfile
        // must be closed afterwards.
        askProfile("unknown-token");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedProfileIsShownAndClosesTheDialog() {
        // Stopping the server before the request makes it fail rather than be refused. The dialog
        // must still close.
        server.stop();
        askProfile("any-token");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
