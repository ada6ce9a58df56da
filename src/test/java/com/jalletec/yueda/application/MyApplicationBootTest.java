/*
 * Boots MyApplication through WithLicenceStandin, which starts PaasStandin with a fresh temp
 * directory and points HTTP_PORT_SERVER at it before the application's own onCreate runs. The test
 * polls the App state until it leaves STATE_INIT and expects STATE_NO_ACCESS. It then checks that
 * the shared OkHttp client has one interceptor and that user info exists. Other test classes boot
 * through the same subclass via @Config.
 */
package com.jalletec.yueda.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalletec.library.baselibrary.net.OkHttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import cn.jalletec.paas.App;
import okhttp3.OkHttpClient;
import standin.paas.PaasStandin;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplicationBootTest.WithLicenceStandin.class)
public class MyApplicationBootTest {

    /** Boots the app with the PaaS licence stand-in listening on a free port of this machine. */
    public static class WithLicenceStandin extends MyApplication {
        @Override
        public void onCreate() {
            try {
                // The zeros ask for free ports, read back afterwards with httpPort().
                PaasStandin.start(0, 0, Files.createTempDirectory("paas").toFile());
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failed start aborts the boot as
                // an unchecked one.
                throw new IllegalStateException(e);
            }
            // This must come before super.onCreate, or the app's licence request would go to the
            // port left in HTTP_PORT_SERVER.
            cn.jalletec.paas.Config.HTTP_PORT_SERVER = PaasStandin.httpPort();
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        PaasStandin.stop();
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = 13232;
    }

    @Test
    public void bootAsksForTheLicenceAndIsRefused() throws InterruptedException {
        App app = MyApplication.getInstance().GetApp();
        // Polls at most 250 × 20 ms = 5 s, stopping early once the state leaves STATE_INIT.
        for (int i = 0; i < 250 && app.GetState() == App.STATE_INIT; i++) {
            Thread.sleep(20);
        }
        assertEquals(App.STATE_NO_ACCESS, app.GetState());

        OkHttpClient client = OkHttpConfig.getInstance().getOkHttpClient();
        assertEquals(1, client.interceptors().size());
        assertNotNull(MyApplication.getInstance().getUserInfo());
    }
}
