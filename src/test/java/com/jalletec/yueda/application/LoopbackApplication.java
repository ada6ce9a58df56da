package com.jalletec.yueda.application;

import cn.jalletec.paas.Config;

/**
 * The app's own boot with the PaaS address on this machine (no server there unless a test starts one).
 */
public class LoopbackApplication extends MyApplication {
    @Override
    public void onCreate() {
        Config.ADDRESS_SERVER = "127.0.0.1";
        super.onCreate();
    }
}
