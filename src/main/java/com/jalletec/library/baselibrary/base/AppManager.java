/*
 * Keeps one process-wide stack of activities. The base activities in this package push themselves
 * in onCreate and remove themselves in onDestroy, so the top is the most recently created activity
 * still alive.
 */
package com.jalletec.library.baselibrary.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of running activities, pushed and popped by the base activities.
 */
public class AppManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Matches the exact class only, not subclasses. When several instances are open, it returns
     * the oldest one, since iteration runs from the bottom of the stack.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
