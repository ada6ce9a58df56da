/*
 * Collects subscriptions in one CompositeSubscription so a presenter can drop them all at once.
 */
package com.jalletec.library.baselibrary.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's subscriptions until the screen ends.
 */
public class RxManager {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void clear() {
        // clear unsubscribes everything added so far but leaves the composite usable for later
        // calls to add.
        mSubscriptions.clear();
    }
}
