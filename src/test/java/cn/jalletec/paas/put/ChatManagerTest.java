/*
 * Robolectric tests of the push chat stack, namely PutConnectionManager, ChatManager, PushManager
 * and DBManager, against a local PushServer whose port replaces Config.UDP_PORT_SERVER for each
 * test. Clients are made through connect, which waits for PUTConnectSuccess. After a send, the
 * tests poll the Recorder listener, the DBManager message and session tables and the server's own
 * state until they all agree. The server can be told to lose one packet of a given type, which
 * drives the resend and failure paths.
 */
package cn.jalletec.paas.put;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jalletec.paas.App;
import cn.jalletec.paas.Config;

import com.jalletec.paas.dbhelp.MessageInfo;
import com.jalletec.paas.dbhelp.SessionInfo;
import com.jalletec.paas.dbhelp.TimerInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ChatManagerTest {
    /**
     * Saved when the test object is made, so tearDown can restore the port after setUp replaced
     * it.
     */
    private final int udpPort = Config.UDP_PORT_SERVER;
    private PushServer server;
    private App app;

    /**
     * Records only messages, notifications, send results and connect results; the other callbacks
     * do nothing. Copy-on-write lists let the test thread read while callbacks add.
     */
    static class Recorder implements MSGRevertListener {
        /**
         * volatile, because connect's polling loop reads it while a callback sets it.
         */
        volatile boolean connected;
        final List<String> received = new CopyOnWriteArrayList<>();
        final List<Long> sent = new CopyOnWriteArrayList<>();
        final List<Long> failed = new CopyOnWriteArrayList<>();

        public void RecieveMessage(long type, String data, String sender, long id) { received.add(sender + ":" + data); }
        public void RecieveNotification(long type, String data, String sender, long id) { received.add(sender + ":" + data); }
        public void RecieveHtml(long a, String b, String c, long d) { }
        public void RecieveImg(long a, String b, String c, long d) { }
        public void RecieveVideo(long a, String b, String c, long d) { }
        public void RecieveVoice(long a, String b, String c, long d) { }
        public void RecieveFile(long a, String b, String c, long d) { }
        public void RecieveUrl(long a, String b, String c, long d) { }
        public void RecieveOther(String message) { }
        public void SendMessage(long id, boolean ok) { (ok ? sent : failed).add(id); }
        public void PUTConnectSuccess(boolean ok) { connected = ok; }
    }

    /**
     * Gives up after 30 s and idles the main looper on each turn so posted callbacks run.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PushServer.start(0, 1000);
        Config.ADDRESS_SERVER = "127.0.0.1";
        Config.UDP_PORT_SERVER = server.port();
        app = new App(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Config.UDP_PORT_SERVER = udpPort;
    }

    private PutConnectionManager connect(String name, Recorder listener) throws InterruptedException {
        PutConnectionManager c = new PutConnectionManager(app, "com.jalletec.yueda.student", name,
                RuntimeEnvironment.getApplication());
        // Reset so the wait below sees this connection's success, not an earlier one when a
        // listener is shared.
        listener.connected = false;
        c.setPutListener(listener);
        c.PUTConnectServer(Config.ADDRESS_SERVER);
        await(() -> listener.connected);
        return c;
    }

    @Test
    public void chatMessageReachesTheOtherClientAndBothStores() throws Exception {
        PutConnectionManager alice = connect("alice", new Recorder());
        Recorder bobListener = new Recorder();
        PutConnectionManager bob = connect("bob", bobListener);

        new ChatManager(alice).sendMsg("hello bob", "bob");

        DBManager db = new DBManager(bob);
        // All four must hold together: bob's listener got the message, bob's table holds the
        // incoming row, and alice's message and session both have state "1".
        await(() -> bobListener.received.size() == 1 && db.queryMsg("bob", "alice", 0).size() == 1
                && "1".equals(db.queryMsg("alice", "bob", 0).get(0).getState())
                && "1".equals(db.queryAllSessions("alice").get(0).getState()));
        assertEquals("alice:hello bob", bobListener.received.get(0));
        assertEquals(1, bobListener.sent.size());
        MessageInfo in = db.queryMsg("bob", "alice", 0).get(0);
        assertEquals("hello bob", in.getContent());
        assertEquals(2, in.getAppType());
        SessionInfo bobSession = db.queryAllSessions("bob").get(0);
        assertEquals("alice", bobSession.getOther());
        assertEquals("hello bob", bobSession.getContent());
        assertEquals("bob", db.queryAllSessions("alice").get(0).getOther());
    }

    @Test
    public void messagesToADisconnectedUserWaitForItsNextConnectAndShareOneSession() throws Exception {
        Recorder listener = new Recorder(); // one listener for the process, as setPutListener sets
        PutConnectionManager alice = connect("alice", listener);
        // bob connects and then disconnects, so the server knows bob but has no live connection to
        // it.
        connect("bob", listener).PUTDisconnectServer();
        await(() -> !server.connected("bob"));

        ChatManager chat = new ChatManager(alice);
        chat.sendMsg("first", "bob");
        // Waiting for each SendMessage success before the next send keeps the order first, then
        // second.
        await(() -> listener.sent.size() == 1);
        chat.sendMsg("second", "bob");
        await(() -> listener.sent.size() == 2);
        // Nothing is delivered while bob is offline.
        assertTrue(listener.received.isEmpty());
        List<SessionInfo> sessions = new DBManager(alice).queryAllSessions("alice");
        // Both messages share one session for the pair, which shows the latest content.
        assertEquals(1, sessions.size());
        assertEquals("second", sessions.get(0).getContent());

        connect("bob", listener);
        // Reconnecting releases both held messages; they are compared as a set because arrival
        // order is not asserted.
        await(() -> listener.received.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("alice:first", "alice:second")), new HashSet<>(listener.received));
    }

    @Test
    public void deliveryWhoseAckIsLostIsResentAndReceivedOnce() throws Exception {
        PutConnectionManager alice = connect("alice", new Recorder());
        Recorder bobListener = new Recorder();
        PutConnectionManager bob = connect("bob", bobListener);
        // Drops one PUBREL, so that exchange is left incomplete and the delivery is resent; bob
        // must still store and report it once.
        server.lose(PUTFixedHead.TYPE_PUBREL, 1);

        new PushManager(alice).pushMsg("{\"type\":\"1\",\"data\":\"news\"}", "bob");

        await(() -> bobListener.received.size() == 1);
        // Zero unacknowledged means the resent exchange finished.
        await(() -> server.unacknowledged() == 0);
        assertEquals(1, bobListener.received.size());
        assertEquals("alice:{\"type\":\"1\",\"data\":\"news\"}", bobListener.received.get(0));
        assertEquals(1, new DBManager(bob).queryMsg("bob", "alice", 0).size());
    }

    @Test
    public void sendWithoutAcknowledgementIsMarkedFailedWhenItsTimerRuns() throws Exception {
        Recorder listener = new Recorder();
        PutConnectionManager alice = connect("alice", listener);
        // Losing the first PUBLISH means no acknowledgement ever comes back for the send.
        server.lose(PUTFixedHead.TYPE_PUBLISH, 1);

        new ChatManager(alice).sendMsg("lost", "bob");

        DBManager db = new DBManager(alice);
        await(() -> db.queryMsg("alice", "bob", 0).size() == 1);
        long id = db.queryMsg("alice", "bob", 0).get(0).getMsgId();
        // sendMsgDictionary maps a message id to its TimerInfo; waiting for the key ensures the
        // timer was registered.
        await(() -> MSGConfig.sendMsgDictionary.containsKey(id));
        TimerInfo timer = MSGConfig.sendMsgDictionary.get(id);
        // Cancelling the real timer and running its task by hand triggers the timeout at once. The
        // task must report failure and set both the message and session state to "0".
        timer.getTime().cancel();
        timer.getTask().run(); // what the 20 s timer does when it fires

        assertEquals(id, (long) listener.failed.get(0));
        assertEquals("0", db.queryMsg("alice", "bob", 0).get(0).getState());
        assertEquals("0", db.queryAllSessions("alice").get(0).getState());
    }
}
