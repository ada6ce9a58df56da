/*
 * Runs a take from VideoNewActivity through cutting to publishing under Robolectric, with no
 * server involved. record grants storage, camera and audio permissions, registers one camera,
 * hands the texture view a surface, and presses the record button twice around a stretch of idled
 * main-looper time, so a take's length is set by looper time, not wall-clock time. cutShorter
 * builds on record: it copies a real 14-second clip to the path handed to the cut screen, gives
 * that path duration metadata, drags the cut bar and waits for the player to switch to a new file,
 * which the cut tests then confirm or break.
 */
package com.jalletec.yueda.ui.record;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.record.videoedit.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Recording on VideoNewActivity, cutting on NewVideoCutActivity (or VideoCutActivity), on to VideoPublishActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordCutTest {

    /** Records for the given seconds on the shadow camera and stops. */
    private static VideoNewActivity record(int seconds) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Camera id 0 is registered so the recording screen finds a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        VideoNewActivity camera = Robolectric.buildActivity(VideoNewActivity.class,
                new Intent(app, VideoNewActivity.class).putExtra("videoFrom", 2)).setup().get();
        TextureView texture = camera.findViewById(R.id.act_video_textureview);
        // Nothing draws on the TextureView in the test, so the surface callback is called by hand
        // with a 1280 by 720 size for the code waiting on it to run.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        camera.findViewById(R.id.act_video_record).performClick();
        // Idling the main looper for the given seconds takes the place of the time between the two
        // presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        camera.findViewById(R.id.act_video_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /**
     * A 10-second take finishes the camera screen without starting the cut screen, while the
     * 14-second take in cutShorter opens it.
     */
    @Test
    public void aTakeOfTenSecondsOrLessIsDiscarded() {
        VideoNewActivity camera = record(10);
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    /** Records 14 s, opens the cut screen on the take and cuts it shorter. */
    private static NewVideoCutActivity cutShorter() throws Exception {
        VideoNewActivity camera = record(14);
        Intent toCut = shadowOf(camera).getNextStartedActivity();
        assertEquals(NewVideoCutActivity.class.getName(), toCut.getComponent().getClassName());
        // The cut screen's input is the videoPath extra of the intent the camera started.
        String recorded = toCut.getStringExtra("videoPath");
        // the shadows record nothing: the recording is the 14 s test clip
        Files.copy(Paths.get("src/test/resources/record/clip14s.mp4"), Paths.get(recorded));
        // Duration is given in milliseconds: 14000 for the 14-second clip.
        ShadowMediaMetadataRetriever.addMetadata(recorded, METADATA_KEY_DURATION, "14000");

        NewVideoCutActivity cut = Robolectric.buildActivity(NewVideoCutActivity.class, toCut).setup().get();
        // The first child of the seek-bar layout is the bar that is dragged.
        View bar = ((LinearLayout) cut.findViewById(R.id.act_newvideocut_seekBarLayout)).getChildAt(0);
        // The drag starts half of 10 dp, converted to pixels by UIUtil.dip2px, from the bar's left
        // and ends at the bar's midpoint.
        drag(bar, UIUtil.dip2px(cut, 10) / 2f, bar.getWidth() / 2f);
        cut.findViewById(R.id.act_video_cut_play).performClick();
        // Pressing play runs the cut; it counts as done once the player's current URL no longer
        // equals the recorded path.
        Biz.await(() -> !recorded.equals(cut.jzVideo.jzDataSource.getCurrentUrl().toString()));
        return cut;
    }

    @Test
    public void aRecordingIsCutShorterAndHandedToPublishing() throws Exception {
        NewVideoCutActivity cut = cutShorter();
        String recorded = cut.getIntent().getStringExtra("videoPath");
        cut.findViewById(R.id.toolbar_confirm).performClick();

        Intent toPublish = shadowOf(cut).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), toPublish.getComponent().getClassName());
        // The clipped file arrives under the videPath extra and its length in whole seconds under
        // videoDuration.
        File clipped = new File(toPublish.getStringExtra("videPath"));
        // The clip must be non-empty and smaller than the 14-second source file.
        assertTrue(clipped.length() > 0 && clipped.length() < new File(recorded).length());
        int seconds = toPublish.getIntExtra("videoDuration", -1);
        // The seconds value becomes the failure message; -1 marks a missing extra.
        assertTrue("" + seconds, seconds >= 10 && seconds < 14);
    }

    @Test
    public void aCutThatFailsKeepsThePreviousCut() throws Exception {
        NewVideoCutActivity cut = cutShorter();
        // Deleting the recorded source makes the next cut fail, and its toast is awaited before
        // confirming.
        Files.delete(Paths.get(cut.getIntent().getStringExtra("videoPath")));
        cut.findViewById(R.id.act_video_cut_play).performClick();
        Biz.await(() -> "视频存在问题".equals(ShadowToast.getTextOfLatestToast()));
        cut.findViewById(R.id.toolbar_confirm).performClick();
        // Confirming after the failed cut still hands on the file from the earlier cut, which must
        // still exist.
        assertTrue(new File(shadowOf(cut).getNextStartedActivity().getStringExtra("videPath")).exists());
    }

    /**
     * VideoCutActivity is given a length of 21 × 60 × 1000 = 1,260,000 ms in videoTime; confirming
     * must start no publish screen.
     */
    @Test
    public void aCutLongerThanTheTimeLeftIsNotHandedToPublishing() {
        Application app = RuntimeEnvironment.getApplication();
        VideoCutActivity cut = Robolectric.buildActivity(VideoCutActivity.class, new Intent(app, VideoCutActivity.class)
                .putExtra("videoPath", "/sdcard/long.mp4").putExtra("videoTime", 21 * 60 * 1000).putExtra("videoFrom", 2)).setup().get();
        cut.findViewById(R.id.toolbar_confirm).performClick();
        assertNull(shadowOf(cut).getNextStartedActivity());
    }

    /**
     * Sends down, move and up events at y = 5, 10 ms apart in event time, to the bar, then idles
     * the main looper so work queued by the drag runs.
     */
    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
