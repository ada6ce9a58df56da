/*
 * Checks that SubUtils, pointed at a local PushServer, delivers no push to its Handler when App
 * has no licence. It connects, waits for the heartbeat and subscription to go out, sends one push,
 * then idles the main looper for about a second so any delivery could run before asserting nothing
 * arrived.
 */
package cn.jalletec.paas.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jalletec.paas.App;
import cn.jalletec.paas.Config;
import cn.jalletec.paas.test.Utils.SubUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SubUtilsTest {

    @Test
    public void withoutALicenceAPushReachesNoSubscriber() throws Exception {
        PushServer server = PushServer.start(0, 300);
        try {
            Config.ADDRESS_SERVER = "127.0.0.1";
            // SubUtils keeps its own static address and port, set here apart from Config.
            SubUtils.ADDRESS = "127.0.0.1";
            SubUtils.INPORT = server.port();
            List<JSONObject> got = new CopyOnWriteArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    got.add((JSONObject) msg.obj);
                }
            };
            SubUtils sub = SubUtils.getInstance(handler, new App(RuntimeEnvironment.getApplication()));
            Thread.sleep(1500); // the heartbeat and subscription are sent
            sub.UdpPush("concert tonight", "news", 1);
            // 50 turns of 20 ms give a delivery about one second to arrive.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(got.isEmpty());
        } finally {
            // Stops the server even when an assert fails.
            server.stop();
        }
    }
}
