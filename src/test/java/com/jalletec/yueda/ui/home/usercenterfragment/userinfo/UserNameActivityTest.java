/*
 * Follows a rename from the user info screen to the name editor and back. Info is paused while the
 * editor is in front, so the later resume shows whether info reloads the name. A blank name is
 * refused with a failure toast and leaves the store unchanged. A padded name is trimmed, saved and
 * shown on info after it resumes.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserNameActivityTest {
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

    @Test
    public void renameReachesStoreAndInfoScreenWhileEmptyNameIsRefused() {
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        TextView shown = info.get().findViewById(R.id.text_picename);
        // The shown name comes from the signed-in account's realname.
        assertEquals("Wang Xiaoming", shown.getText().toString());
        info.get().findViewById(R.id.reltive_pickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the nickname row starts the editor; its intent is reused so the editor gets the
        // same extras.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        // Pausing mirrors the editor covering info, so the resume below runs info's onResume
        // again.
        info.pause();

        final UserNameActivity name = Robolectric.buildActivity(UserNameActivity.class, next).setup().get();
        TextView edit = name.findViewById(R.id.edit_username_change);
        assertEquals("Wang Xiaoming", edit.getText().toString());

        // Whitespace counts as empty: the failure toast appears, the editor stays open, and the
        // store keeps the old name.
        edit.setText("   ");
        name.findViewById(R.id.toolbar_confirm).performClick();
        Biz.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals("Wang Xiaoming", server.store().user(PHONE).get("realname").getAsString());

        // The surrounding spaces are trimmed before saving, so the store holds "Wang Ming".
        edit.setText(" Wang Ming ");
        name.findViewById(R.id.toolbar_confirm).performClick();
        Biz.await(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Wang Ming", server.store().user(PHONE).get("realname").getAsString());

        info.resume();
        // The same TextView changes on resume, so info refreshes its fields in onResume instead of
        // only at creation.
        assertEquals("Wang Ming", shown.getText().toString());
    }
}
