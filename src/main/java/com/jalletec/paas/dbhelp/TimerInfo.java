package com.jalletec.paas.dbhelp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The timer and task armed for a sent packet, kept until its acknowledgement cancels them.
 */
public class TimerInfo {
    private Timer time;
    private TimerTask task;

    public TimerInfo(Timer time, TimerTask task) {
        this.time = time;
        this.task = task;
    }

    public Timer getTime() {
        return time;
    }

    public TimerTask getTask() {
        return task;
    }
}
