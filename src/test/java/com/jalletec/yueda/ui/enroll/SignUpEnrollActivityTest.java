/*
 * Robolectric tests of SignUpEnrollActivity that run it against a local BizServer shared by every
 * test in the class. Each test signs in, opens the screen for event 1 and one group through open,
 * and waits with await until the server's answers reach the buttons and the list. It then clicks
 * and reads the Intent the activity started. getNextStartedActivity takes that Intent off the
 * queue, so each click is checked before the next one is made.
 */
package com.jalletec.yueda.ui.enroll;

import static com.jalletec.yueda.testing.Biz.await;
import static com.jalletec.yueda.testing.Biz.signIn;
import static com.jalletec.yueda.testing.Screens.click;
import static com.jalletec.yueda.testing.Screens.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.pay.PayActivity;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.record.VideoNewActivity;
import com.jalletec.yueda.ui.record.VideoPublishSuccessActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.biz.BizServer;

/** The enrolment screen: its state, its works, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class SignUpEnrollActivityTest {
    /**
     * Static so the class-level setup and teardown can reach it; one server instance answers all
     * three tests here.
     */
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
     * Every screen opened here is for event 1 with fixed event and group names; only the group
     * differs. setup() takes the activity through create, start and resume, so callers must await
     * whatever it fetches before reading its views.
     */
    private static SignUpEnrollActivity open(int groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpEnrollActivity.class)
                .putExtra("eventId", 1).putExtra("groupId", groupId)
                .putExtra("eventName", "Spring Piano Cup").putExtra("groupName", "Youth");
        return Robolectric.buildActivity(SignUpEnrollActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers wait
     * for the item count before reading a title.
     */
    private static String title(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_uploaded_title)).getText().toString();
    }

    /**
     * Clicks the delete control inside the row at the given adapter position; like title, it needs
     * that row to be laid out.
     */
    private static void delete(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_uploaded_del));
    }

    @Test
    public void aFailedWorkIsDeletedAndTheEnrolmentSubmitted() throws Exception {
        signIn(server, "13800000002");
        // Before any order exists for group 1, the screen offers payment and keeps the submit
        // button off.
        SignUpEnrollActivity unpaid = open(1);
        await(() -> "去支付".contentEquals(unpaid.bt_goPay.getText()));
        assertFalse(unpaid.bt_ok.isEnabled());
        // The order row is put straight into the server's orders table. The screen opened above
        // does not see it, so a second screen is opened to load the paid state.
        server.store().rows("orders").add(new JsonParser().parse(
                "{\"userId\": \"2\", \"eventId\": 1, \"groupId\": 1, \"status\": 0}").getAsJsonObject());
        SignUpEnrollActivity a = open(1);
        // Two works are listed for this enrolment once the second screen has loaded.
        await(() -> a.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("已填写", a.bt_goFill.getText().toString());
        assertEquals("已支付", a.bt_goPay.getText().toString());
        assertTrue(a.bt_ok.isEnabled());

        // Deleting row 0 is refused with a toast and the row stays; row 1 is removed, leaving the
        // work titled Fur Elise at position 0.
        delete(a.recyclerView, 0);
        assertEquals("视频审核成功,不能删除", ShadowToast.getTextOfLatestToast());
        delete(a.recyclerView, 1);
        await(() -> a.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Fur Elise", title(a.recyclerView, 0));

        // Submitting finishes the screen and hands over to VideoPublishSuccessActivity.
        click(a.bt_ok);
        await(a::isFinishing);
        assertEquals(VideoPublishSuccessActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewEnrolmentLeadsToTheFormPaymentAndRecording() throws Exception {
        // A user with no enrolment in group 2 sees both the form and the payment still to do, and
        // submission stays off.
        signIn(server, "13800000001");
        SignUpEnrollActivity a = open(2);
        await(() -> "去支付".contentEquals(a.bt_goPay.getText()));
        assertEquals("去填写", a.bt_goFill.getText().toString());
        assertFalse(a.bt_ok.isEnabled());

        // The form screen gets info 0, and the payment screen gets signUpId 1 together with this
        // screen's group 2.
        click(a.bt_goFill);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(FillEnrollInforActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(0, form.getIntExtra("info", -1));
        click(a.bt_goPay);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("signUpId", -1));
        assertEquals(2, pay.getIntExtra("groupId", -1));
        // The upload button asks through a dialog; choosing dialog_mashang starts recording,
        // marked with videoFrom 1.
        click(a.bt_goUpload);
        clickInDialog(R.id.dialog_mashang);
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoNewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("videoFrom", -1));
    }

    @Test
    public void aLocalVideoGoesToCuttingOnlyWhenLongerThanTenSeconds() throws Exception {
        signIn(server, "13800000001");
        SignUpEnrollActivity a = open(2);
        await(() -> "去上传".contentEquals(a.bt_goUpload.getText()));
        // Both files are created empty. Their durations come only from the metadata registered for
        // their paths with ShadowMediaMetadataRetriever.
        File shortClip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.mp4");
        File longClip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        assertTrue(shortClip.createNewFile() && longClip.createNewFile());
        ShadowMediaMetadataRetriever.addMetadata(shortClip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addMetadata(longClip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");

        // The 6000 ms clip only gives a toast. The 15000 ms clip opens cutting with its path, its
        // duration in milliseconds and the group.
        pickVideo(a, shortClip);
        await(() -> "视频文件应大于10秒".equals(ShadowToast.getTextOfLatestToast()));
        pickVideo(a, longClip);
        // A one-element array because the lambda cannot assign a local variable; each poll takes
        // the next started intent until one appears.
        Intent[] cut = new Intent[1];
        await(() -> (cut[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewVideoCutActivity.class.getName(), cut[0].getComponent().getClassName());
        assertEquals(longClip.getPath(), cut[0].getStringExtra("videoPath"));
        assertEquals(15000, cut[0].getIntExtra("videoTime", 0));
        assertEquals(2, cut[0].getIntExtra("groupId", -1));
    }

    /**
     * Chooses the local-file option in the upload dialog, then answers the started picker Intent
     * with RESULT_OK and the clip's file URI, as a gallery would.
     */
    private static void pickVideo(SignUpEnrollActivity a, File clip) {
        click(a.bt_goUpload);
        clickInDialog(R.id.dialog_bendi);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
    }
}
