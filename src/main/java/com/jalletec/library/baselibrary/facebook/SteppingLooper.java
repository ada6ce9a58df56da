/*
 * A spring looper driven by hand instead of by frames. start resets a virtual clock to zero, each
 * step advances that clock and runs one loop of the spring system, and stop makes later steps do
 * nothing.
 */
package com.jalletec.library.baselibrary.facebook;

import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {
    private boolean mStarted;
    private long mLastTime;

    public SteppingLooper() {
    }

    @Override
    public void start() {
        this.mStarted = true;
        this.mLastTime = 0L;
    }

    /**
     * Returns true once the system is idle, and false when it is stopped, unattached or still
     * moving. For example, after start, step(16) twice loops at 16 and then at 32.
     */
    public boolean step(long timeStep) {
        if (this.mSpringSystem != null && this.mStarted) {
            long realTimeStep = this.mLastTime + timeStep;
            this.mSpringSystem.loop(realTimeStep);
            this.mLastTime = realTimeStep;
            return this.mSpringSystem.getIsIdle();
        } else {
            return false;
        }
    }

    @Override
    public void stop() {
        this.mStarted = false;
    }
}
