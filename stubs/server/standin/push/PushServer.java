/*
 * Stand-in for the PaaS UDP push server: the "PUT" chat/push protocol of cn.jalletec.paas.put and the
 * older Sub protocol of cn.jalletec.paas.test.Utils, on one UDP port of 127.0.0.1. Sub clients are served only
 * with a licence this stand-in issued, and it issues none.
 */
package standin.push;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushServer {
    static final int CONNECT = 0x10, CONNACK = 0x20, PUBLISH = 0x30, PUBACK = 0x40, PUBREC = 0x50, PUBREL = 0x60,
            DISCONNECT = 0xF0;

    static class Session {
        String sid, name, appkey;
        SocketAddress address;
    }

    static class Delivery {
        long id, publishId, date, lastSent;
        int appType;
        boolean acked;
        String from, to, body;
    }

    private DatagramSocket socket;
    private Thread thread;
    private volatile boolean running;
    private long nextId = System.currentTimeMillis();
    private long retransmitMs = 1000;
    private final Map<String, Session> sessions = new HashMap<>(); // by name
    private final List<Delivery> pending = new ArrayList<>();
    private final Set<String> published = new HashSet<>(); // sender name + id
    private final Map<Integer, Integer> lose = new HashMap<>(); // packet type -> how many to lose
    // Sub protocol: appID by address (from a licensed heartbeat), subscribed types by address
    private final Map<SocketAddress, String> subApp = new HashMap<>();
    private final Map<SocketAddress, Set<String>> subTypes = new LinkedHashMap<>();

    public static PushServer start(int port, long retransmitMs) throws Exception {
        PushServer s = new PushServer();
        s.retransmitMs = retransmitMs;
        s.socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        s.socket.setSoTimeout(20);
        s.running = true;
        s.thread = new Thread(s::loop, "push-standin");
        s.thread.start();
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws InterruptedException {
        running = false;
        thread.join();
        socket.close();
    }

    /** Loses the next n datagrams of a PUT type that clients send, as a bad network would. */
    public synchronized void lose(int type, int n) {
        lose.put(type, n);
    }

    public synchronized boolean connected(String name) {
        return sessions.containsKey(name);
    }

    /** Server messages sent and not yet acknowledged by their recipient. */
    public synchronized int unacknowledged() {
        return pending.size();
    }

    private void loop() {
        byte[] in = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(in, in.length);
            try {
                socket.receive(p);
                synchronized (this) {
                    ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
                    if (p.getLength() >= 24 && in[2] == 'P' && in[3] == 'U' && in[4] == 'T') {
                        put(b, p.getSocketAddress());
                    } else if (p.getLength() > 0) {
                        sub(b, p.getSocketAddress());
                    }
                }
            } catch (SocketTimeoutException e) {
                // no datagram: time to retransmit
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (this) {
                long now = System.currentTimeMillis();
                for (Delivery d : pending) {
                    if (now - d.lastSent >= retransmitMs) send(d);
                }
            }
        }
    }

    // ---------------------------------------------------------------- PUT protocol

    private void put(ByteBuffer b, SocketAddress from) throws Exception {
        int type = b.get(0) & 0xF0;
        int appType = b.get(1);
        long id = b.getLong(8);
        long date = b.getLong(16);
        b.position(24);
        Map<String, String> head = new HashMap<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        while (b.hasRemaining()) {
            byte c = b.get();
            if (c != '\n') {
                line.write(c);
                continue;
            }
            if (line.size() == 0) break;
            String s = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
            int i = s.indexOf(':');
            head.put(s.substring(0, i), s.substring(i + 1));
            line.reset();
        }
        String body = StandardCharsets.UTF_8.decode(b).toString();
        Integer n = lose.get(type);
        if (n != null && n > 0) {
            lose.put(type, n - 1);
            return;
        }
        Session session = null;
        for (Session s : sessions.values()) if (s.address.equals(from)) session = s;
        if (type == CONNECT) {
            Session s = new Session();
            s.sid = Long.toString(++nextId);
            s.name = head.get("F");
            s.appkey = head.get("A");
            s.address = from;
            sessions.put(s.name, s);
            Map<String, String> h = new LinkedHashMap<>();
            h.put("S", s.sid);
            send(from, CONNACK, 0, id, id, h, "");
            for (Delivery d : pending) if (d.to.equals(s.name)) send(d);
        } else if (session == null) {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("T", String.valueOf(head.get("F")));
            send(from, DISCONNECT, appType, id, id, h, "");
        } else if (type == PUBLISH) {
            // acknowledged once the connected recipient has it, at once when it is queued for later
            Delivery d = null;
            for (Delivery p : pending) if (p.from.equals(session.name) && p.publishId == id) d = p;
            if (d == null && published.add(session.name + "/" + id)) {
                d = new Delivery();
                d.id = ++nextId;
                d.publishId = id;
                d.date = date;
                d.appType = appType;
                d.from = session.name;
                d.to = head.get("T");
                d.body = body;
                pending.add(d);
                send(d);
            }
            if (d == null || !sessions.containsKey(d.to)) {
                if (d != null) d.acked = true;
                puback(session.name, id, appType, head.get("T"), date);
            }
        } else if (type == PUBREL) {
            for (Iterator<Delivery> it = pending.iterator(); it.hasNext(); ) {
                Delivery d = it.next();
                if (d.id == id && d.to.equals(session.name)) {
                    it.remove();
                    if (!d.acked) puback(d.from, d.publishId, d.appType, d.to, d.date);
                }
            }
        } else if (type == DISCONNECT) {
            sessions.remove(session.name);
        }
    }

    private void puback(String sender, long id, int appType, String to, long date) {
        Session s = sessions.get(sender);
        if (s == null) return;
        Map<String, String> h = new LinkedHashMap<>();
        h.put("F", to);
        h.put("T", sender);
        send(s.address, PUBACK, appType, id, date, h, "");
    }

    private void send(Delivery d) {
        Session s = sessions.get(d.to);
        if (s == null) return;
        Map<String, String> h = new LinkedHashMap<>();
        h.put("F", d.from);
        h.put("T", d.to);
        send(s.address, PUBREC, d.appType, d.id, d.date, h, d.body);
        d.lastSent = System.currentTimeMillis();
    }

    private void send(SocketAddress to, int type, int appType, long id, long date, Map<String, String> head,
                      String body) {
        ByteBuffer b = ByteBuffer.allocate(1024);
        b.put((byte) type).put((byte) appType).put(new byte[]{'P', 'U', 'T', 0, 0, 1}).putLong(id).putLong(date);
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : head.entrySet()) s.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        b.put(s.append('\n').toString().getBytes(StandardCharsets.ISO_8859_1));
        b.put(body.getBytes(StandardCharsets.UTF_8));
        datagram(to, b);
    }

    private void datagram(SocketAddress to, ByteBuffer b) {
        try {
            socket.send(new DatagramPacket(b.array(), b.position(), to));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- Sub protocol

    /** Licences issued to Sub clients: none, as the PaaS stand-in refuses every licence request. */
    private static final Set<String> ISSUED = new HashSet<>();

    /** Every Sub packet carries appID + licence; a client whose heartbeat names no issued licence is not served. */
    private void sub(ByteBuffer b, SocketAddress from) throws org.json.JSONException {
        byte head = b.get();
        if (head == 0x00) {
            b.get();
            String app = StandardCharsets.ISO_8859_1.decode(b).toString();
            for (String licence : ISSUED) if (app.endsWith(licence)) subApp.put(from, app);
            return;
        }
        String app = subApp.get(from);
        if (head != 0x04 || app == null || b.remaining() < 1 + app.length() + 1) return;
        b.get();
        byte[] id = new byte[app.length()];
        b.get(id);
        if (!app.equals(new String(id, StandardCharsets.ISO_8859_1))) return;
        byte type = b.get();
        String rest = StandardCharsets.UTF_8.decode(b).toString();
        if (type == 0x05 || type == 0x02) {
            Set<String> types = subTypes.computeIfAbsent(from, k -> new HashSet<>());
            if (type == 0x02) types.add(new org.json.JSONObject(rest).getString("subType"));
            org.json.JSONObject reply = new org.json.JSONObject();
            reply.put("appID", app);
            reply.put("subType", new org.json.JSONArray(types));
            subSend(from, 0x02, reply.toString());
        } else if (type == 0x01) {
            String pushType = new org.json.JSONObject(rest).optString("pushType");
            for (Map.Entry<SocketAddress, Set<String>> e : subTypes.entrySet()) {
                if (app.equals(subApp.get(e.getKey())) && (e.getValue().isEmpty() || e.getValue().contains(pushType))) {
                    subSend(e.getKey(), 0x01, rest);
                }
            }
        }
    }

    private void subSend(SocketAddress to, int assID, String json) {
        ByteBuffer b = ByteBuffer.allocate(2048);
        b.put((byte) 0).put((byte) 1).put((byte) assID).put(json.getBytes(StandardCharsets.UTF_8));
        datagram(to, b);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 13765, 1000);
        System.out.println("push stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : "13765"));
    }
}
