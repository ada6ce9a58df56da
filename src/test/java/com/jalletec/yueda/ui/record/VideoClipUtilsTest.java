package com.jalletec.yueda.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class VideoClipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The test file: 6 s of H.264 at 2 frames/s with a key frame every second. */
    private static String source() throws Exception {
        return new File(VideoClipUtilsTest.class.getResource("/record/clip6s.mp4").toURI()).getPath();
    }

    @Test
    public void cutGivesShorterPlayableFileStartingAtKeyFrame() throws Exception {
        String dst = new File(tmp.getRoot(), "cut.mp4").getPath();

        // 1.5 s moves back to the key frame at 1 s, so 3 s are kept.
        double seconds = VideoClipUtils.clip(source(), dst, 1500L, 4000L);

        assertEquals(3.0, seconds, 0.001);
        assertTrue(new File(dst).length() < new File(source()).length());
        Movie cut = MovieCreator.build(dst);
        Track video = cut.getTracks().get(0);
        assertEquals(6, video.getSamples().size());
        assertEquals(3.0, video.getDuration() / (double) video.getTrackMetaData().getTimescale(), 0.001);
        assertEquals(1, video.getSyncSamples()[0]);
    }
}
