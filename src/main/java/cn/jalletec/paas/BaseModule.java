/*
 * Base for modules sharing the App; the Handler stays null with the one-argument constructor.
 */
package cn.jalletec.paas;

import android.os.Handler;

public abstract class BaseModule {
    protected App mApp;

    protected Handler myhandler;

    public BaseModule(App app) {
        this.mApp = app;
    }

    public BaseModule(App app, Handler handler) {
        this.mApp = app;
        this.myhandler = handler;
    }
}
