package cn.jalletec.paas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jalletec.paas.resource.ResourceManagement;
import cn.jalletec.paas.user.UserManagement;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntFunction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.paas.PaasStandin;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaasLicenceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // One test switches the host to an unresolvable name, so each test starts from loopback.
        cn.jalletec.paas.Config.ADDRESS_SERVER = "127.0.0.1";
    }

    private HttpServer gateway;

    @After
    public void tearDown() {
        PaasStandin.stop();
        // gateway is null unless the test called startGateway.
        if (gateway != null) gateway.stop(0);
        cn.jalletec.paas.Config.ADDRESS_SERVER = "127.0.0.1";
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = 13232;
    }

    /** Starts the stand-in on a free port and points the SDK at it. */
    static void startStandin(File files) throws Exception {
        // Passes 0 for both ports; only the HTTP port is copied into Config, and FTP users read
        // PaasStandin.ftpPort() directly.
        PaasStandin.start(0, 0, files);
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = PaasStandin.httpPort();
    }

    /** A gateway on a free port whose n-th answer (from 1) is answer(n); null answers status 500. */
    private void startGateway(IntFunction<String> answer) throws Exception {
        // incrementAndGet makes the first request number 1.
        AtomicInteger n = new AtomicInteger();
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            String body = answer.apply(n.incrementAndGet());
            byte[] b = (body == null ? "" : body).getBytes("UTF-8");
            // Length -1 tells HttpServer there is no body, which an empty reply needs; for
            // example, answer(2) returning null gives status 500 with no body.
            ex.sendResponseHeaders(body == null ? 500 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        gateway.start();
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = gateway.getAddress().getPort();
    }

    /**
     * Waits up to 500 turns of 20 ms. Unlike DownloadTest.awaitState it does not idle the main
     * looper, so it only suits callbacks that run off it.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void licenceIsRefusedAndLaterCallEndsInTheNoLicencePath() throws Exception {
        startStandin(tmp.getRoot());
        Application application = RuntimeEnvironment.getApplication();
        App app = new App(application);
        // The App constructor starts its licence request in the background; leaving STATE_INIT
        // marks that the answer arrived.
        await(() -> app.GetState() != App.STATE_INIT);
        assertEquals(App.STATE_NO_ACCESS, app.GetState());
        assertNull(app.GetLicense());

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new ResourceManagement(app).GetFileInfo("f1", reply::set);
        await(() -> reply.get() != null);
        assertEquals(407, reply.get().getInt("code"));
        // the 407 path asked for the licence again with the same call and was refused
        assertEquals(2, PaasStandin.calls(application.getPackageName() + "/Resource/GetFileInfo"));
        assertEquals(App.STATE_NO_ACCESS, app.GetState());

        // An upload without a licence must also end with code 407.
        File video = tmp.newFile("take.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        AtomicReference<JSONObject> upload = new AtomicReference<>();
        new ResourceManagement(app).Upload(video.getPath(), upload::set);
        await(() -> upload.get() != null);
        assertEquals(407, upload.get().getInt("code"));
    }

    @Test
    public void aFileUploadEndsWithTheServersAnswerAndNoDyingThread() throws Exception {
        startStandin(tmp.newFolder("files"));
        File video = tmp.newFile("up.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{4, 5, 6, 7});
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A thread that dies would not fail the test thread, so uncaught exceptions are collected
        // here and checked later; the previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            AtomicReference<JSONObject> reply = new AtomicReference<>();
            new App(RuntimeEnvironment.getApplication()).GetRequest().HttpUploadFile(
                    "http://127.0.0.1:" + PaasStandin.httpPort() + "/up.mp4", video, "md5", "f1", 0L, reply::set);
            await(() -> reply.get() != null);
            // The 4-byte file must be reported back as UploadLength 4.
            assertEquals(4, reply.get().getJSONObject("data").getLong("UploadLength"));
            Thread.sleep(2500); // the progress reporter's first turn
            // The sleep above gives an exception in the reporter's thread time to reach died.
            assertTrue(died.toString(), died.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void registrationChecksItsFieldsBeforeTheServerRefuses() throws Exception {
        startStandin(tmp.getRoot());
        UserManagement users = new UserManagement(new App(RuntimeEnvironment.getApplication()));
        List<JSONObject> replies = new CopyOnWriteArrayList<>();
        // Each of these three calls breaks one rule (a '-' in the password, the email a@b, a
        // ten-digit number) and gets its reply at once, since the size is checked without waiting.
        users.Register("user", "abc-12", "", "", replies::add);
        users.Register("user", "abc_12", "a@b", "", replies::add);
        users.Register("user", "abc_12", "a@b.cn", "1380000000", replies::add);
        assertEquals(3, replies.size());
        assertEquals("密码格式错误", replies.get(0).getString("message"));
        assertEquals("邮箱格式错误", replies.get(1).getString("message"));
        assertEquals("号码格式错误", replies.get(2).getString("message"));
        // Zero server calls show that the three checks were made locally.
        assertEquals(0, PaasStandin.calls("user/user/UserRegister"));

        // Valid fields reach the server, which answers with code 407.
        users.Register("user", "abc_12", "", "", replies::add);
        await(() -> replies.size() == 4);
        assertEquals(407, replies.get(3).getInt("code"));
        users.UserQueryData("user", "abc_12", replies::add);
        await(() -> replies.size() == 5);
        assertEquals(1, PaasStandin.calls("user/user/UserQuery"));
    }

    @Test
    public void withoutServerTheStateIsUnconnected() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            // Binding port 0 and then closing the socket leaves a port that was just free, so
            // nothing listens there when App connects.
            cn.jalletec.paas.Config.HTTP_PORT_SERVER = free.getLocalPort();
        }
        App app = new App(RuntimeEnvironment.getApplication());
        await(() -> app.GetState() != App.STATE_INIT);
        assertEquals(App.STATE_UNCONNECT, app.GetState());
    }

    @Test
    public void aRequestIsMadeEvenWhenTheHostIsUnknown() throws Exception {
        cn.jalletec.paas.Config.ADDRESS_SERVER = "paas.invalid";
        // Runs the request constructor on its own thread with a host that never resolves; isAlive
        // false after a 5 s join shows it returned rather than hung.
        Thread making = new Thread(request::new);
        making.start();
        making.join(5000);
        assertFalse(making.isAlive());
    }

    @Test
    public void aPostWithoutParametersIsSent() throws Exception {
        startStandin(tmp.getRoot());
        List<JSONObject> replies = new CopyOnWriteArrayList<>();
        // The server counts the call under app/user/UserLogout, the host and path of the URL.
        new request().HttpPost("android://key@app/user/UserLogout", new HashMap<>(), replies::add);
        await(() -> replies.size() == 1);
        assertNotNull(replies.get(0));
        assertEquals(1, PaasStandin.calls("app/user/UserLogout"));
    }

    @Test
    public void aReplyWithManyChineseCharactersIsReadWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        // 1000 copies of a three-byte UTF-8 character make a 3000-byte body, so a reader that
        // stops at a fixed buffer or splits a character returns a different message.
        for (int i = 0; i < 1000; i++) text.append('乐');
        startGateway(n -> "{\"code\":0,\"message\":\"" + text + "\"}");
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new request().HttpGet("get://key@app/Resource/GetFileInfo", reply::set);
        await(() -> reply.get() != null);
        assertEquals(text.toString(), reply.get().getString("message"));
    }

    @Test
    public void aFailedLicenceRequestAfterNoLicenceTellsTheCaller() throws Exception {
        // The first answer is 407; the licence request that follows gets 500, and the caller must
        // then receive a null reply rather than none.
        startGateway(n -> n == 1 ? "{\"code\":407,\"message\":\"licence required\"}" : null);
        List<JSONObject> replies = new CopyOnWriteArrayList<>();
        new request().HttpGet("get://key@app/Resource/GetFileInfo", replies::add);
        await(() -> replies.size() == 1);
        assertNull(replies.get(0));
    }

    @Test
    public void anUploadStoppedBeforeTheServerAllowsItEndsQuietly() throws Exception {
        startStandin(tmp.getRoot());
        File video = tmp.newFile("stop.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1});
        // stop() is called as soon as Upload returns, before the server allows the upload; the
        // test passes if nothing throws.
        new ResourceManagement(new App(RuntimeEnvironment.getApplication())).Upload(video.getPath(), r -> { }).stop();
    }

    @Test
    public void aLargeFileUploadReachesASlowServerWhole() throws Exception {
        File video = tmp.newFile("big.mp4");
        // 8 << 20 is 8388608 zero bytes.
        java.nio.file.Files.write(video.toPath(), new byte[8 << 20]);
        // A backlog of 1 suffices for the single connection Post makes.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            cn.jalletec.paas.Config.HTTP_PORT_SERVER = slow.getLocalPort();
            AtomicLong received = new AtomicLong();
            Thread reader = new Thread(() -> {
                try (Socket s = slow.accept()) {
                    Thread.sleep(1000); // reads only after a second, as over a slow network
                    byte[] buf = new byte[8192];
                    // Counts every byte until the client closes its end.
                    for (int n; (n = s.getInputStream().read(buf)) != -1; ) received.addAndGet(n);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            reader.start();
            // Post runs on this thread while the reader waits a second before draining.
            new tcpNIOPostUtil("", video, "post://key@app/Resource/Upload").Post();
            reader.join(10000);
            // Strictly more than the file length is required because the request's headers come on
            // top of the 8388608 file bytes.
            assertTrue(received.get() + " bytes", received.get() > video.length());
        }
    }
}
