/*
 * Opens a video with MediaMetadataRetriever on construction and keeps it for reading metadata
 * until release is called.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 读取视频信息
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever mMetadataRetriever;

    public ExtractVideoInfoUtil(String path) {
        mMetadataRetriever = new MediaMetadataRetriever();
        mMetadataRetriever.setDataSource(path);
    }

    /** 视频时长（毫秒） */
    public String getVideoLength() {
        // Returns the duration as text, e.g. "15000" for 15 seconds, so callers must parse it; it
        // is null when the file has no duration entry.
        return mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        try {
            mMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
