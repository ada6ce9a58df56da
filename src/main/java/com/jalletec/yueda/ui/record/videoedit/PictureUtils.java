/*
 * Gives the cache folder for edit thumbnails and deletes single files or whole folder trees.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.content.Context;

import java.io.File;

/**
 * 视频编辑缩略图目录
 */
public class PictureUtils {
    private static final String EDIT_THUMBNAIL_DIR = "VideoEditThumbnail";

    public static String getSaveEditThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), EDIT_THUMBNAIL_DIR);
        // mkdirs does nothing when the folder already exists, so repeated calls are harmless.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 删除文件或整个目录 */
    public static void deleteFile(File file) {
        // Children go first because a folder must be empty before delete succeeds; for a plain
        // file listFiles returns null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
