/*
 * Fills in VideoPublishActivity over a copy of the 14-second test clip and checks where each
 * button sends the work: toolbar_confirm stores a row of state 2 and opens index 2, while submit
 * stores a row of state 1 and opens UserVideoActivity. For uploads the test reports a connected
 * Wi-Fi network, binds UpLoadService through UpLoads, opens the list and waits for the row's
 * failure message. fillIn sets the app and user that later queries use, so each test calls it
 * first; the bound service is kept in a field so @After can destroy it.
 */
package com.jalletec.yueda.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.UpLoads;
import com.jalletec.yueda.ui.upload.UpLoadService;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.PathUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import standin.biz.BizServer;
import standin.paas.PaasStandin;

/** VideoPublishActivity stores the upload row; UpLoadService and the uploading list take it up to the refused PaaS licence. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {
    /**
     * Shared by the class: started once before all tests and stopped once after them.
     */
    private static BizServer server;
    private Application app;
    private UserInfo user;
    private RecyclerView uploads;
    /**
     * Set only by tests that bind the service; stopUploads skips it while it is null.
     */
    private UpLoadService service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopUploads() {
        if (service != null) {
            // Ends the service bound during the test before the next test starts.
            service.onDestroy();
        }
    }

    /** The publish screen on the test clip, filled in. */
    private VideoPublishActivity fillIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = Biz.signIn(server, "13800000001");
        // The clip is copied under the record path so the screen works on a real file; Files.copy
        // without options throws if the target already exists.
        String video = PathUtils.getRecordPath() + "publish.mp4";
        Files.copy(Paths.get("src/test/resources/record/clip14s.mp4"), Paths.get(video));
        // videoDuration 14 matches the clip's length in seconds.
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class,
                new Intent(app, VideoPublishActivity.class).putExtra("videPath", video).putExtra("videoDuration", 14)).setup().get();
        ((EditText) publish.findViewById(R.id.ed_user_name_publish)).setText("Xiao Ming");
        ((EditText) publish.findViewById(R.id.ed_zuopin_name_publish)).setText("Etude");
        ((EditText) publish.findViewById(R.id.ed_zuopin_mator_publish)).setText("Chopin");
        return publish;
    }

    /** Publishes the test clip and opens the list the publish screen goes to, with the upload service bound. */
    private UpLoadBean publishAndWaitForTheUploadToStop() throws Exception {
        VideoPublishActivity publish = fillIn();
        publish.findViewById(R.id.btn_submit_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(UserVideoActivity.class.getName(), next.getComponent().getClassName());
        // Submitting stores exactly one state-1 row for the user fillIn signed in.
        assertEquals(1, UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 1).size());

        // A connected Wi-Fi network is set before binding, so the service starts with Wi-Fi
        // reported as available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = UpLoads.bindService();
        UserVideoActivity list = Robolectric.buildActivity(UserVideoActivity.class, next).setup().get();
        uploads = list.findViewById(R.id.fragment_upload_recycler);
        List<UpLoadBean> rows = ((com.jalletec.yueda.ui.user.uservidoe.adapter.UpLoadingAdapter) uploads.getAdapter()).getData();
        // The row is awaited until its message reaches the failure text, the point at which the
        // upload has stopped.
        Biz.await(() -> rows.size() == 1 && "上传失败,请点击重试".equals(rows.get(0).getUpload_stateMsg()));
        return rows.get(0);
    }

    /**
     * Idles the main looper for 100 ms so queued list updates reach row 0's view before its
     * percentage text is read.
     */
    private String shownState() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) uploads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_uploading_percentage)).getText().toString();
    }

    @Test
    public void aDraftIsStoredAndShownOnTheDraftsTab() throws Exception {
        VideoPublishActivity publish = fillIn();
        publish.findViewById(R.id.toolbar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The draft path opens the next screen with currentIndex 2; the default of 0 makes a
        // missing extra fail.
        assertEquals(2, shadowOf(publish).getNextStartedActivity().getIntExtra("currentIndex", 0));
        // The draft is stored with state 2 and no state-1 row exists.
        assertEquals(1, UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 2).size());
        assertTrue(UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 1).isEmpty());
    }

    @Test
    public void theUploadStopsAtTheRefusedLicenceWithTheRowKept() throws Exception {
        UpLoadBean row = publishAndWaitForTheUploadToStop();
        // A nonzero call count on the package's GetUploadState path shows the service reached that
        // request.
        assertTrue(PaasStandin.calls(app.getPackageName() + "/Resource/GetUploadState") > 0);
        assertEquals(4, row.getUpload_state());

        // Clicking the stopped row changes its shown text but keeps its upload state 4, its state
        // 1 and the single stored row.
        uploads.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("服务器认证失败", shownState());
        assertEquals(4, row.getUpload_state());
        assertEquals(1, row.getState());
        assertEquals(1, UpLoadBeanUtils.queryUpLoadBean(app, user.getId(), 1).size());
    }

    @Test
    public void theUploadingListRefreshesWhenTheServiceReportsAChange() throws Exception {
        publishAndWaitForTheUploadToStop();
        // Posting Boolean.FALSE on the default EventBus makes the list redraw row 0 with a text
        // other than the failure message.
        EventBus.getDefault().post(Boolean.FALSE);
        assertEquals("等待wifi", shownState());
    }
}
