package com.jalletec.library.baselibrary.fackbook;

/**
 * Called around each integration step of the whole system.
 */
public interface SpringSystemListener {
    public void onBeforeIntegrate(BaseSpringSystem baseSpringSystem);

    public void onAfterIntegrate(BaseSpringSystem baseSpringSystem);
}
