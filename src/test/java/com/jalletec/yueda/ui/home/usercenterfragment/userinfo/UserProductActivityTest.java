/*
 * Checks the user's works list, opened with eventId "1" and built from the store's works rows. The
 * tests cover paging in tens and stopping after a short page, opening a video detail, returning to
 * enrolment from a status 3 work, asking again for a failed page, and the spinner when signed out.
 * After a scroll that should send nothing, a short sleep and idle let a stray request return
 * before the count is asserted.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserProductActivityTest {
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
     * Every work belongs to event 1 and group 1; status and finalist vary, and the title is "Work
     * " followed by the id.
     */
    private static JsonObject work(int id, int status, int finalist) {
        return new JsonParser().parse("{'id':" + id + ",'userId':'1','eventId':1,'groupId':1,'status':" + status
                + ",'finalist':" + finalist + ",'title':'Work " + id + "'}").getAsJsonObject();
    }

    /**
     * Scrolling first makes the holder exist, then waits until it is laid out.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Biz.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void worksPageToTheEndAndOpenOrGoBackToTheEnrolment() throws Exception {
        List<JsonObject> works = server.store().rows("works");
        // Work 100 is a finalist, 101 has status 3, and nine status 1 works fill the list to
        // eleven.
        works.add(work(100, 2, 1));
        works.add(work(101, 3, 0));
        for (int id = 102; id < 111; id++) {
            works.add(work(id, 1, 0));
        }
        UserProductActivity a = Robolectric.buildActivity(UserProductActivity.class,
                new Intent().putExtra("eventId", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        Biz.await(() -> list.getAdapter().getItemCount() == 11);
        // Work 111 is added after the short page; the list must not fetch it, so the count stays
        // 11.
        works.add(work(111, 1, 0));
        list.scrollToPosition(10);
        Thread.sleep(300);
        Biz.await(() -> true);
        assertEquals(11, list.getAdapter().getItemCount());

        // Row 0 opens the video detail with its id as videoId, isfinalist true because finalist is
        // 1, and the eventId the screen was started with.
        Screens.click(row(list, 0));
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("100", video.getStringExtra("videoId"));
        assertTrue(video.getBooleanExtra("isfinalist", false));
        assertEquals("1", video.getStringExtra("eventId"));

        // The status 3 row shows the upload button; clicking it starts enrolment with int event
        // and group ids and names from the server, and finishes this screen.
        View failed = row(list, 1);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btn_shangchuan).getVisibility());
        Screens.click(failed.findViewById(R.id.btn_shangchuan));
        Intent enrol = shadowOf(a).getNextStartedActivity();
        assertEquals(SignUpEnrollActivity.class.getName(), enrol.getComponent().getClassName());
        assertEquals(1, enrol.getIntExtra("eventId", 0));
        assertEquals(1, enrol.getIntExtra("groupId", 0));
        assertEquals("Spring Piano Cup", enrol.getStringExtra("eventName"));
        assertEquals("Children", enrol.getStringExtra("groupName"));
        assertTrue(a.isFinishing());
        // The status 1 row's upload button is not shown.
        assertFalse(row(list, 2).findViewById(R.id.btn_shangchuan).isShown());
    }

    @Test
    public void spinnerStopsWhenNoRequestIsSent() {
        // Signed out, no request is sent, and the spinner must still stop.
        MyApplication.doLogout(MyApplication.getInstance());
        UserProductActivity a = Robolectric.buildActivity(UserProductActivity.class,
                new Intent().putExtra("eventId", "1")).setup().get();
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.fragment_refresh)).isRefreshing());
    }

    private void addEleven() {
        for (int id = 100; id < 111; id++) {
            server.store().rows("works").add(work(id, 1, 0));
        }
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        addEleven();
        UserProductActivity a = Robolectric.buildActivity(UserProductActivity.class,
                new Intent().putExtra("eventId", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.fragment_recyclerveiw);
        Biz.await(() -> list.getAdapter().getItemCount() == 10);
        // The server stops before the second page, so that request fails.
        server.stop();
        list.scrollToPosition(9);
        Biz.await(() -> true);
        Thread.sleep(300);
        Biz.await(() -> true);
        // A restarted server begins with an empty store, so the works are added again before
        // retrying.
        server = BizServer.start();
        addEleven();
        // Scrolling away and back re-triggers load-more, which shows the failed page was not taken
        // as the end.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        Biz.await(() -> list.getAdapter().getItemCount() == 11);
    }
}
