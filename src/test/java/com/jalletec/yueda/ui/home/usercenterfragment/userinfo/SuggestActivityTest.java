/*
 * Submits the feedback screen against a fresh BizServer with a signed-in user, and checks either
 * the row that reaches the store's complaints list or the toast that refuses the input. The submit
 * helper builds a new activity on every call, so each refusal case gets its own screen and its own
 * first click.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills a new screen's form and submits it (one click each: the button drops repeats within a second). */
    private SuggestActivity submit(String content, String contact) {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit_content)).setText(content);
        ((TextView) activity.findViewById(R.id.edit_contact)).setText(contact);
        activity.findViewById(R.id.btn_commit).performClick();
        return activity;
    }

    @Test
    public void feedbackIsStored() {
        SuggestActivity activity = submit("Please add metronome", "13800000001");
        // Finishing is the sign that the request succeeded; only after that are the toast and the
        // stored row checked.
        Biz.await(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = server.store().complaints();
        assertEquals(1, stored.size());
        assertEquals("Please add metronome", stored.get(0).get("content").getAsString());
        assertEquals("13800000001", stored.get(0).get("contact").getAsString());
        // The userId is taken from the signed-in account (id "1"), not from the form.
        assertEquals("1", stored.get(0).get("userId").getAsString());
    }

    @Test
    public void emptyTextAndBadContactAreRefused() {
        // Whitespace-only content is refused like empty content, so it is trimmed before the
        // check.
        submit("  ", "13800000001");
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        // This value has eleven digits and is still refused as a phone number, so the phone rule
        // checks more than the length.
        submit("Nice", "12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Without an "@" the contact goes through the qq check; "a@b" contains one and so gets the
        // email toast instead.
        submit("Nice", "12a45");
        assertEquals("请输入正确的qq号", ShadowToast.getTextOfLatestToast());
        submit("Nice", "a@b");
        assertEquals("请输入正确的邮箱号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortEmailContactIsSent() {
        // Unlike "a@b", a short address with a dotted suffix is accepted and stored unchanged.
        SuggestActivity activity = submit("Nice", "a@b.cn");
        Biz.await(activity::isFinishing);
        assertEquals("a@b.cn", server.store().complaints().get(0).get("contact").getAsString());
    }
}
