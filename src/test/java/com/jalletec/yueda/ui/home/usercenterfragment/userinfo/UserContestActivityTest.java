/*
 * Checks the user's contest list, built from the store's enrolments rows. The tests cover paging
 * in tens, stopping after a short page, asking again for a failed page, opening the competition
 * detail, the spinner when signed out, and clearing a recycled row's picture. Rows are seeded
 * before the activity is built, because the first page is requested during setup. After a scroll
 * that should send nothing, the tests sleep briefly and then idle, so a request sent by mistake
 * would have come back before the count is asserted.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.ContestAdapter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestBean;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserContestActivityTest {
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

    @Test
    public void contestsPageToTheEndAndOpenTheCompetition() throws Exception {
        List<JsonObject> enrolments = server.store().rows("enrolments");
        // Eleven rows make one full page of ten and a second page holding one.
        for (int i = 0; i < 11; i++) {
            enrolments.add(new JsonParser().parse("{'userId':'1','eventId':1,'groupId':2,'status':4}").getAsJsonObject());
        }
        UserContestActivity a = Robolectric.buildActivity(UserContestActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the first page triggers the load-more request.
        list.scrollToPosition(9);
        Biz.await(() -> list.getAdapter().getItemCount() == 11);
        // A twelfth row is added after the short page arrived; the list must treat that short page
        // as the end and not fetch it, so the count stays 11.
        enrolments.add(enrolments.get(1));
        list.scrollToPosition(10);
        // The sleep gives any stray request time to answer; awaiting true then drains its
        // main-thread callback.
        Thread.sleep(300);
        Biz.await(() -> true);
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        Biz.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The row opens the detail screen with the enrolment's event and group ids; the title and
        // group name come from the server's event data, not from the enrolment row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("eventId"));
        assertEquals("Spring Piano Cup", detail.getStringExtra("title"));
        assertEquals("2", detail.getStringExtra("groupId"));
        assertEquals("Youth", detail.getStringExtra("groupName"));
        // The inner content view opens the same detail, so clicks are wired both on the row and
        // inside it.
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contest_content));
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("eventId"));
    }

    @Test
    public void spinnerStopsWhenNoRequestIsSent() {
        // Signed out, the screen sends no request, yet the refresh spinner must still end up
        // stopped.
        MyApplication.doLogout(MyApplication.getInstance());
        UserContestActivity a = Robolectric.buildActivity(UserContestActivity.class).setup().get();
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.fragment_refresh)).isRefreshing());
    }

    private void enrolEleven() {
        for (int i = 0; i < 11; i++) {
            server.store().rows("enrolments").add(new JsonParser().parse("{'userId':'1','eventId':1,'groupId':2,'status':4}").getAsJsonObject());
        }
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        enrolEleven();
        UserContestActivity a = Robolectric.buildActivity(UserContestActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.getAdapter().getItemCount() == 10);
        // The server is stopped before the second page is requested, so that request fails.
        server.stop();
        list.scrollToPosition(9);
        Biz.await(() -> true);
        Thread.sleep(300);
        Biz.await(() -> true);
        // A restarted server begins with an empty store, so the rows are seeded again.
        server = BizServer.start();
        enrolEleven();
        // Scrolling away and back re-triggers load-more, which shows that the failed page was not
        // taken as the end of the list.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        Biz.await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aContestWithoutPictureClearsTheRowsLastPicture() {
        server.store().rows("enrolments").add(new JsonParser().parse("{'userId':'1','eventId':1,'groupId':2,'status':4}").getAsJsonObject());
        UserContestActivity a = Robolectric.buildActivity(UserContestActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        ImageView pic = row.getView(R.id.contest_pic);
        // A coloured drawable is loaded into the row's image, so the view holds a picture before
        // it is rebound.
        Glide.with(a).load(new ColorDrawable(Color.RED)).into(pic);
        Biz.await(() -> pic.getDrawable() != null);
        ContestAdapter adapter = (ContestAdapter) list.getAdapter();
        // The appended contest has no picture; rebinding the same holder to it must leave the
        // image empty instead of keeping the red drawable.
        adapter.getData().add(JSON.parseObject("{\"title\":\"No picture\",\"status\":4}", ContestBean.Contest.class));
        adapter.onBindViewHolder(row, 1);
        assertNull(pic.getDrawable());
    }
}
