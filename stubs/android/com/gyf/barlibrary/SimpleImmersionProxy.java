// Stand-in for ImmersionBar 2.3.x (com.gyf.barlibrary): calls the fragment's initImmersionBar when it
// is shown to the user once its activity exists.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private boolean activityCreated;

    /**
     * This stub accepts a fragment that is not a SimpleImmersionOwner and fails only later, in
     * apply, with a ClassCastException; ImmersionBar rejects such a fragment at once.
     */
    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            apply();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        if (fragment.getUserVisibleHint()) {
            apply();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            apply();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment.getUserVisibleHint()) {
            apply();
        }
    }

    public void onDestroy() {
        ImmersionBar.with(fragment).destroy();
        fragment = null;
    }

    private void apply() {
        if (fragment == null || !activityCreated || fragment.isHidden()) {
            return;
        }
        SimpleImmersionOwner owner = (SimpleImmersionOwner) fragment;
        if (owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
