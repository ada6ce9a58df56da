/*
 * Pages through HotVideoActivity's list from a BizServer with Utils.pageSize lowered to 2, then
 * opens a row's detail screen. Utils.pageSize is a static shared by all tests, so the value saved
 * in start is put back in stop before the server halts.
 */
package com.jalletec.yueda.ui.hot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.hot.adapter.HotVideoAdapter;
import com.jalletec.yueda.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class HotVideoActivityTest {
    private BizServer server;
    /**
     * The Utils.pageSize in force before the test, restored in stop.
     */
    private int pageSize;

    @Before
    public void start() throws Exception {
        server = BizServer.start();
        pageSize = Utils.pageSize;
    }

    @After
    public void stop() {
        Utils.pageSize = pageSize;
        server.stop();
    }

    @Test
    public void pagesThroughTheMostViewedWorksStopsAtTheLastPageAndOpensOne() throws Exception {
        // With two rows a page, the three rows expected take two pages.
        Utils.pageSize = 2;
        HotVideoActivity activity = Robolectric.buildActivity(HotVideoActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.hot_video_recycler);
        List<?> rows = ((HotVideoAdapter) recycler.getAdapter()).getData();

        // the two rows of page 1 don't fill the grid, so page 2 is asked for; page 3 (none) never is
        Biz.await(() -> rows.size() == 3);
        // Ten small scrolls, each followed by idling the main looper and a 30 ms sleep, give any
        // further page request time to land; the count staying at 3 shows no rows were added.
        for (int i = 0; i < 10; i++) {
            recycler.scrollBy(0, 10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(3, rows.size());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
        // Rows keep the server's order: the first is titled Canon and the third Minuet in G.
        assertEquals("Canon", ((FindBean.FindHotBean) rows.get(0)).getTitle());
        assertEquals("Minuet in G", ((FindBean.FindHotBean) rows.get(2)).getTitle());

        // Clicking the row at position 1 must start VideoDetailActivity with videoId 1.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("videoId"));
    }
}
