/*
 * An Application subclass whose startup only runs PaasApplication's onCreate.
 */
package com.jalletec.library.baselibrary.base;

import cn.jalletec.paas.PaasApplication;

public class JalletecSDKApp extends PaasApplication {

    @Override
    public void onCreate() {

        super.onCreate();

    }

}
