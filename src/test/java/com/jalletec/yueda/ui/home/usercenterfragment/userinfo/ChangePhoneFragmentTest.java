/*
 * Drives the two-step phone change through Robolectric against a local BizServer, which setUp
 * starts and signs PHONE into before each test and tearDown stops afterwards. The main test opens
 * step one from the security screen and shows that a wrong code keeps that step open. It then
 * passes the issued code, follows the started intent into step two, confirms a code sent to
 * NEW_PHONE, and checks both the store and the app's cached user info. The other tests cover step
 * two's input checks and step one staying open when its request fails.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneFragmentTest {
    /**
     * The signed-in number: step one displays it, and the store's account is looked up by it until
     * the move.
     */
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000009";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server; signIn needs it running, so the order of these two lines
        // matters.
        server = BizServer.start();
        Biz.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the main looper after the click lets posted callbacks run, so toasts and started
     * activities exist before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text only and does not idle; the change is picked up by the next click.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sends a code to the shown phone and waits until the stand-in has issued it. */
    private String sendCode(Activity activity, int button, String phone) {
        click(activity, button);
        // The code is issued only once the request reaches the server, after the click returns, so
        // the store is polled until it holds one for this phone.
        Biz.await(() -> server.store().codeFor(phone) != null);
        return server.store().codeFor(phone);
    }

    @Test
    public void oldPhoneCheckedByCodeThenAccountMovesToNewPhone() {
        UserSafeActivity safe = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        click(safe, R.id.rel_about_phone);
        // Step one is built from the intent the security screen actually started, so the page
        // extra it carries is the one the app set.
        Activity step1 = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
        assertEquals(PHONE, ((TextView) step1.findViewById(R.id.change_phone1)).getText().toString());

        String code = sendCode(step1, R.id.tv_check_number_change1, PHONE);
        // Picks a code that surely differs from the issued one: if the issued code is "000000" it
        // types "111111", otherwise "000000".
        type(step1, R.id.change_yanzhengma1, code.equals("000000") ? "111111" : "000000");
        click(step1, R.id.btn_next_change01);
        // The check answers asynchronously, so the test waits for the refusal toast and then
        // confirms step one did not finish.
        Biz.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step1.isFinishing());

        type(step1, R.id.change_yanzhengma1, code);
        click(step1, R.id.btn_next_change01);
        Biz.await(step1::isFinishing);
        Intent next = shadowOf(step1).getNextStartedActivity();
        // Passing step one finishes it and starts the same host activity again, this time with the
        // second page extra.
        assertEquals(SimpleBackPage.Change_Phone2, next.getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE));

        Activity step2 = Robolectric.buildActivity(SimpleBackActivity.class, next).setup().get();
        type(step2, R.id.change_phone1, NEW_PHONE);
        String newCode = sendCode(step2, R.id.tv_check_number_change, NEW_PHONE);
        type(step2, R.id.change_yanzhengma, newCode);
        click(step2, R.id.btn_finish);
        Biz.await(step2::isFinishing);

        // Id "1" now sits under NEW_PHONE and nothing remains under PHONE, so the account was
        // moved rather than copied; the app's cached phone must follow it.
        assertEquals("1", server.store().user(NEW_PHONE).get("id").getAsString());
        assertNull(server.store().user(PHONE));
        assertEquals(NEW_PHONE, MyApplication.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void codeButtonsCheckThePhone() {
        Intent intent = new Intent(MyApplication.getInstance(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.Change_Phone2);
        Activity step2 = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        // An empty phone field is refused at once by a toast, before any request is sent.
        click(step2, R.id.tv_check_number_change);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits, one fewer than a valid number, triggers the format toast instead of the
        // empty-field toast.
        type(step2, R.id.change_phone1, "1390000000");
        click(step2, R.id.tv_check_number_change);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // A code is filled in but the phone is cleared, so the finish button's phone check fires
        // first.
        type(step2, R.id.change_yanzhengma, "123456");
        type(step2, R.id.change_phone1, "");
        click(step2, R.id.btn_finish);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // With a valid phone and an empty code, the finish button reaches its code check.
        type(step2, R.id.change_phone1, NEW_PHONE);
        type(step2, R.id.change_yanzhengma, "");
        click(step2, R.id.btn_finish);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCheckOfTheOldPhoneIsShown() {
        Intent intent = new Intent(MyApplication.getInstance(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.Change_Phone1);
        Activity step1 = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        // Stopping the server before the click makes the check request fail; the test only needs
        // some toast and the screen still open.
        server.stop();
        type(step1, R.id.change_yanzhengma1, "123456");
        click(step1, R.id.btn_next_change01);
        Biz.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(step1.isFinishing());
    }
}
