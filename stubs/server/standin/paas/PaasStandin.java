// Stand-in for the PaaS platform server that cn.jalletec.paas talks to: its HTTP gateway (the call
// travels in the User-Action header), the licence service, the file server (downloads with Range,
// raw multipart uploads at a Range offset) and an FTP server on the same files.
// It issues no licence: user/UserApplyLicense is always refused (code 403), and every other PaaS
// call gets the no-licence answer (code 407).
package standin.paas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class PaasStandin {
    public static final String FTP_USER = "paas";
    public static final String FTP_PASSWORD = "paas";

    private static HttpServer http;
    private static FtpServer ftp;
    private static int ftpPort;
    private static File root;
    /** Calls received per User-Action target (path without query). */
    private static final Map<String, Integer> calls = new ConcurrentHashMap<>();

    /** Starts the HTTP side on 127.0.0.1:httpPort and the FTP side on 127.0.0.1:ftpPort (0: any free port), serving files. */
    public static synchronized void start(int httpPort, int ftpPort, File files) throws Exception {
        root = files;
        root.mkdirs();
        calls.clear();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", PaasStandin::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(ftpPort);
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveAddress("127.0.0.1");
        lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        sf.addListener("default", lf.createListener());
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        sf.getUserManager().save(user);
        ftp = sf.createServer();
        ftp.start();
        PaasStandin.ftpPort = sf.getListener("default").getPort();
    }

    public static int httpPort() {
        return http.getAddress().getPort();
    }

    public static int ftpPort() {
        return ftpPort;
    }

    public static int calls(String target) {
        Integer n = calls.get(target);
        return n == null ? 0 : n;
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (ftp != null) ftp.stop();
        http = null;
        ftp = null;
    }

    public static void handle(HttpExchange ex) throws IOException {
        try {
            String action = ex.getRequestHeaders().getFirst("User-Action");
            if (action != null) paas(ex, action);
            else if ("POST".equals(ex.getRequestMethod())) upload(ex);
            else serve(ex);
        } finally {
            ex.close();
        }
    }

    /** "<scheme>://<appkey>[:<licence>]@<target>": the licence call is refused, every other call lacks a licence. */
    private static void paas(HttpExchange ex, String action) throws IOException {
        read(ex.getRequestBody());
        String rest = action.substring(action.indexOf("://") + 3);
        int at = rest.indexOf('@');
        String user = at < 0 ? "" : rest.substring(0, at);
        String target = rest.substring(at + 1).split("\\?")[0];
        int n = calls.merge(target, 1, Integer::sum);
        String appkey = user.split(":")[0];
        if (target.endsWith("/user/UserApplyLicense"))
            json(ex, 403, "no licence is issued to appkey " + appkey + " (request " + n + ")");
        else
            json(ex, 407, "licence required for " + target + " (request " + n + ")");
    }

    private static void serve(HttpExchange ex) throws IOException {
        File f = file(ex);
        if (!f.isFile()) {
            byte[] b = body(404, "not found: " + ex.getRequestURI().getPath());
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            return;
        }
        long len = f.length(), from = 0, to = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Long.parseLong(r[0]);
            if (r[1].length() > 0) to = Math.min(Long.parseLong(r[1]), len - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(from);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[8192];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    /** A one-part multipart body, written into the file at the offset of "Range: bytes=<offset>-". */
    private static void upload(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String range = ex.getRequestHeaders().getFirst("Range");
        long offset = range == null ? 0 : Long.parseLong(range.substring(6).split("-")[0]);
        String text = new String(body, "ISO-8859-1");
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9));
        File f = file(ex);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(offset);
            out.seek(offset);
            out.write(body, start, end - start);
        }
        byte[] b = ("{\"code\":200,\"message\":\"OK\",\"data\":{\"ExecuteCode\":1,\"UploadLength\":"
                + f.length() + "}}").getBytes("UTF-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static File file(HttpExchange ex) throws IOException {
        File f = new File(root, URLDecoder.decode(ex.getRequestURI().getPath(), "UTF-8"));
        if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) throw new IOException("outside");
        return f;
    }

    private static void json(HttpExchange ex, int code, String message) throws IOException {
        byte[] b = body(code, message);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static byte[] body(int code, String message) throws IOException {
        return ("{\"code\":" + code + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\"}").getBytes("UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Arguments: [http port, default Config.HTTP_PORT_SERVER] [ftp port, default 2121] [files dir, default target/paas-files]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : cn.jalletec.paas.Config.HTTP_PORT_SERVER;
        start(port, args.length > 1 ? Integer.parseInt(args[1]) : 2121,
                new File(args.length > 2 ? args[2] : "target/paas-files"));
        System.out.println("PaaS stand-in on 127.0.0.1:" + port + ", FTP on " + ftpPort + ", files in " + root);
    }
}
