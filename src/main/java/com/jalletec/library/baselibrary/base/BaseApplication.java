/*
 * Startup runs the parent onCreate first, then the abstract registerProvider hook that each
 * subclass implements.
 */
package com.jalletec.library.baselibrary.base;

import com.jalletec.library.baselibrary.net.NetProvider;

public abstract class BaseApplication extends  JalletecSDKApp {
    public NetProvider netProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        registerProvider();
    }

    protected abstract void registerProvider();

}
