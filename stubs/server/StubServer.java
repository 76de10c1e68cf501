// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * HTTP server on 127.0.0.1 (free port) that answers the app's requests. Each area class (AccountApi,
 * SystemApi, ...) registers its endpoints here by path, the NewUrl/Url constant without the host.
 * Every request must carry the time/sign pair that h_http.Http adds; endpoints added with addLogin
 * also need a known login_uid/login_token pair.
 */
public class StubServer {
    public interface Endpoint {
        Reply handle(Req req) throws Exception;
    }

    private static class Route {
        final boolean login;
        final Endpoint endpoint;
        boolean open;

        Route(boolean login, Endpoint endpoint) {
            this.login = login;
            this.endpoint = endpoint;
        }
    }

    private static StubServer instance;

    public final State state = new State();
    /** The link-mic SDK's signalling service, beside this server. */
    public final LinkMicService linkMic = new LinkMicService();
    final JSONObject seed;
    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Endpoints for other hosts (by the end of the host name), reached with this server as proxy. */
    private final Map<String, Endpoint> hosts = new HashMap<>();

    /** Starts the server on first use and returns the running one afterwards. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) instance = new StubServer();
        return instance;
    }

    private StubServer() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text, Feature.OrderedField);
        new SystemApi(this);
        new AccountApi(this);
        new SettingApi(this);
        new MineApi(this);
        new WalletApi(this);
        new LiveApi(this);
        new AnchorApi(this);
        new UserApi(this);
        new MiscApi(this);
        new VideoApi(this);
        new CreateApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** The value for the app's "ip" setting (SharedPreferences "user"), e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The proxy choice for this host's network: requests for the hosts added with addHost go
     * through this server, everything else as the given selector (the JVM's before) decides.
     */
    public ProxySelector proxySelector(final ProxySelector others) {
        final Proxy self = new Proxy(Proxy.Type.HTTP, http.getAddress());
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && host(uri.getHost()) != null) return Collections.singletonList(self);
                return others.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                others.connectFailed(uri, sa, e);
            }
        };
    }

    /** Requests for another host whose name ends with suffix (unsigned, unparsed body in req.body). */
    void addHost(String suffix, Endpoint endpoint) {
        hosts.put(suffix, endpoint);
    }

    private Endpoint host(String name) {
        for (Map.Entry<String, Endpoint> e : hosts.entrySet()) if (name.endsWith(e.getKey())) return e.getValue();
        return null;
    }

    /** Calls this server's endpoint for path from inside it (an upload callback), unsigned. */
    Reply call(String path, List<String[]> params) throws Exception {
        Route route = routes.get(path);
        if (route == null) return new Reply(404, 404, "接口不存在: " + path, null);
        synchronized (state) {
            return route.endpoint.handle(new Req(path, params));
        }
    }

    /** An endpoint open to anyone (signed request). */
    void add(String path, Endpoint endpoint) {
        routes.put(path, new Route(false, endpoint));
    }

    /** A file anyone may fetch unsigned, as players and downloaders do. */
    void addFile(String path, Endpoint endpoint) {
        Route route = new Route(false, endpoint);
        route.open = true;
        routes.put(path, route);
    }

    /** An endpoint for a logged-in user: req.user is the session's user. */
    void addLogin(String path, Endpoint endpoint) {
        routes.put(path, new Route(true, endpoint));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Route route = routes.get(path);
        // A path with ids in it (ranking/list/{anchorUserId}/{type}) is registered as its fixed part + "/*".
        for (String p = path; route == null && p.lastIndexOf('/') > 0; ) route = routes.get((p = p.substring(0, p.lastIndexOf('/'))) + "/*");
        String hostName = ex.getRequestHeaders().getFirst("Host");
        Endpoint other = hostName == null ? null : host(hostName.replaceAll(":\\d+$", ""));
        try {
            if (other != null) {
                reply = other.handle(new Req(ex, path, true));
            } else if (route == null) {
                System.out.println("stub server: no endpoint for " + path);
                reply = new Reply(404, 404, "接口不存在: " + path, null);
            } else {
                Req req = new Req(ex, path);
                if (!route.open && !Sign.valid(req.params)) {
                    reply = Reply.fail(403, "签名错误");
                } else {
                    synchronized (state) {
                        if (route.login && (req.user = state.session(req.param("login_uid"), req.param("login_token"))) == null) {
                            reply = Reply.fail(401, "登录已过期，请重新登录");
                        } else {
                            reply = route.endpoint.handle(req);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, 500, "服务器错误", null);
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String[] h : reply.headers) ex.getResponseHeaders().set(h[0], h[1]);
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
