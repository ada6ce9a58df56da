package com.jalletec.yueda.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.user.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.biz.BizServer;

/** Test helpers around the business stand-in: sign a seeded user in, wait for answers on the main thread. */
public final class Biz {
    private Biz() {
    }

    /** Signs in the stand-in's user with this phone, as the login screen stores it. */
    public static UserInfo signIn(BizServer server, String phone) {
        UserInfo user = new Gson().fromJson(server.store().user(phone), UserInfo.class);
        MyApplication.doLogin(RuntimeEnvironment.getApplication(), user);
        return MyApplication.getInstance().getUserInfo();
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }
}
