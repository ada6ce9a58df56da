/*
 * Cuts a time range out of an MP4 with mp4parser and writes the result to a new file. The first
 * track that has any sync samples decides the keyframe start, and every track is then cropped by
 * sample index against that shared start and the requested end. The rebuilt movie is written out
 * with a channel, and streams and source tracks are closed afterwards.
 */
package com.jalletec.yueda.ui.record;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * 视频裁剪（MP4）
 */
public class VideoClipUtils {

    /**
     * 截取 [startMs, endMs] 写入 dstPath；起点前移到最近的关键帧
     *
     * @return 裁剪后的时长（秒）
     */
    public static double clip(String srcPath, String dstPath, double startMs, double endMs) throws IOException {
        Movie movie = MovieCreator.build(srcPath);
        List<Track> tracks = movie.getTracks();
        // Tracks are cleared so that only the cropped versions added below end up in the output.
        movie.setTracks(new LinkedList<Track>());
        double start = startMs / 1000;
        double end = endMs / 1000;
        for (Track track : tracks) {
            // Only the first track with a sync table moves the start; tracks without one just
            // follow it.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTimeBefore(track, start);
                break;
            }
        }
        double clipped = 0;
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            long from = -1;
            long to = -1;
            double time = 0;
            double fromTime = 0;
            // Walks samples, adding up seconds: from is the first sample starting at or after
            // start, to is the first starting at or after end. Example with 1 s samples, start 2,
            // end 5: from = 2 with fromTime 2, to = 5 with time 5, so 3 s are kept.
            for (int i = 0; i < durations.length && to < 0; i++) {
                if (from < 0 && time >= start) {
                    from = i;
                    fromTime = time;
                }
                if (time >= end) {
                    to = i;
                } else {
                    time += durations[i] / timescale;
                }
            }
            // An end past the track crops to its last sample.
            if (to < 0) {
                to = durations.length;
            }
            // A start past the track makes from equal to, which is an empty crop of zero length.
            if (from < 0) {
                from = to;
                fromTime = time;
            }
            // The reported duration is that of the longest cropped track.
            clipped = Math.max(clipped, time - fromTime);
            movie.addTrack(new CroppedTrack(track, from, to));
        }
        Container out = new DefaultMp4Builder().build(movie);
        FileOutputStream fos = new FileOutputStream(dstPath);
        FileChannel fc = fos.getChannel();
        // Closing runs even if writing fails.
        try {
            out.writeContainer(fc);
        } finally {
            fc.close();
            fos.close();
            for (Track track : tracks) {
                track.close();
            }
        }
        return clipped;
    }

    /** 不晚于 seconds 的最后一个关键帧的时间（秒） */
    private static double syncTimeBefore(Track track, double seconds) {
        // Steps through samples while the running time is not past seconds, remembering the start
        // of each sync sample met; sync is read in order, so it must be ascending. Returns 0 if
        // none is met. Example: 1 s samples, sync samples 1 and 4, seconds 4.5 gives 3.
        long[] durations = track.getSampleDurations();
        long[] sync = track.getSyncSamples();
        double timescale = track.getTrackMetaData().getTimescale();
        double time = 0;
        double syncTime = 0;
        int s = 0;
        for (int i = 0; i < durations.length && time <= seconds; i++) {
            // stss 中的样本号从 1 开始
            if (s < sync.length && sync[s] == i + 1) {
                syncTime = time;
                s++;
            }
            time += durations[i] / timescale;
        }
        return syncTime;
    }
}
