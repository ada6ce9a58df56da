/*
 * Robolectric tests of the download code, run against a local PaasStandin server that serves a
 * random 300001-byte file over HTTP and FTP; each test checks the saved file byte for byte. Tests
 * wait on a Download's state by polling while idling the main looper, because Handler messages and
 * listener callbacks run there. Several tests reach into the shared Download.pool, the
 * httpdownload.downloadTask inner class, or the partial .tem and .tem.dio files to force an order
 * of events: a pause before any transfer, a resume from an offset, replacement of an oversized
 * partial file, a stalled read, and a stop in mid-transfer.
 */
package cn.jalletec.paas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jalletec.paas.download.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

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
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File served;
    private byte[] content;
    private String url;

    @Before
    public void setUp() throws Exception {
        File root = tmp.newFolder("served");
        PaasLicenceTest.startStandin(root);
        // A fixed seed gives the same bytes on every run, and 300001 is not a multiple of 3, so
        // splitting it among three range threads leaves a remainder.
        content = new byte[300001];
        new Random(7).nextBytes(content);
        served = new File(root, "video.bin");
        Files.write(served.toPath(), content);
        // startStandin has already copied the server's chosen port into Config.HTTP_PORT_SERVER,
        // so url must be built after it.
        url = "http://127.0.0.1:" + cn.jalletec.paas.Config.HTTP_PORT_SERVER + "/video.bin";
    }

    @After
    public void tearDown() {
        PaasStandin.stop();
        // Puts the global port back after startStandin changed it, so a later test does not dial
        // this stopped server's port.
        cn.jalletec.paas.Config.HTTP_PORT_SERVER = 13232;
    }

    /**
     * Polls up to 500 times at 20 ms (about 10 s), idling the main looper each turn so posted
     * messages run. A final idle flushes messages queued after the last check, and the assert then
     * fails with the last state seen if the target never came.
     */
    static void awaitState(Download dl, int state) throws InterruptedException {
        for (int i = 0; i < 500 && dl.getState() != state; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state, dl.getState());
    }

    @Test
    public void downloadInSeveralThreadsGivesTheServedFile() throws Exception {
        List<Integer> states = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records every message code in arrival order, so the last one can be checked
                // below.
                states.add(msg.what);
            }
        };
        // Downloader saves under the application's files directory with the given name, which is
        // where line-128's File looks.
        new Downloader(url, "one.bin", RuntimeEnvironment.getApplication(), handler).download();
        for (int i = 0; i < 500 && !states.contains(Download.STATE_COMPLETE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks the last code, not merely one seen, so a later error message after completion
        // would fail the test.
        assertEquals(Download.STATE_COMPLETE, (int) states.get(states.size() - 1));
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.bin");
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));

        // the file is there: complete at once; then the same download again in three range threads
        Download again = Download.download(url, out.getPath(), 5000, null);
        // The output exists from the download above, so no transfer is scheduled and the state is
        // complete at once.
        assertEquals(Download.STATE_COMPLETE, again.getState());
        // With the output deleted, running the task directly on this thread with 3 ranges into the
        // .tem file makes the transfer synchronous, so the state can be checked as soon as run
        // returns.
        out.delete();
        ((httpdownload) again).new downloadTask(url, 3, out.getPath() + ".tem").run();
        assertEquals(Download.STATE_COMPLETE, again.getState());
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void pausedAndResumedDownloadGivesTheServedFile() throws Exception {
        // hold the download pool (made by the first download) so that the pause is seen before the transfer
        CountDownLatch gate = new CountDownLatch(1);
        Download.download(url, new File(tmp.getRoot(), "first").getPath(), 5000, null);
        // One gate-blocked task per DownSize slot holds the pool threads, so the next download's
        // work waits behind them.
        for (int i = 0; i < Download.DownSize; i++) Download.pool.execute(() -> {
            try { gate.await(); } catch (InterruptedException ignored) { }
        });
        File out = new File(tmp.getRoot(), "paused");
        int[] last = {0};
        Download dl = Download.download(url, out.getPath(), 5000, (d, state) -> last[0] = state);
        // Pause is requested while the transfer is still queued; when the gate opens the task sees
        // it before writing, which is why the output must not exist.
        dl.Pause();
        gate.countDown();
        awaitState(dl, Download.STATE_PAUSE);
        assertEquals(false, out.exists());

        // Calling download() again on the same object resumes it.
        dl.download();
        awaitState(dl, Download.STATE_COMPLETE);
        // the state is set before its message is posted: wait for the listener too
        for (int i = 0; i < 500 && last[0] != Download.STATE_COMPLETE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Download.STATE_COMPLETE, last[0]);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void missingFileGivesNotFound() throws Exception {
        // The .none suffix names a path the server does not have.
        Download dl = Download.download(url + ".none", new File(tmp.getRoot(), "none").getPath(), 5000, null);
        awaitState(dl, Download.ERROR_NOT_FOUND);
    }

    @Test
    public void ftpDownloadResumesFromTheSavedOffset() throws Exception {
        File out = new File(tmp.getRoot(), "ftp.bin");
        int offset = 100000;
        // A .tem holding the first 100000 bytes plus a .tem.dio record with downSize 100000
        // describes a half-done transfer; the result matches content only if the FTP download
        // continues exactly from that offset.
        try (FileOutputStream part = new FileOutputStream(out.getPath() + ".tem")) {
            part.write(content, 0, offset);
        }
        DownFileInfo info = new DownFileInfo();
        info.url = "/video.bin";
        info.size = content.length;
        info.downSize = offset;
        Download.SaveDownFileInfo(out.getPath() + ".tem.dio", info);

        Download dl = Download.downloadFtp("127.0.0.1", PaasStandin.FTP_USER, PaasStandin.FTP_PASSWORD,
                PaasStandin.ftpPort(), "/video.bin", out.getPath(), 5000, null);
        awaitState(dl, Download.STATE_COMPLETE);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aLongerStalePartialFileIsReplaced() throws Exception {
        File out = new File(tmp.getRoot(), "stale.bin");
        // A partial file 100 bytes longer than the served file cannot be a prefix of it, so it
        // must be discarded rather than resumed, or the output would be too long.
        Files.write(new File(out.getPath() + ".tem").toPath(), new byte[content.length + 100]);
        Download dl = Download.download(url, out.getPath(), 5000, null);
        awaitState(dl, Download.STATE_COMPLETE);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aReadTimeoutEndsTheDownload() throws Exception {
        try (ServerSocket stalling = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> open = new ArrayList<>();
            // Each accepted socket gets headers promising 10 bytes and then no body; the sockets
            // are kept in open so they are not closed. Closing the ServerSocket at the end of the
            // try makes accept throw, which ends this thread.
            new Thread(() -> {
                try {
                    while (true) { // headers for 10 bytes, then nothing
                        open.add(stalling.accept());
                        open.get(open.size() - 1).getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\n".getBytes());
                    }
                } catch (IOException closed) { }
            }).start();
            String slow = "http://127.0.0.1:" + stalling.getLocalPort() + "/slow.bin";
            File out = tmp.newFile("slow.bin"); // there: nothing is scheduled; the task runs below
            httpdownload dl = (httpdownload) Download.download(slow, out.getPath(), 5000, null);
            // Deleting the file after the Download object exists leaves the real transfer to the
            // task started by hand below.
            out.delete();
            // A 300 ms timeOut lets the stalled read fail well within the 3 s join, so a task
            // still alive after it fails the assert.
            dl.timeOut = 300;
            Thread task = dl.new downloadTask(slow, 1, out.getPath() + ".tem");
            task.start();
            task.join(3000);
            assertFalse(task.isAlive());
        }
    }

    @Test
    public void aLongerStaleFtpPartialFileIsReplaced() throws Exception {
        File out = new File(tmp.getRoot(), "ftpstale.bin");
        // Same oversized partial file as the HTTP case, checked on the FTP path.
        Files.write(new File(out.getPath() + ".tem").toPath(), new byte[content.length + 100]);
        Download dl = Download.downloadFtp("127.0.0.1", PaasStandin.FTP_USER, PaasStandin.FTP_PASSWORD,
                PaasStandin.ftpPort(), "/video.bin", out.getPath(), 5000, null);
        awaitState(dl, Download.STATE_COMPLETE);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aStoppedFtpDownloadStartsOverWhenDownloadedAgain() throws Exception {
        // Set once, so Stop runs only on the first STATE_PLAY and not again after the download is
        // restarted.
        AtomicBoolean stopped = new AtomicBoolean();
        File out = new File(tmp.getRoot(), "ftpstopped.bin");
        // The anonymous subclass hooks sendMsg, which receives each state the download reports, to
        // stop the transfer from inside it.
        Download dl = new FTP("127.0.0.1", PaasStandin.FTP_USER, PaasStandin.FTP_PASSWORD,
                PaasStandin.ftpPort(), "/video.bin", out.getPath(), 5000, null) {
            @Override
            protected void sendMsg(int f) {
                super.sendMsg(f);
                if (f == STATE_PLAY && !stopped.getAndSet(true)) Stop(); // after the first chunk
            }
        };
        awaitState(dl, Download.STATE_STOP);
        // both pool threads free: the stopped transfer has closed its connection
        CountDownLatch idle = new CountDownLatch(Download.DownSize);
        // Each task counts down and then waits for all the others, so idle.await returns only when
        // DownSize pool threads run at once, none still held by the stopped transfer; the tasks
        // then all exit together.
        for (int i = 0; i < Download.DownSize; i++) Download.pool.execute(() -> {
            idle.countDown();
            try { idle.await(); } catch (InterruptedException ignored) { }
        });
        idle.await();
        // Downloading again after a stop must still produce the exact served content.
        dl.download();
        awaitState(dl, Download.STATE_COMPLETE);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aRefusedFtpTransferIsReported() throws Exception {
        // /takes names a folder on the server, not a file, so the FTP retrieve is refused and must
        // end in ERROR_OTHER.
        File folder = new File(served.getParentFile(), "takes");
        folder.mkdir();
        Files.write(new File(folder, "take.bin").toPath(), content);
        Download dl = Download.downloadFtp("127.0.0.1", PaasStandin.FTP_USER, PaasStandin.FTP_PASSWORD,
                PaasStandin.ftpPort(), "/takes", new File(tmp.getRoot(), "takes.bin").getPath(), 5000, null);
        awaitState(dl, Download.ERROR_OTHER);
    }
}
