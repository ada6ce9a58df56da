package com.jalletec.library.baselibrary.fackbook;

/**
 * Owns the springs and is driven by a SpringLooper: loop advances them to the given time.
 */
public abstract class BaseSpringSystem {

    public abstract void loop(long elapsedMillis);

    /**
     * True when no spring is moving.
     */
    public abstract boolean getIsIdle();
}
