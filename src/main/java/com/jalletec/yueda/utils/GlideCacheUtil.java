/*
 * Single shared instance that clears Glide's disk cache. When called on the main thread it does
 * the work on a new thread; otherwise it clears directly on the caller's thread.
 */
package com.jalletec.yueda.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Glide clears its disk cache only off the main thread.
     */
    public void clearImageDiskCache(final Context context) {
        // Comparing loopers tells whether the caller is on the main thread; the new thread is not
        // joined, so the method returns before the clearing ends.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }
}
