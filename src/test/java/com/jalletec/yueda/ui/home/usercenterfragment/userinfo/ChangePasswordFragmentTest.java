/*
 * Robolectric tests of the change-password page reached from UserSafeActivity, each against a new
 * BizServer with the user signed in. setUp taps the password row, then builds the
 * SimpleBackActivity from the Intent that tap started. fill types the code and both passwords and
 * presses the button. login posts straight to the server's login API with OkHttp to see which
 * password the server now accepts. The server's store exposes the verification code it issued, so
 * the test can type both the right code and a wrong one.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
    private static final String PHONE = "13800000001";
    private BizServer server;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        // Signing in first lets the page show this phone number in its phone field.
        Biz.signIn(server, PHONE);
        UserSafeActivity safe = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        safe.findViewById(R.id.rel_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the code, the password and its repeat in that order, then idles the main looper so the
     * click handler and any posted work run before the caller checks the toast.
     */
    private void fill(String code, String pass, String again) {
        ((TextView) page.findViewById(R.id.change_yanzhengma)).setText(code);
        ((TextView) page.findViewById(R.id.change_password)).setText(pass);
        ((TextView) page.findViewById(R.id.new_password)).setText(again);
        page.findViewById(R.id.btn_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts the phone and password as a form to the local server's login endpoint and returns the
     * code field of its JSON answer; the test below expects 0 for an accepted password.
     */
    private int login(String password) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + BizServer.PORT + "/api/login")
                .post(new FormBody.Builder().add("phone", PHONE).add("password", password).build()).build()).execute().body().string();
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void rightCodeSetsTheNewPasswordAndWrongCodeIsRefused() throws Exception {
        assertEquals(PHONE, ((TextView) page.findViewById(R.id.change_phone)).getText().toString());
        // Asks for a verification code, then polls the store until the server holds one for this
        // phone.
        page.findViewById(R.id.tv_check_number_change).performClick();
        Biz.await(() -> server.store().codeFor(PHONE) != null);
        String code = server.store().codeFor(PHONE);

        // The wrong code must differ from the real one: if the real code is 000000 the test sends
        // 111111, otherwise it sends 000000.
        fill(code.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        Biz.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the page open.
        assertFalse(page.isFinishing());

        fill(code, "newpass1", "newpass1");
        Biz.await(page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the new password logs in with code 0 while the old one gets 10002.
        assertEquals(0, login("newpass1"));
        assertEquals(10002, login("piano123"));
    }

    @Test
    public void inputIsCheckedBeforeSending() {
        // Each toast is read right after fill without awaiting the server. The expected order of
        // checks is empty code, empty password, mismatched repeat, then format.
        fill("", "newpass1", "newpass1");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        fill("123456", "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill("123456", "newpass1", "newpass2");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill("123456", "abc", "abc");
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        // After all four refused attempts, the password held in the store is still the original
        // one.
        assertEquals("piano123", server.store().user(PHONE).get("password").getAsString());
    }

    @Test
    public void buttonTurnsClickableWhenTheCodeIsTypedLast() {
        ((TextView) page.findViewById(R.id.change_password)).setText("newpass1");
        ((TextView) page.findViewById(R.id.new_password)).setText("newpass1");
        ((TextView) page.findViewById(R.id.change_yanzhengma)).setText("123456");
        // Typing the code last, after both passwords are set, is enough to make the button
        // clickable, so the code field's change alone updates the button.
        assertTrue(page.findViewById(R.id.btn_change).isClickable());
    }
}
