/*
 * Robolectric tests of FinalistWorksActivity for event 1, with a new BizServer started before and
 * stopped after each test. open waits until the list holds its one finalist and the region and
 * group lists, read by reflection, have arrived. One test taps a row and checks the detail Intent.
 * The other filters by area through the toolbar dialog, sees the empty state, then cancels and
 * refreshes to get the full list back.
 */
package com.jalletec.yueda.ui.finalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.finalist.adapter.FinalistWorksAdapter;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class FinalistWorksActivityTest {
    private BizServer server;

    @Before
    public void start() throws Exception {
        server = BizServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * eventId goes in as a String here, and the detail screen receives it as a String too.
     */
    private static FinalistWorksActivity open() {
        Intent intent = new Intent(MyApplication.getInstance(), FinalistWorksActivity.class).putExtra("eventId", "1");
        FinalistWorksActivity activity = Robolectric.buildActivity(FinalistWorksActivity.class, intent).setup().get();
        Biz.await(() -> rows(activity).size() == 1 && ReflectionHelpers.getField(activity, "regionlist") != null
                && ReflectionHelpers.getField(activity, "grouplist") != null);
        return activity;
    }

    /**
     * Returns the adapter's backing data rather than the laid-out rows, so it can be checked
     * before any view holder exists.
     */
    private static List<FinalistWorksBean.FinalistWorksData> rows(FinalistWorksActivity activity) {
        return ((FinalistWorksAdapter) ((RecyclerView) activity.findViewById(R.id.finalist_works_recycler)).getAdapter()).getData();
    }

    /**
     * performClick alone leaves posted work on the main looper; idling runs that work before the
     * test looks at the result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFinalistOpensInTheDetailWithItsEvent() {
        FinalistWorksActivity activity = open();
        assertEquals("Fur Elise", rows(activity).get(0).getTitle());

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.finalist_works_recycler);
        // The detail screen is told the video id, the event id and that it was opened from the
        // finalist list.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("videoId"));
        assertEquals("1", next.getStringExtra("eventId"));
        assertTrue(next.getBooleanExtra("isfinalist", false));
    }

    @Test
    public void anAreaFilterNarrowsTheListUntilItIsCancelled() {
        FinalistWorksActivity activity = open();

        // The toolbar confirm view opens the filter dialog, whose region list holds two entries.
        click(activity.findViewById(R.id.toolbar_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView regions = (RecyclerView) dialog.findViewById(R.id.screen_region_recycler);
        assertEquals(2, regions.getAdapter().getItemCount());
        // the only finalist enrolled in the first area (North); the second is South
        click(regions.findViewHolderForAdapterPosition(1).itemView);
        // Confirming with the second region selected leaves no rows, so the no-data view becomes
        // visible.
        click(dialog.findViewById(R.id.screen_sure));

        Biz.await(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertTrue(rows(activity).isEmpty());

        // cancel drops the filter: the next refresh lists every finalist again
        click(activity.findViewById(R.id.toolbar_confirm));
        click(dialog.findViewById(R.id.screen_cancel));
        activity.onRefresh();
        Biz.await(() -> rows(activity).size() == 1);
        // Once rows return, the no-data view is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
    }
}
