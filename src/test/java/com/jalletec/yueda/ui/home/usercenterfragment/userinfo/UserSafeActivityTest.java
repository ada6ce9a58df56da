/*
 * Drives UserSafeActivity under Robolectric against a BizServer started before each test and
 * stopped after it, with a phone number signed in before every test. Each test clicks the screen's
 * rows, waits for the activity's safeModel and for label text to change, and then checks the user
 * record that server.store() holds for that phone, so the screen and the server side are checked
 * together.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserSafeActivityTest {
    private static final String PHONE = "13800000001";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the weChat field of the signed-in user's stored record; the tests compare it with the
     * empty string for the unbound case.
     */
    private String weChat() {
        return server.store().user(PHONE).get("weChat").getAsString();
    }

    @Test
    public void weChatIsBoundThenUnbound() {
        UserSafeActivity activity = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        final TextView label = activity.findViewById(R.id.tv_safe_winxin);
        // The change-phone label masks the signed-in number: 13800000001 keeps its first three and
        // last four digits with four asterisks between.
        assertEquals("138****0001", ((TextView) activity.findViewById(R.id.tv_safe_change_phone)).getText().toString());
        // The first label check runs only after safeModel has been set.
        Biz.await(() -> activity.safeModel != null);
        assertEquals("未绑定", label.getText().toString());

        // The first click binds; the stored weChat value and the label are each awaited
        // separately, the store first.
        activity.findViewById(R.id.rel_about_weixin).performClick();
        Biz.await(() -> !weChat().isEmpty());
        assertEquals("wx-union-1", weChat());
        Biz.await(() -> "已绑定".equals(label.getText().toString()));

        // A second click on the now-bound row opens a dialog; idling the main looper lets it
        // appear before its sure button is pressed.
        activity.findViewById(R.id.rel_about_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_sure).performClick();
        Biz.await(() -> "未绑定".equals(label.getText().toString()));
        // After unbinding, the stored weChat value is present but empty.
        assertEquals("", weChat());
    }

    /**
     * A weibo id already bound by one user must be refused for a second user.
     */
    @Test
    public void weiboBoundByAnotherUserIsRefused() {
        UserSafeActivity first = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        Biz.await(() -> first.safeModel != null);
        first.findViewById(R.id.rel_about_weibo).performClick();
        // The weibo row's state is shown in the view with id tv_safe_qq.
        Biz.await(() -> "已绑定".equals(((TextView) first.findViewById(R.id.tv_safe_qq)).getText().toString()));
        assertEquals("wb-uid-1", server.store().user(PHONE).get("microBlog").getAsString());

        // Signing in a second number before building the second activity makes that screen act for
        // the new user.
        Biz.signIn(server, "13800000002");
        UserSafeActivity second = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        Biz.await(() -> second.safeModel != null);
        second.findViewById(R.id.rel_about_weibo).performClick();
        Biz.await(() -> "该账号已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows a toast and leaves the second user's microBlog empty and its label
        // unchanged.
        assertEquals("", server.store().user("13800000002").get("microBlog").getAsString());
        assertEquals("未绑定", ((TextView) second.findViewById(R.id.tv_safe_qq)).getText().toString());
    }
}
