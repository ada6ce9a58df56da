/*
 * Screen-level helpers.
 */
package com.jalletec.yueda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SimpleBackActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SimpleBackPage;

public class UIHelper {

    /**
     * 清除app缓存 on a worker thread, then tells the user.
     */
    public static void clearAppCache(final Activity activity) {
        // The clearing runs off the UI thread, and the toast is posted back with runOnUiThread
        // because a toast must be shown from the main thread. The activity stays referenced until
        // the thread finishes.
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

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        // Passes a null Bundle on, so the intent carries a null args extra.
        showSimpleBack(context, page, null);
    }

    /**
     * Opens the page's fragment in SimpleBackActivity; args become the fragment's arguments.
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The page travels as an Intent extra under BUNDLE_KEY_PAGE, and the args under
        // BUNDLE_KEY_ARGS, for SimpleBackActivity to read.
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        context.startActivity(intent);
    }
}
