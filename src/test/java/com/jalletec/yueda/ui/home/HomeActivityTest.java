/*
 * Robolectric tests of HomeActivity and its tabs, each against a new BizServer with the user
 * signed in before the screen is built. Most checks click a view through Screens, then take the
 * Intent the screen started and check its target and extras. find locates the FindFragment among
 * the fragment manager's fragments, so tests can call its refresh and load-more methods directly.
 * tearDown stops the server and restores Utils.pageSize, which one test lowers to force paging.
 * Tests change the server's rows through server.store() before the screen fetches them.
 */
package com.jalletec.yueda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.google.gson.JsonParser;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.home.findfragment.FindFragment;
import com.jalletec.yueda.ui.home.findfragment.adapter.FindHotAdapter;
import com.jalletec.yueda.ui.home.findfragment.adapter.FindLatestAdapter;
import com.jalletec.yueda.ui.home.signupfragment.adapter.SignUpAdapter;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;
import com.jalletec.yueda.ui.home.usercenterfragment.UserCenterFragment;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SuggestActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserContestActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserInfoActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserMessageActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserOrderActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserSettingActivity;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.record.VideoNewActivity;
import com.jalletec.yueda.ui.search.SearchActivity;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BizServer server;
    /**
     * Built in setUp after signing in, so every test starts with a home screen for a signed-in
     * user.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, "13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        Utils.pageSize = 10;
    }

    /**
     * Throws AssertionError instead of returning null, so a missing tab fails the test with a
     * clear message.
     */
    private FindFragment find() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return (FindFragment) f;
            }
        }
        throw new AssertionError("no find tab");
    }

    /** 拍摄 → 本地视频 on the find tab, and the gallery answers with a video of this length. */
    private void pickVideo(String name, String millis) throws Exception {
        // The result of createNewFile is ignored; if a file with the same name already exists, it
        // is simply reused.
        File video = new File(home.getCacheDir(), name);
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        Screens.click(home.findViewById(R.id.home_shoot));
        Screens.clickInDialog(R.id.dialog_bendi);
        // The gallery Intent is taken off the queue here, so the caller's next
        // getNextStartedActivity sees only what the result leads to.
        Intent gallery = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void pickedVideoOfTenSecondsOrMoreGoesToTheCutScreen() throws Exception {
        // A 9000 ms clip is refused: a toast appears and nothing is started.
        pickVideo("short.mp4", "9000");
        Biz.await(() -> "视频文件应大于10秒".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        // A 12000 ms clip goes to cutting with videoFrom 2, its duration in milliseconds and its
        // path.
        pickVideo("long.mp4", "12000");
        Intent[] cut = new Intent[1];
        Biz.await(() -> (cut[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(NewVideoCutActivity.class.getName(), cut[0].getComponent().getClassName());
        assertEquals(2, cut[0].getIntExtra("videoFrom", -1));
        assertEquals(12000, cut[0].getIntExtra("videoTime", -1));
        assertEquals(new File(home.getCacheDir(), "long.mp4").getPath(), cut[0].getStringExtra("videoPath"));
    }

    /**
     * Returns the Intent started by clicking the given view, or null if the click started nothing.
     */
    private Intent opened(int id) {
        Screens.click(home.findViewById(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tabEntriesOpenTheirScreens() {
        RecyclerView latest = home.findViewById(R.id.new_recycler);
        RecyclerView matches = home.findViewById(R.id.signup_recycler);
        // Waits for both the latest-works list and the competition list to have laid-out children
        // before tapping them.
        Biz.await(() -> latest.getChildCount() > 0 && matches.getChildCount() > 0);
        Screens.click(latest.getChildAt(0));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The first entry in the latest-works list is the work with id 3.
        assertEquals("3", video.getStringExtra("videoId"));
        Screens.click(matches.getChildAt(0));
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Spring Piano Cup", match.getStringExtra("title"));

        // The banner view wraps a ViewPager as its first child; the wait covers its two pages and
        // at least one attached page view.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Biz.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        Screens.click(banner.getChildAt(0));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.media-host.example/news.html", page.getStringExtra("url"));

        // ids and screens are paired by index and both hold eight entries; each click's Intent is
        // taken right away.
        int[] ids = {R.id.home_search, R.id.circleView, R.id.img_message, R.id.reltive_canshai, R.id.reltive_order,
                R.id.reltive_video, R.id.reltive_yijian, R.id.reltive_setting};
        Class<?>[] screens = {SearchActivity.class, UserInfoActivity.class, UserMessageActivity.class, UserContestActivity.class,
                UserOrderActivity.class, UserVideoActivity.class, SuggestActivity.class, UserSettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), opened(ids[i]).getComponent().getClassName());
        }
        // The shoot dialog offers recording, which starts VideoNewActivity with videoFrom 2, and
        // drafts, which opens UserVideoActivity with currentIndex 2.
        Screens.click(home.findViewById(R.id.home_shoot));
        Screens.clickInDialog(R.id.dialog_mashang);
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoNewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(2, record.getIntExtra("videoFrom", -1));
        Screens.click(home.findViewById(R.id.home_shoot));
        Screens.clickInDialog(R.id.dialog_caogao);
        Intent drafts = shadowOf(home).getNextStartedActivity();
        assertEquals(UserVideoActivity.class.getName(), drafts.getComponent().getClassName());
        assertEquals(2, drafts.getIntExtra("currentIndex", -1));
    }

    @Test
    public void aNextPageOfLatestWorksIsAddedWhileScrollingAtTheBottom() {
        RecyclerView latest = home.findViewById(R.id.new_recycler);
        // At the default size of 10 all three works arrive; after pageSize drops to 1, the refresh
        // replaces them with a single one.
        Biz.await(() -> latest.getAdapter().getItemCount() == 3);
        Utils.pageSize = 1;
        find().onRefresh();
        Biz.await(() -> latest.getAdapter().getItemCount() == 1);

        // After load-more and a scroll to the bottom of the tab's scroll view, the last item
        // becomes id 2 while id 3 stays first, so the second page is appended instead of replacing
        // the first.
        find().onLoadMoreRequested();
        home.findViewById(R.id.find_FScrollView).setScrollY(100000);
        FindLatestAdapter works = (FindLatestAdapter) latest.getAdapter();
        Biz.await(() -> "2".equals(works.getData().get(works.getData().size() - 1).getId()));
        assertEquals("3", works.getData().get(0).getId());
    }

    @Test
    public void refreshedHotWorksAreShown() {
        Biz.await(() -> home.findViewById(R.id.hot_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.hot_recycler)).getAdapter() != null);
        FindHotAdapter hot = (FindHotAdapter) ((RecyclerView) home.findViewById(R.id.hot_recycler)).getAdapter();
        Biz.await(() -> hot.getItemCount() == 3);
        // Raising work 3's view count in the store changes what the server returns for the hot
        // list after the refresh.
        for (JsonObject work : server.store().rows("works")) {
            if (work.get("id").getAsInt() == 3) {
                work.addProperty("viewNum", 100);
            }
        }
        find().onRefresh();
        // The adapter is looked up again on every poll, so the check holds whether the refresh
        // refills the old adapter or sets a new one.
        Biz.await(() -> "Minuet in G".equals(((FindHotAdapter) ((RecyclerView) home.findViewById(R.id.hot_recycler)).getAdapter()).getData().get(0).getTitle()));
    }

    @Test
    public void aCompetitionWithoutTitleOrTimeKeepsNoneFromAnEarlierRow() {
        RecyclerView matches = home.findViewById(R.id.signup_recycler);
        Biz.await(() -> matches.findViewHolderForAdapterPosition(1) != null);
        SignUpAdapter adapter = (SignUpAdapter) matches.getAdapter();
        // A SignUpData with no title or time replaces row 0. After rebinding, both text views must
        // be empty instead of keeping the earlier row's text.
        adapter.getData().set(0, new SignUpBean.SignUpData());
        adapter.notifyDataSetChanged();
        Biz.await(() -> !matches.hasPendingAdapterUpdates() && matches.findViewHolderForAdapterPosition(0) != null);
        View row = matches.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((TextView) row.findViewById(R.id.signup_item_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.signup_item_time)).getText().toString());
    }

    @Test
    public void profileThatArrivesAfterTheScreenIsGoneIsStillSaved() throws Exception {
        // A second HomeActivity is built only to get its UserCenterFragment. The loop keeps the
        // last match, and centre stays null if there is none.
        ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
        UserCenterFragment centre = null;
        for (Fragment f : gone.get().getSupportFragmentManager().getFragments()) {
            centre = f instanceof UserCenterFragment ? (UserCenterFragment) f : centre;
        }
        // The screen is destroyed before the request, so the answer arrives with no live activity.
        gone.pause().stop().destroy();
        server.store().rows("messages").add(new JsonParser().parse("{'id':'9','userId':'1','content':'New','isRead':0,'type':18,"
                + "'eventId':'1','created_at':'2026-12-09 08:00:00'}").getAsJsonObject());
        // getUserInfo is called on the fragment of the destroyed screen, and the unread count held
        // in MyApplication must still become 2.
        centre.getUserInfo();
        Biz.await(() -> "2".equals(MyApplication.getInstance().getUserInfo().getUnReadCount()));
        // The pause and the await whose condition is already true give any later work from the
        // request time to run before the test ends.
        Thread.sleep(300);
        Biz.await(() -> true);
    }
}
