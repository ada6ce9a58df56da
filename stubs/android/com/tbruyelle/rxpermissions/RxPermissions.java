// Stand-in for RxPermissions 0.8 (com.tbruyelle.rxpermissions, RxJava 1): asks Android for permissions
// and emits whether all are granted. The answer is read when the activity resumes after the system's
// permission dialog has paused it.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new object, where the library hands out one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** true when all are granted; asks the user first (Activity contexts only) when some are not. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // A context that is not an Activity only reports the current state and asks
                // nothing. The library asks through its own hidden activity, so it works from any
                // context.
                if (granted(permissions) || !(context instanceof Activity)) {
                    subscriber.onNext(granted(permissions));
                    subscriber.onCompleted();
                    return;
                }
                final Activity activity = (Activity) context;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    private boolean paused;

                    @Override
                    public void onActivityPaused(Activity a) {
                        paused |= a == activity;
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                        if (a == activity && paused) {
                            a.getApplication().unregisterActivityLifecycleCallbacks(this);
                            subscriber.onNext(granted(permissions));
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }
        });
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
