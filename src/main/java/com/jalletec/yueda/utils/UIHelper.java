/*
 * Screen-level helpers.
 */
package com.jalletec.yueda.utils;

import android.app.Activity;

import com.jalletec.yueda.application.MyApplication;

public class UIHelper {

    /**
     * 清除app缓存 on a worker thread, then tells the user.
     */
    public static void clearAppCache(final Activity activity) {
        new Thread() {
            @Override
            public void run() {
                MyApplication.getInstance().clearAppCache();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, "缓存清除成功");
                    }
                });
            }
        }.start();
    }
}
