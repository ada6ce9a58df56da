/*
 * Returns the app's external cache directory from the Context, which may be null.
 */
package com.jalletec.yueda.utils;

import android.content.Context;

import java.io.File;

public class MethodsCompat {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
