/*
 * Runs on its own thread: each frame is scaled to extractW by extractH, saved as a JPEG in outDir
 * named after its time, and reported only if saving worked and no stop was requested. stopExtract
 * may be called from another thread to end the loop early; the volatile flag makes the change
 * visible to this thread.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在后台按等间隔从视频取帧，存成缩略图，每张以消息 {@link #MSG_SAVE_SUCCESS}（obj 为 VideoEditInfo）交给 handler
 */
public class ExtractFrameWorkThread extends Thread {
    public static final int MSG_SAVE_SUCCESS = 0;
    private final int extractW;
    private final int extractH;
    private final Handler mHandler;
    private final String videoPath;
    private final String outDir;
    private final long startPosition;
    private final long endPosition;
    private final int thumbnailsCount;
    private volatile boolean stop;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath, String outDir,
                                  long startPosition, long endPosition, int thumbnailsCount) {
        this.extractW = extractW;
        this.extractH = extractH;
        this.mHandler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Integer division; e.g. 0 to 10000 ms with 10 thumbnails gives a 1000 ms step, so
            // frames at 0, 1000, ... 9000 and never at endPosition itself.
            long interval = (endPosition - startPosition) / thumbnailsCount;
            for (int i = 0; i < thumbnailsCount && !stop; i++) {
                long time = startPosition + interval * i;
                // The retriever takes microseconds, hence * 1000; OPTION_CLOSEST_SYNC returns the
                // nearest keyframe, not the exact time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // An undecodable frame is skipped, so fewer messages than thumbnailsCount may
                // arrive.
                if (frame == null) {
                    continue;
                }
                // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the full frame, so only thumb
                // needs recycling here.
                Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, extractW, extractH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                String path = saveThumb(thumb, time);
                thumb.recycle();
                // Once stop is set no message is sent, though the file may already be written.
                if (path != null && !stop) {
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = path;
                    info.time = time;
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS, info).sendToTarget();
                }
            }
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String saveThumb(Bitmap bitmap, long time) {
        // The name is the frame time in ms, e.g. 1000.jpg; on a write error null is returned and
        // the caller skips the message.
        File file = new File(outDir, time + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void stopExtract() {
        stop = true;
    }
}
