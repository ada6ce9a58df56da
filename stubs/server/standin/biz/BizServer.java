/*
 * Stand-in for the YueDa business API server (MyApplication.BaseUrl, port 23232) and for the upload and
 * order calls of www.music-app.example: POST /api/<name> with form, multipart or JSON fields, answering
 * {"code","message","data"} from BizStore. Other GETs serve uploaded files (with Range).
 * PaaS calls (User-Action header) get PaasStandin's answers.
 * Run by hand: java standin.biz.BizServer [extra ports, e.g. 80].
 */
package standin.biz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BizServer {
    public static final int PORT = 23232;
    static final String SEED = "stubs/server/standin/biz/seed.json";
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final BizStore store;
    private final List<HttpServer> servers = new ArrayList<>();

    private BizServer(BizStore store) {
        this.store = store;
    }

    /** Listens on 127.0.0.1:23232 and on each extra port (e.g. 80 for www.music-app.example). */
    public static BizServer start(int... extraPorts) throws IOException {
        int[] ports = new int[extraPorts.length + 1];
        ports[0] = PORT;
        System.arraycopy(extraPorts, 0, ports, 1, extraPorts.length);
        return startOn(ports);
    }

    /** Listens on just these ports (e.g. 80 alone while another stand-in holds 23232). */
    public static BizServer startOn(int... ports) throws IOException {
        BizServer s = new BizServer(new BizStore(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)));
        for (int port : ports) {
            s.listen(port);
        }
        return s;
    }

    /** Waits up to two minutes for a port that another run on this machine still holds. */
    private void listen(int port) throws IOException {
        for (long end = System.currentTimeMillis() + 120_000; ; ) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", this::handle);
                http.start();
                servers.add(http);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException i) {
                    throw new IOException(i);
                }
            }
        }
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
    }

    public BizStore store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestHeaders().containsKey("User-Action")) {
            standin.paas.PaasStandin.handle(ex);
            return;
        }
        try {
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                BizStore.Req r = read(ex);
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, "application/json;charset=utf-8", store.call(name, r).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path.substring(1));
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json;charset=utf-8", BizStore.err(500, "服务器错误：" + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private BizStore.Req read(HttpExchange ex) throws IOException {
        BizStore.Req r = new BizStore.Req();
        r.token = ex.getRequestHeaders().getFirst("yd-token");
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.startsWith("application/json")) {
            r.json = new String(body, StandardCharsets.UTF_8);
            com.google.gson.JsonObject o = new com.google.gson.JsonParser().parse(r.json).getAsJsonObject();
            for (String k : o.keySet()) {
                if (o.get(k).isJsonPrimitive()) {
                    r.f.put(k, o.get(k).getAsString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), r);
        }
        return r;
    }

    private static void parseForm(String text, BizStore.Req r) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, BizStore.Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        int at = all.indexOf(sep);
        while (at >= 0) {
            int start = at + sep.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            String head = all.substring(start, headEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                Matcher file = FILENAME.matcher(head);
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    /** Files uploaded to the store, by path; Range "bytes=a-b" gives 206. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = store.uploads.get(path);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ab[0]);
            int to = ab[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(ab[1]));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, "application/octet-stream", java.util.Arrays.copyOfRange(data, from, to + 1));
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int[] extra = new int[args.length];
        for (int i = 0; i < args.length; i++) {
            extra[i] = Integer.parseInt(args[i]);
        }
        start(extra);
        System.out.println("business stand-in on 127.0.0.1:" + PORT);
    }
}
