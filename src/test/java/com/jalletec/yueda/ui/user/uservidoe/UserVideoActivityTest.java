/*
 * Tests the my-videos screen under Robolectric. One BizServer serves the whole class. Before each
 * test the user with phone 13800000001 is signed in and an UpLoadService is bound, and that
 * service is destroyed after the test. openTab switches the pager and finds the tab's RecyclerView
 * among the fragments, deleteFirst walks the delete flow on the first row, and draft inserts rows
 * into the local upload database. The tests cover listing and deleting works on the server, the
 * empty works page, and drafts that are opened in the editor or the player and then deleted.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.UpLoads;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.upload.UpLoadService;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.uservidoe.fragment.DraftsFragment;
import com.jalletec.yueda.ui.user.uservidoe.fragment.PublicVideoFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.biz.BizServer;

/** My videos: published works from the business stand-in and drafts from the database, each deletable. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoActivityTest {
    private static BizServer server;
    private Application app;
    private UserInfo user;
    private UpLoadService service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // The returned user's id is what the draft rows and the server checks use. The field keeps
        // this user even when a test signs in another phone afterwards.
        user = Biz.signIn(server, "13800000001");
        service = UpLoads.bindService();
    }

    @After
    public void stopUploads() {
        // The service bound in signIn is destroyed after each test, so each test works with the
        // one it bound itself.
        service.onDestroy();
    }

    /** Opens my videos on the given tab and returns that tab's list. */
    private RecyclerView openTab(UserVideoActivity activity, int tab, Class<? extends Fragment> type) {
        activity.actUservideoVidewpager.setCurrentItem(tab);
        // Idling the main looper lets the page change and the fragment creation run before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Any type other than DraftsFragment is looked up by the works list id.
                return f.getView().findViewById(type == DraftsFragment.class ? R.id.fragment_upload_recycler : R.id.fragment_public_recycler);
            }
        }
        // If no fragment of the requested type exists after idling, the test fails with that
        // type's name.
        throw new AssertionError(type.getName());
    }

    /** Delete mode, the first item selected, delete confirmed. */
    private static void deleteFirst(UserVideoActivity activity, RecyclerView list) {
        // The toolbar's confirm button enters delete mode. Idling applies that change before the
        // first row's select area is clicked.
        activity.findViewById(R.id.toolbar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_public_select_linear).performClick();
        activity.findViewById(R.id.act_uservideo_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // button2 of the latest dialog confirms the deletion, and the last idle runs the UI work
        // that follows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.iknow_alert_dialog_button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheUsersWorksAndDeletesOneOnTheServer() {
        UserVideoActivity activity = Robolectric.setupActivity(UserVideoActivity.class);
        RecyclerView list = openTab(activity, 1, PublicVideoFragment.class);
        BaseQuickAdapter<?, ?> works = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list loads asynchronously. This user is expected to have exactly one work, with id
        // 3.
        Biz.await(() -> works.getData().size() == 1);
        assertEquals(3L, ((PublicVideoBean.DataBean) works.getData().get(0)).getId());

        deleteFirst(activity, list);
        Biz.await(() -> activity.actUservideoDelete.isEnabled());
        // Asks the server's list directly through the API after the deletion. Getting no data
        // proves the work was removed on the server, not only from the screen.
        assertNull(NetWorks.getInstance().getApi().myVideoList(1, user.getId(), 1, 20).toBlocking().first().getData());
    }

    @Test
    public void theWorksTabOpenedFirstListsTheUsersWorks() {
        // A different phone is signed in for this test, and its single work is expected to have id
        // 2.
        Biz.signIn(server, "13800000002");
        UserVideoActivity activity = Robolectric.buildActivity(UserVideoActivity.class, new Intent(app, UserVideoActivity.class)
                .putExtra("currentIndex", 1)).setup().get();
        BaseQuickAdapter<?, ?> works = (BaseQuickAdapter<?, ?>) openTab(activity, 1, PublicVideoFragment.class).getAdapter();
        Biz.await(() -> works.getData().size() == 1);
        assertEquals(2L, ((PublicVideoBean.DataBean) works.getData().get(0)).getId());
    }

    @Test
    public void theWorksTabOfAUserWithoutWorksShowsTheEmptyPage() {
        // works is the store's own list and all is a copy taken first. Removing this user's rows
        // makes the server see no works for them, and the finally block puts every row back for
        // the other tests, which share this server.
        List<JsonObject> works = server.store().rows("works"), all = new ArrayList<>(works);
        works.removeIf(w -> w.get("userId").getAsString().equals(user.getId()));
        try {
            UserVideoActivity activity = Robolectric.buildActivity(UserVideoActivity.class, new Intent(app, UserVideoActivity.class)
                    .putExtra("currentIndex", 1)).setup().get();
            // The list's grandparent is the page that holds the loading views.
            View page = (View) openTab(activity, 1, PublicVideoFragment.class).getParent().getParent();
            // With no works, the page must show loading_image while loading_progress is gone.
            Biz.await(() -> page.findViewById(R.id.loading_image).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.loading_progress).getVisibility());
        } finally {
            works.clear();
            works.addAll(all);
        }
    }

    /** A finger's tap on the middle of a view inside a list row, dispatched to the row. */
    private static void tap(View row, View at) {
        // Both locations are in window coordinates, so their difference plus half of the view's
        // size gives the view's centre in the row's own coordinates. For example, an 80×40 view at
        // (120, 340) in a row at (0, 300) gives (160, 60).
        int[] r = new int[2], a = new int[2];
        row.getLocationInWindow(r);
        at.getLocationInWindow(a);
        float x = a[0] - r[0] + at.getWidth() / 2f, y = a[1] - r[1] + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point, 50 ms apart, reach the row's own touch handling
        // as a tap. The looper is then idled so the effects of the click run.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void draft(String name, String time) {
        UpLoadBean draft = new UpLoadBean();
        draft.setUserId(user.getId());
        // State 2 matches the 2 passed to queryUpLoadBean below, so the test finds these rows
        // again as this user's drafts.
        draft.setState(2);
        draft.setWorksName(name);
        draft.setVideoPath("/sdcard/" + name + ".mp4");
        // The time orders the drafts: the draft with the later time is expected first in the list.
        draft.setTime(time);
        UpLoadBeanUtils.insertUpLoadBean(app, draft);
    }

    @Test
    public void theNewestDraftOpensInTheEditorFromItsTitlePlaysFromItsCoverAndIsDeleted() {
        draft("Minuet", "2026-01-01 10:00:00");
        draft("Etude", "2026-01-02 10:00:00");
        UserVideoActivity activity = Robolectric.buildActivity(UserVideoActivity.class, new Intent(app, UserVideoActivity.class)
                .putExtra("videoFrom", 2).putExtra("currentIndex", 2)).setup().get();
        RecyclerView list = openTab(activity, 2, DraftsFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 has to be Etude, the draft with the later time; the video paths in the intents
        // below confirm it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the title must open NewVideoCutActivity, and tapping the cover must open
        // PlayerActivity. Both carry the draft's video path.
        tap(row, row.findViewById(R.id.item_public_title));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVideoCutActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/Etude.mp4", edit.getStringExtra("videoPath"));
        tap(row, row.findViewById(R.id.item_public_cover));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/Etude.mp4", play.getStringExtra("videoPath"));

        // Deleting the first row must remove Etude from both the database and the adapter, which
        // leaves only Minuet.
        deleteFirst(activity, list);
        List<UpLoadBean> left = UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 2);
        assertEquals(1, left.size());
        assertEquals("Minuet", left.get(0).getWorksName());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingADraftLeavesTheDeleteButtonUsable() {
        draft("Minuet", "2026-01-01 10:00:00");
        UserVideoActivity activity = Robolectric.buildActivity(UserVideoActivity.class, new Intent(app, UserVideoActivity.class)
                .putExtra("currentIndex", 2)).setup().get();
        // Once its only draft is deleted the user has no drafts left in the database, and the
        // delete button must still be enabled.
        deleteFirst(activity, openTab(activity, 2, DraftsFragment.class));
        assertEquals(0, UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 2).size());
        assertTrue(activity.actUservideoDelete.isEnabled());
    }
}
