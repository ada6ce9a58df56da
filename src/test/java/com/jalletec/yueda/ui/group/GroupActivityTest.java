/*
 * Robolectric tests of GroupActivity, which lists a competition's groups from a BizServer shared
 * by the class and moves on to the enrolment screen for the chosen group. Utils.pageSize is a
 * static page size that one test lowers to force paging, so the @After hook puts it back to 10.
 * open signs in again before building every screen.
 */
package com.jalletec.yueda.ui.group;

import static com.jalletec.yueda.testing.Biz.await;
import static com.jalletec.yueda.testing.Biz.signIn;
import static com.jalletec.yueda.testing.Screens.click;
import static com.jalletec.yueda.testing.Screens.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;
import com.jalletec.yueda.ui.group.adapter.GroupAdapter;
import com.jalletec.yueda.ui.group.bean.GroupBean;
import com.jalletec.yueda.utils.Utils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.biz.BizServer;

/** The groups of a competition, page by page, and the choice of one. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    private static BizServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs after each test, so a lowered page size never carries into the next one.
     */
    @After
    public void pageSizeBack() {
        Utils.pageSize = 10;
    }

    /**
     * eventId is passed as a String here, while the next screen receives it back as an int.
     */
    private static GroupActivity open(String eventId) {
        signIn(server, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("eventId", eventId).putExtra("eventName", "Spring Piano Cup");
        return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheGroupsAndGoesOnWithTheChosenOne() throws Exception {
        // With one group per page, the item count can reach two only after a second page has been
        // loaded.
        Utils.pageSize = 1;
        GroupActivity a = open("1");
        await(() -> a.groupRecycler.getAdapter().getItemCount() == 2);

        // Tapping a row asks for confirmation in a dialog; its second button goes on to enrolment.
        click(a.groupRecycler.findViewHolderForAdapterPosition(1).itemView);
        clickInDialog(R.id.iknow_alert_dialog_button2);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignUpEnrollActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("eventId", -1));
        assertEquals(2, next.getIntExtra("groupId", -1));
        assertEquals("Youth", next.getStringExtra("groupName"));
        assertEquals("Spring Piano Cup", next.getStringExtra("eventName"));
        // The group screen closes itself once the enrolment screen has been started.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGroupWithoutRequirementKeepsNoneFromAnEarlierRow() {
        GroupActivity a = open("1");
        await(() -> a.groupRecycler.findViewHolderForAdapterPosition(1) != null);
        GroupAdapter adapter = (GroupAdapter) a.groupRecycler.getAdapter();
        // A GroupData with nothing set replaces the first row, and rebinding must clear the text
        // that row's view showed before.
        adapter.getData().set(0, new GroupBean.GroupData());
        adapter.notifyDataSetChanged();
        // Waits until the change has been laid out and row 0 has a view holder again.
        await(() -> !a.groupRecycler.hasPendingAdapterUpdates() && a.groupRecycler.findViewHolderForAdapterPosition(0) != null);
        TextView content = a.groupRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_content);
        assertEquals("", content.getText().toString());
    }

    @Test
    public void aCompetitionWithoutGroupsShowsNoData() {
        // Event 9 has no groups; the screen shows the no-data view and stops the refresh spinner.
        GroupActivity a = open("9");
        await(() -> a.no_data.getVisibility() == View.VISIBLE);
        assertFalse(a.swipeRefresh.isRefreshing());
    }
}
