/*
 * Tests the message list. setUp seeds an unread message with id "9" and type 16, builds the
 * activity and waits for two rows. Row 0 is that message and row 1 is one with id "1" already in
 * the store, and the messages list and list view are shared with the tests. The tests check that
 * opening a message marks it read and starts its target, that deletion needs confirming, that the
 * spinner stops when signed out, and that a page of ten does not page further.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.enroll.FillEnrollInforActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {
    private BizServer server;
    private List<JsonObject> messages;
    private UserMessageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, "13800000001");
        messages = server.store().rows("messages");
        messages.add(new JsonParser().parse("{'id':'9','userId':'1','content':'Finish your form.','isRead':0,'type':16,"
                + "'eventId':'1','groupId':'2','created_at':'2026-12-09 08:00:00'}").getAsJsonObject());
        activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        list = activity.findViewById(R.id.fragment_recyclerveiw);
        // Two rows: the seeded message and the one the store already holds.
        Biz.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Works only for a position whose holder is currently laid out; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads the read flag from the store rows; -1 means no row has that id, which the delete test
     * uses to show that a row was removed.
     */
    private int isRead(String id) {
        for (JsonObject m : messages) {
            if (m.get("id").getAsString().equals(id)) {
                return m.get("isRead").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void openingAMessageMarksItReadAndOpensWhatItIsAbout() {
        // Row 1 opens the competition detail for event 1, and the read flag must change both in
        // the store and in the adapter's data.
        Screens.click(row(1, R.id.content));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("eventId"));
        Biz.await(() -> isRead("1") == 1);
        Biz.await(() -> activity.messageAdapter.getData().get(1).getIsRead() == 1);

        // The type 16 message opens the enrolment form with info 1, and its string event and group
        // ids arrive as int extras 1 and 2.
        Screens.click(row(0, R.id.content));
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillEnrollInforActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("info", 0));
        assertEquals(1, form.getIntExtra("eventId", 0));
        assertEquals(2, form.getIntExtra("groupId", 0));
        Biz.await(() -> isRead("9") == 1);
    }

    @Test
    public void aMessageIsDeletedOnlyAfterConfirming() {
        // The first delete is cancelled with button1, so both rows remain; the second is confirmed
        // with button2 and removes row 0, id "9".
        Screens.click(row(1, R.id.item_uploading_del));
        Screens.clickInDialog(R.id.iknow_alert_dialog_button1);
        Screens.click(row(0, R.id.item_uploading_del));
        Screens.clickInDialog(R.id.iknow_alert_dialog_button2);
        Biz.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(-1, isRead("9"));
        // The cancelled message is still present and still unread.
        assertEquals(0, isRead("1"));
        assertEquals("1", activity.messageAdapter.getData().get(0).getId());
        // Neither delete click may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void spinnerStopsWhenNoRequestIsSent() {
        MyApplication.doLogout(MyApplication.getInstance());
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.fragment_refresh)).isRefreshing());
    }

    @Test
    public void tenMessagesMakeOnePage() throws Exception {
        // Eight more messages, ids "10" to "17", plus the two existing ones make exactly ten.
        for (int i = 10; i < 18; i++) {
            messages.add(new JsonParser().parse("{'id':'" + i + "','userId':'1','content':'Note " + i + "','isRead':1,'type':18,"
                    + "'eventId':'1','created_at':'2026-11-" + i + " 08:00:00'}").getAsJsonObject());
        }
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView tenList = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> tenList.getAdapter().getItemCount() == 10);
        // This message is added after the first page loaded; scrolling to the end must not bring
        // it in, and the count stays ten.
        messages.add(new JsonParser().parse("{'id':'18','userId':'1','content':'Old','isRead':1,'type':18,"
                + "'eventId':'1','created_at':'2026-01-01 08:00:00'}").getAsJsonObject());
        tenList.scrollToPosition(9);
        Biz.await(() -> true);
        // The sleep then idle lets a request sent by mistake return before the count is checked.
        Thread.sleep(300);
        Biz.await(() -> true);
        assertEquals(10, tenList.getAdapter().getItemCount());
    }
}
