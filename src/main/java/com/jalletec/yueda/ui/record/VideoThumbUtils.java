/*
 * Reads video files off the main thread: one helper saves a frame as a JPEG and reports its path,
 * and the other reports the duration string. Each helper first checks that the file exists and
 * returns without calling action if it does not. Otherwise it runs MediaMetadataRetriever on a new
 * thread and releases it in a finally block. The result, or null on any failure, is wrapped in an
 * Observable and delivered to action on the Android main thread, so callers can update views
 * inside the callback.
 */
package com.jalletec.yueda.ui.record;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.utils.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoThumbUtils {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void createVideoThumbnail(final String url, final int width, final int height,
                                            final Action1<String> action) {
        final File vedioFile = new File(url);
        if (!vedioFile.exists()) {
            XLog.i("文件不存在,");
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int kind = MediaStore.Video.Thumbnails.MINI_KIND;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(url);
                    // The argument is in microseconds, so this asks for a frame near the 8-second
                    // mark. If reading fails, bitmap stays null and no file is written.
                    bitmap = retriever.getFrameAtTime(8000000);
                } catch (IllegalArgumentException ex) {
                    // Assume this is a corrupt video file
                } catch (RuntimeException ex) {
                    // Assume this is a corrupt video file.
                } finally {
                    // Runs in finally so the retriever is freed whether or not the frame was read.
                    try {
                        retriever.release();
                    } catch (RuntimeException | IOException ex) {
                        // Ignore failures while cleaning up.
                    }
                }
                if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                String path = null;
                if (bitmap != null) {
                    try {
                        // The file name is the current millisecond count followed by .jpg, placed
                        // in the images directory returned by PathUtils.
                        path = PathUtils.getImagesPath() + System.currentTimeMillis() + ".jpg";
                        File file = new File(path);
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            // Quality 100 is the highest JPEG setting, and try-with-resources
                            // closes the stream even if compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        }
                    } catch (FileNotFoundException e) {
                        // FileNotFoundException has to be caught before IOException because it is
                        // a subclass of it. Both handlers reset path to null, so action receives
                        // null as a failure.
                        path = null;
                        e.printStackTrace();
                    } catch (IOException e) {
                        path = null;
                        e.printStackTrace();
                    }
                }

                // 无论是否成功都回调，失败时路径为 null
                Observable.just(path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程操作对应的操作
                        .subscribe(action);
            }
        });
        thread.start();

    }

    /**
     * Reports the video's duration as the string from METADATA_KEY_DURATION, which is in
     * milliseconds, for example "8000" for an 8-second clip, or null if reading fails.
     */
    public static void getRingDuring(final String mUri, final Action1<String> action) {
        final File vedioFile = new File(mUri);
        if (!vedioFile.exists()) {
            XLog.i("文件不存在,");
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String duration = null;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // Every exception in this block, including one from setDataSource, is swallowed
                // and leaves duration as null.
                try {
                    if (mUri != null) {
                        mmr.setDataSource(mUri);
                    }
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception ex) {
                } finally {
                    try {
                        mmr.release();
                    } catch (IOException ex) {
                    }
                }
                Observable.just(duration)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程操作对应的操作
                        .subscribe(action);
            }
        });
        thread.start();
    }
}
