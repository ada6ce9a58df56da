/*
 * Sends info and error messages to Android's Log only while BaseLibraryConfig.LOG is on; the
 * one-argument info form uses BaseLibraryConfig.LOG_TAG.
 */
package com.jalletec.library.baselibrary.log;

import android.util.Log;

import com.jalletec.library.baselibrary.BaseLibraryConfig;

public class XLog {

    public static void i(String msg) {
        i(BaseLibraryConfig.LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BaseLibraryConfig.LOG) {
            // String.valueOf makes a null message log as the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BaseLibraryConfig.LOG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
