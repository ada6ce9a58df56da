package com.jalletec.yueda.ui.pay;

import android.app.Activity;

import rx.functions.Action1;

/**
 * The pay SDK's result callback: hands the result code (1 = paid) to the screen's action on the
 * screen's UI thread.
 */
public class PayCallBackResult implements Action1<Integer> {

    private final Action1<Integer> action;
    private final Activity activity;

    public PayCallBackResult(Action1<Integer> action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void call(final Integer result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action.call(result);
            }
        });
    }
}
