/*
 * Callbacks around each integration pass of a rebound spring system: one runs before the pass and
 * one after.
 */
package com.jalletec.library.baselibrary.facebook;

import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {
    public void onBeforeIntegrate(BaseSpringSystem baseSpringSystem);

    public void onAfterIntegrate(BaseSpringSystem baseSpringSystem);
}
