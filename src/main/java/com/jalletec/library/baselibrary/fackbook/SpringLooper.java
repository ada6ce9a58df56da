package com.jalletec.library.baselibrary.fackbook;

/**
 * Drives a BaseSpringSystem's loop between start and stop.
 */
public abstract class SpringLooper {
    protected BaseSpringSystem mSpringSystem;

    public void setSpringSystem(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public abstract void start();

    public abstract void stop();
}
