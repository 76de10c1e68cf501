// Stand-in for the link-mic SDK's signalling service (com.alberio.wsrtc.signal.sls: auth, dispatch, room commands, WebSocket push), which cannot be had here: rooms in memory, no media.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The service the SDK's ChatWebSocketRequster and WebSocketConnection talk to, on this machine
 * (127.0.0.1): HTTPS on port 443 for au (a token per user), time, systemaddr (the host name of the
 * room server: this one), cascadedDispatch (the media servers: this machine, where none serves
 * media) and the instant room commands; the WebSocket push channel on port 8672. The SDK joins the
 * host name systemaddr gives to https:// and to ws://...:8672 without a port, hence these two
 * ports. Commands and pushes are DES-enciphered hex with the key the SDK's config gives. It keeps
 * each room's anchor, applicants and linked guests and relays the commands between them as pushes;
 * a push to a socket not open yet is sent when it opens, and every push is kept in received (what
 * the other phone, played by the server-side calls below, was sent). Its certificate (linkmic.p12,
 * for 127.0.0.1) is trusted by the test host as a device trusts an installed one.
 */
public class LinkMicService {
    static final String HOST = "127.0.0.1";
    /** Guests a room links at once (the SDK's view manager has six small-view slots). */
    private static final int LIMIT = 6;
    private static final String CIPHER_KEY = "YOUR_CIPHER_KEY";

    private static class LinkRoom {
        final String anchorId;
        final String pushUrl;
        /** Applicants' ids → the ext of their join. */
        final Map<String, String> applicants = new LinkedHashMap<>();
        /** Linked guests' ids → the push URL the anchor gave them. */
        final Map<String, String> guests = new LinkedHashMap<>();

        LinkRoom(String anchorId, String pushUrl) {
            this.anchorId = anchorId;
            this.pushUrl = pushUrl;
        }
    }

    private final Map<String, LinkRoom> rooms = new HashMap<>();
    /** Token → user id, as au issued them. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Room/user → that user's push socket. */
    private final Map<String, WebSocket> sockets = new HashMap<>();
    /** Pushes to a socket that is not open yet (a client connects once its create or join is answered): sent when it opens. */
    private final Map<String, List<String>> waiting = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final AtomicLong times = new AtomicLong();

    LinkMicService() {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new FileInputStream("stubs/server/linkmic.p12"), "linkmic".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "linkmic".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::exchange);
            https.setExecutor(Executors.newFixedThreadPool(2));
            https.start();
            WebSocketServer push = new WebSocketServer(new InetSocketAddress(HOST, 8672)) {
                @Override
                public void onOpen(WebSocket conn, ClientHandshake handshake) {
                    opened(conn, handshake.getResourceDescriptor());
                }

                @Override
                public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                    closed(conn);
                }

                @Override
                public void onMessage(WebSocket conn, String message) {
                    JSONObject msg = JSON.parseObject(cipher(Cipher.DECRYPT_MODE, message));
                    if ("ping".equals(msg.getString("type"))) conn.send(cipher(Cipher.ENCRYPT_MODE, "{\"type\":\"pong\",\"status\":0}"));
                }

                @Override
                public void onError(WebSocket conn, Exception ex) {
                    System.out.println("link-mic service: " + ex);
                }

                @Override
                public void onStart() {
                }
            };
            push.setReuseAddr(true);
            push.start();
        } catch (Exception e) {
            System.out.println("link-mic service not started: " + e);
        }
    }

    /** The anchor's phone creates its room (the SDK's create once its push starts). */
    public synchronized void create(String anchorId) {
        command(anchorId, "create", param(anchorId, anchorId));
    }

    /** The anchor's phone ends its room (the SDK's quit-anchor). */
    public synchronized void destroy(String anchorId) {
        command(anchorId, "quit-anchor", param(anchorId, anchorId));
    }

    /** A viewer's phone applies to link with anchorId, with ext as the app's initExtraInfo makes it. */
    public synchronized int join(String anchorId, String userId, String ext) {
        JSONObject p = param(anchorId, userId);
        p.put("ext", ext);
        return command(userId, "join", p).getIntValue("status");
    }

    /** The anchor's phone answers userId's request (join-ack Y/N); an agreed guest pushes to pushUrl. */
    public synchronized void reply(String anchorId, String userId, boolean agree, String pushUrl) {
        JSONObject p = param(anchorId, anchorId);
        p.put("toUserId", userId);
        p.put("reply", agree ? "Y" : "N");
        p.put("pushUrl", pushUrl);
        command(anchorId, "join-ack", p);
    }

    /** The anchor's phone ends its link with guest userId (quit-kick). */
    public synchronized void kick(String anchorId, String userId) {
        JSONObject p = param(anchorId, anchorId);
        p.put("toUserId", userId);
        command(anchorId, "quit-kick", p);
    }

    public synchronized List<String> applicants(String anchorId) {
        return rooms.containsKey(anchorId) ? new ArrayList<>(rooms.get(anchorId).applicants.keySet()) : new ArrayList<String>();
    }

    public synchronized List<String> guests(String anchorId) {
        return rooms.containsKey(anchorId) ? new ArrayList<>(rooms.get(anchorId).guests.keySet()) : new ArrayList<String>();
    }

    /** The types of the pushes sent to userId so far, oldest first. */
    public synchronized List<String> received(String userId) {
        List<String> types = new ArrayList<>();
        for (JSONObject m : received.getOrDefault(userId, new ArrayList<JSONObject>())) types.add(m.getString("type"));
        return types;
    }

    private static JSONObject param(String anchorId, String userId) {
        JSONObject p = new JSONObject();
        p.put("roomId", anchorId);
        p.put("anchorId", anchorId);
        p.put("userId", userId);
        return p;
    }

    /** A command of user uid (the token's owner) with the params ChatWebSocketRequster sends. */
    private synchronized JSONObject command(String uid, String command, JSONObject p) {
        String roomId = p.getString("roomId");
        LinkRoom room = rooms.get(roomId);
        String user = p.getString("userId");
        String to = p.getString("toUserId");
        JSONObject result = new JSONObject();
        result.put("startTimeUs", System.currentTimeMillis() * 1000);
        if (!uid.equals(user)) return status(2303, "forbidden request");
        if ("create".equals(command)) {
            rooms.put(roomId, new LinkRoom(user, p.getString("pushUrl")));
            return status(0, "").fluentPut("result", result);
        }
        if (room == null) return status(1107, "room not exist");
        boolean anchor = user.equals(room.anchorId);
        switch (anchor ? "anchor " + command : command) {
            case "anchor quit-anchor":
                rooms.remove(roomId);
                JSONObject gone = content(roomId, user);
                for (String id : room.applicants.keySet()) push(roomId, id, "destroy", gone);
                for (String id : room.guests.keySet()) push(roomId, id, "destroy", gone);
                result.put("endTimeUs", System.currentTimeMillis() * 1000);
                return status(0, "").fluentPut("result", result);
            case "join":
                // The client connects anew once its join is answered: the socket it has is no
                // longer its own, and its close ends nothing.
                sockets.remove(roomId + "/" + user);
                if (room.guests.containsKey(user)) return status(1103, "already linked");
                if (room.applicants.containsKey(user)) return status(1102, "already waiting");
                room.applicants.put(user, p.getString("ext"));
                push(roomId, room.anchorId, "join", content(roomId, user).fluentPut("isAnchor", "1").fluentPut("ext", p.getString("ext")));
                return status(0, "");
            case "join-cancel":
                if (room.applicants.remove(user) == null) return status(1105, "already cancelled");
                push(roomId, room.anchorId, "join-cancel", content(roomId, user));
                return status(0, "");
            case "anchor join-ack":
                if (room.guests.containsKey(to)) return status(1104, "already linked");
                String ext = room.applicants.remove(to);
                if (ext == null) return status(1105, "already cancelled");
                if (!"Y".equals(p.getString("reply"))) {
                    push(roomId, to, "join-refuse", content(roomId, to).fluentPut("ext", ext));
                } else if (room.guests.size() >= LIMIT) {
                    push(roomId, room.anchorId, "join-limit", content(roomId, to));
                } else {
                    room.guests.put(to, p.getString("pushUrl"));
                    push(roomId, to, "join-agree", content(roomId, to).fluentPut("pushUrl", p.getString("pushUrl")).fluentPut("ext", ext));
                    broadcast(roomId, room);
                }
                return status(0, "");
            case "anchor quit-kick":
                if (room.guests.remove(to) == null) return status(1106, "not linked");
                push(roomId, to, "quit-kick", content(roomId, to));
                broadcast(roomId, room);
                return status(0, "");
            case "quit-viewer":
                if (room.guests.remove(user) == null) return status(1106, "not linked");
                push(roomId, room.anchorId, "quit-viewer", content(roomId, user));
                broadcast(roomId, room);
                return status(0, "");
            default:
                return status(2304, "the request not found on server");
        }
    }

    private static JSONObject status(int status, String msg) {
        return new JSONObject().fluentPut("status", status).fluentPut("msg", msg);
    }

    private static JSONObject content(String roomId, String userId) {
        return new JSONObject().fluentPut("roomId", roomId).fluentPut("userId", userId);
    }

    /** Everyone linked in the room: the anchor and its guests, each with the stream to pull. */
    private void broadcast(String roomId, LinkRoom room) {
        JSONArray users = new JSONArray();
        users.add(user(room.anchorId, room.pushUrl, "0"));
        for (Map.Entry<String, String> g : room.guests.entrySet()) users.add(user(g.getKey(), g.getValue(), "1"));
        JSONObject content = new JSONObject().fluentPut("roomId", roomId).fluentPut("users", users);
        push(roomId, room.anchorId, "broadcast", content);
        for (String id : room.guests.keySet()) push(roomId, id, "broadcast", content);
    }

    private static JSONObject user(String id, String pushUrl, String isAnchor) {
        JSONArray pull = new JSONArray();
        pull.add(pushUrl);
        return new JSONObject().fluentPut("userId", id).fluentPut("pushUrl", pushUrl).fluentPut("pullUrl", pull).fluentPut("isAnchor", isAnchor);
    }

    private void push(String roomId, String userId, String type, JSONObject content) {
        JSONObject msg = new JSONObject().fluentPut("type", type).fluentPut("content", content.toJSONString())
                .fluentPut("time", String.valueOf(times.incrementAndGet()));
        received.computeIfAbsent(userId, k -> new ArrayList<JSONObject>()).add(msg);
        WebSocket socket = sockets.get(roomId + "/" + userId);
        String text = cipher(Cipher.ENCRYPT_MODE, msg.toJSONString());
        if (socket != null && socket.isOpen()) socket.send(text);
        else waiting.computeIfAbsent(roomId + "/" + userId, k -> new ArrayList<String>()).add(text);
    }

    /** ws://host:8672/{room}/{anchor}/{user}/{app}/v1.0.0/1/{token}/ws */
    private synchronized void opened(WebSocket conn, String path) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        if (parts.length < 8 || !parts[2].equals(tokens.get(parts[6]))) {
            conn.close(4001, "authen failed");
            return;
        }
        sockets.put(parts[0] + "/" + parts[2], conn);
        List<String> queued = waiting.remove(parts[0] + "/" + parts[2]);
        if (queued != null) for (String text : queued) conn.send(text);
    }

    /** A guest's or applicant's socket that closes while it is still listed: lost to the anchor. */
    private synchronized void closed(WebSocket conn) {
        for (Map.Entry<String, WebSocket> s : new ArrayList<>(sockets.entrySet())) {
            if (s.getValue() != conn) continue;
            sockets.remove(s.getKey());
            String[] key = s.getKey().split("/");
            LinkRoom room = rooms.get(key[0]);
            if (room != null && (room.guests.remove(key[1]) != null || room.applicants.remove(key[1]) != null)) {
                push(key[0], room.anchorId, "join-lost", content(key[0], key[1]));
            }
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        String kind = path.length > 1 ? path[path.length - 2] : "";
        String query = ex.getRequestURI().getQuery();
        String token = query == null ? null : query.replaceAll(".*(^|&)k=([^&]*).*", "$2");
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        JSONObject reply;
        boolean plain = "au".equals(kind);
        synchronized (this) {
            String uid = tokens.get(token);
            if (plain) {
                JSONObject p = JSON.parseObject(body).getJSONObject("param");
                reply = status(2302, "authen failed");
                if (p.getString("appid") != null && p.getString("appkey") != null) {
                    String issued = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(issued, path[0]);
                    reply = status(0, "").fluentPut("token", issued);
                }
            } else if (uid == null) {
                reply = status(2302, "authen failed");
            } else {
                JSONObject cmd = JSON.parseObject(cipher(Cipher.DECRYPT_MODE, body));
                if ("time".equals(kind)) {
                    reply = status(0, "").fluentPut("systemTime", System.currentTimeMillis() / 1000);
                } else if ("systemaddr".equals(kind)) {
                    reply = status(0, "").fluentPut("hostName", HOST);
                } else if ("cascadedDispatch".equals(kind)) {
                    JSONArray ips = new JSONArray();
                    ips.add(HOST);
                    reply = status(0, "").fluentPut("ipList", ips);
                } else if ("instant".equals(kind)) {
                    reply = command(uid, cmd.getString("command"), cmd.getJSONObject("param"));
                } else {
                    reply = status(2301, "illegal argument or url");
                }
            }
        }
        String text = plain ? reply.toJSONString() : cipher(Cipher.ENCRYPT_MODE, reply.toJSONString());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** DES (ECB, PKCS5) with the first 8 bytes of the key, as upper-case hex. */
    private static String cipher(int mode, String text) {
        try {
            byte[] key = new byte[8];
            System.arraycopy(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), 0, key, 0, 8);
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding", "SunJCE");
            des.init(mode, new SecretKeySpec(key, "DES"));
            if (mode == Cipher.DECRYPT_MODE) {
                byte[] data = new byte[text.length() / 2];
                for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
                return new String(des.doFinal(data), StandardCharsets.UTF_8);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : des.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
