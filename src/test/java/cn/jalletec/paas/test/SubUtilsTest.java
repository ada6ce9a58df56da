package cn.jalletec.paas.test;

import static org.junit.Assert.assertEquals;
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

    private static JSONObject await(List<JSONObject> got, int type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject o : got) if (o.getInt("Type") == type) return o;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void subscribedClientReceivesSmallAndChunkedPushes() throws Exception {
        PushServer server = PushServer.start(Config.UDP_PORT_SERVER, 300);
        try {
            Config.ADDRESS_SERVER = "127.0.0.1";
            SubUtils.ADDRESS = "127.0.0.1";
            List<JSONObject> got = new CopyOnWriteArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    got.add((JSONObject) msg.obj);
                }
            };
            SubUtils sub = SubUtils.getInstance(handler, new App(RuntimeEnvironment.getApplication()));

            await(got, 2); // the subscription, answered after the first heartbeat
            sub.UdpPush("concert tonight", "news", 1);

            JSONObject push = await(got, 1);
            assertEquals("concert tonight", push.getString("Message"));
            assertEquals("news", push.getString("pushType"));

            String big = new String(new char[700]).replace('\0', 'x'); // too big for one datagram
            sub.UdpPush(big, "news", 1);
            assertEquals(big, await(got, 4).getString("Message"));
        } finally {
            server.stop();
        }
    }
}
