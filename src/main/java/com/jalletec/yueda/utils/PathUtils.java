package com.jalletec.yueda.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, each created when asked for and ending with a separator.
 */
public class PathUtils {

    public static String getRootPath() {
        return mkdirs(Environment.getExternalStorageDirectory().getAbsolutePath() + "/YueDa/");
    }

    public static String getRecordPath() {
        return mkdirs(getRootPath() + "record/");
    }

    public static String getImagesPath() {
        return mkdirs(getRootPath() + "images/");
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
