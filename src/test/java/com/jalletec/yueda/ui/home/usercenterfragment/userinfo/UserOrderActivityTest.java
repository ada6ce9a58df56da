/*
 * Checks the user's order list, built from the store's orders rows. The tests cover paging in tens
 * and stopping after a short page, which rows open the competition detail, the spinner when signed
 * out, and a recycled row's status label. Rows are seeded before the activity is built, because
 * the first page is requested during setup.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.OrderAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserOrderActivityTest {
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

    /**
     * The day shifts both the order number and the creation day (10 + day): day 0 gives "SN0" on
     * day 10, and day -1 gives "SN-1" on day 9, the earliest.
     */
    private static JsonObject order(int day, int status) {
        return new JsonParser().parse("{'orderSn':'SN" + day + "','userId':'1','eventId':1,'groupId':1,'payPrice':'100',"
                + "'status':" + status + ",'created_at':'2026-12-" + (10 + day) + " 09:00:00'}").getAsJsonObject();
    }

    @Test
    public void ordersPageToTheEndAndAnUnpaidOneOpensItsCompetition() throws Exception {
        List<JsonObject> orders = server.store().rows("orders");
        for (int day = 0; day < 11; day++) {
            // Of the eleven orders only day 10 has status 0; the test expects it at row 0.
            orders.add(order(day, day == 10 ? 0 : 1));
        }
        UserOrderActivity a = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // The second page brings the eleventh order.
        Biz.await(() -> list.getAdapter().getItemCount() == 11);

        // The earliest order is added after the short page; the list must not fetch it, so the
        // count stays 11.
        orders.add(order(-1, 1));
        list.scrollToPosition(10);
        Thread.sleep(300);
        Biz.await(() -> true);
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(1);
        Biz.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 has status 1, and clicking it starts nothing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        list.scrollToPosition(0);
        Biz.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The status 0 row opens the competition detail with the event's title from the server and
        // the order's group id.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("eventId"));
        assertEquals("Spring Piano Cup", detail.getStringExtra("title"));
        assertEquals("1", detail.getStringExtra("groupId"));
    }

    @Test
    public void spinnerStopsWhenNoRequestIsSent() {
        // Signed out, no request is sent, and the spinner must still stop.
        MyApplication.doLogout(MyApplication.getInstance());
        UserOrderActivity a = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.fragment_refresh)).isRefreshing());
    }

    @Test
    public void aRecycledRowShowsNoStateForAnOrderOfAnotherStatus() {
        // Two orders with different statuses, so one holder can be rebound from the first to the
        // second.
        server.store().rows("orders").add(order(2, 5));
        server.store().rows("orders").add(order(1, 1));
        UserOrderActivity a = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("待支付", ((TextView) row.getView(R.id.order_stu)).getText().toString());
        ((OrderAdapter) list.getAdapter()).onBindViewHolder(row, 1);
        // Rebinding to the second order must clear the label left by the first bind rather than
        // keep it.
        assertEquals("", ((TextView) row.getView(R.id.order_stu)).getText().toString());
    }
}
