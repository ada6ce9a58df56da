/*
 * Stand-in for the PaaS UDP push server: the "PUT" chat/push protocol of cn.jalletec.paas.put and the
 * older Sub protocol of cn.jalletec.paas.test.Utils, on one UDP port of 127.0.0.1.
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
    // Sub protocol: appID by address (from the heartbeat), subscribed types by address
    private final Map<SocketAddress, String> subApp = new HashMap<>();
    private final Map<SocketAddress, Set<String>> subTypes = new LinkedHashMap<>();
    private final Map<Long, Transfer> uploads = new HashMap<>(), downloads = new HashMap<>(); // by address

    /** A push too big for one datagram: chunks uploaded by its pusher, or being downloaded by a subscriber. */
    static class Transfer {
        String app;
        long size;
        int block = -1;
        final Map<Integer, byte[]> chunks = new HashMap<>();
        SocketAddress to;
    }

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

    public void stop() throws InterruptedException {
        running = false;
        thread.join();
        socket.close();
    }

    /** Loses the next n datagrams of a PUT type that clients send, as a bad network would. */
    public synchronized void lose(int type, int n) {
        lose.put(type, n);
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

    private void sub(ByteBuffer b, SocketAddress from) throws org.json.JSONException {
        byte head = b.get();
        if (head == 0x00) {
            b.get();
            subApp.put(from, StandardCharsets.ISO_8859_1.decode(b).toString());
            return;
        }
        if (head == 0x05) { // a chunk of an announced push
            int index = b.getInt();
            long address = b.getLong();
            Transfer t = uploads.get(address);
            if (t == null) return;
            byte[] c = new byte[b.remaining()];
            b.get(c);
            t.chunks.put(index, c);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; t.chunks.containsKey(i); i++) all.write(t.chunks.get(i), 0, t.chunks.get(i).length);
            if (all.size() >= t.size) {
                uploads.remove(address);
                subAck(from, address);
                String json = new String(all.toByteArray(), 1, all.size() - 1, StandardCharsets.UTF_8);
                for (SocketAddress to : subscribers(t.app, json)) offer(to, json);
            } else if (t.chunks.size() % 256 == 0) {
                subAck(from, address);
            }
            return;
        }
        if (head == 0x08) { // a subscriber's download: start, next block, or resend what is missing
            long address = b.getLong();
            Transfer t = downloads.get(address);
            if (t == null) return;
            if (b.hasRemaining()) {
                while (b.remaining() >= 4) chunk(t, address, b.getInt());
            } else if ((t.block + 1) * 256 < t.chunks.size()) {
                t.block++;
                for (int i = t.block * 256; i < Math.min(t.block * 256 + 256, t.chunks.size()); i++) chunk(t, address, i);
            } else {
                downloads.remove(address);
            }
            return;
        }
        String app = subApp.get(from);
        if ((head != 0x04 && head != 0x07) || app == null || b.remaining() < 1 + app.length() + 1) return;
        b.get();
        byte[] id = new byte[app.length()];
        b.get(id);
        if (!app.equals(new String(id, StandardCharsets.ISO_8859_1))) return;
        if (head == 0x07) { // announcement of a push sent in chunks
            Transfer t = new Transfer();
            t.app = app;
            t.size = b.getLong();
            b.getInt();
            byte type = b.get();
            long address = ++nextId;
            uploads.put(address, t);
            ByteBuffer r = ByteBuffer.allocate(1024);
            r.put((byte) 0x03).put((byte) 0x01).putLong(address).put(type).put(b);
            datagram(from, r);
            return;
        }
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
            for (SocketAddress to : subscribers(app, rest)) subSend(to, 0x01, rest);
        }
    }

    private List<SocketAddress> subscribers(String app, String json) throws org.json.JSONException {
        String pushType = new org.json.JSONObject(json).optString("pushType");
        List<SocketAddress> list = new ArrayList<>();
        for (Map.Entry<SocketAddress, Set<String>> e : subTypes.entrySet()) {
            if (app.equals(subApp.get(e.getKey())) && (e.getValue().isEmpty() || e.getValue().contains(pushType))) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private void offer(SocketAddress to, String json) {
        Transfer t = new Transfer();
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i * 498 < data.length; i++) {
            t.chunks.put(i, java.util.Arrays.copyOfRange(data, i * 498, Math.min(data.length, i * 498 + 498)));
        }
        t.size = data.length;
        t.to = to;
        long address = ++nextId;
        downloads.put(address, t);
        ByteBuffer b = ByteBuffer.allocate(32);
        b.put((byte) 0x07).put((byte) 0x01).putLong(t.size).putInt(t.chunks.size()).putLong(address);
        datagram(to, b);
    }

    private void chunk(Transfer t, long address, int index) {
        if (!t.chunks.containsKey(index)) return;
        ByteBuffer b = ByteBuffer.allocate(1024);
        b.put((byte) 0x05).putInt(index).putLong(address);
        if (index == 0) b.put((byte) 0x01);
        datagram(t.to, b.put(t.chunks.get(index)));
    }

    private void subAck(SocketAddress to, long address) {
        datagram(to, ByteBuffer.allocate(9).put((byte) 0x08).putLong(address));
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
