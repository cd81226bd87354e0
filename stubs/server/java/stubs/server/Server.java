// Stand-in of the app's backend: the HTTP core (routes, token check, JSON answers, stored files).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tests: {@code Server s = Server.start(0); ... s.store() ... s.stop();}. Read the store inside
 * {@code synchronized (s.store())} while the app may still be calling.
 */
public class Server {

    /**
     * The returned object is serialized to JSON with Gson and sent as the response.
     */
    interface Handler {
        Object handle(Req r);
    }

    /** A refused call: success false with this message and loginFlag 1. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One call: its parameters, the Host it was sent to and the data. */
    static class Req {
        /**
         * Query and body parameters merged into one map; the body is parsed second, so it wins on
         * a duplicate key.
         */
        final Map<String, String> p;
        /**
         * The Host header, used so file URLs point at the address the client actually called.
         */
        final String host;
        final Store d;

        Req(Map<String, String> p, String host, Store d) {
            this.p = p;
            this.host = host;
            this.d = d;
        }

        String get(String key) {
            String v = p.get(key);
            // Missing keys read as empty text, so handlers can call trim and equals without null
            // checks.
            return v == null ? "" : v;
        }

        String need(String key, String message) {
            String v = get(key).trim();
            if (v.isEmpty()) throw new Fail(message);
            return v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                // Missing or non-numeric text, such as "abc", gives def.
                return def;
            }
        }

        //文件名列表 -> 逗号分隔的 URL
        String urls(String names) {
            List<String> list = new ArrayList<>();
            // Example: "a.jpg,,b.jpg" gives two URLs joined by a comma; null or empty input gives
            // empty text.
            for (String n : names == null ? new String[0] : names.split(","))
                if (!n.isEmpty()) list.add("http://" + host + "/files/" + n);
            return String.join(",", list);
        }

        //保存 con0..con(count-1) 的照片，返回逗号分隔的文件名
        String photos() {
            List<String> list = new ArrayList<>();
            // Blank slots are skipped, so fewer names than count may come back; a missing count
            // stores nothing.
            for (int i = 0; i < num("count", 0); i++)
                if (!get("con" + i).trim().isEmpty()) list.add(d.saveFile(get("con" + i), "jpg"));
            return String.join(",", list);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    /**
     * HttpServer hands each exchange to a pool thread; the store lock in serve keeps handlers from
     * running at once.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Paths registered with open() skip the token check; all others need a token from
     * store.tokens.
     */
    private final Set<String> open = new HashSet<>();//不需要 token 的接口

    private Server(int port) throws IOException {
        store = Store.load();
        UserApi.register(this);
        OrderApi.register(this);
        VisitApi.register(this);
        MessageApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 with fresh seed data; port 0 takes a free port. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public int port() {
        // Reads the bound port, so after start(0) this gives the free port the system chose.
        return http.getAddress().getPort();
    }

    /** The base address for the app's api_url setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void on(String path, Handler h) {
        // A second registration of a path replaces the handler, but a path once opened stays in
        // the open set.
        routes.put(path, h);
    }

    void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    static Map<String, Object> ok(String message) {
        // loginFlag 1 means the session is still valid; serve sends 0 only when the token check
        // fails.
        return map("success", true, "message", message, "loginFlag", 1);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    //第 page 页（从 1 开始）
    static <T> List<T> page(List<T> all, int page, int size) {
        // Example: page 3, size 10 starts at 20, so a 25-item list gives items 20 to 24; page 0 or
        // below counts as page 1, and a start past the end gives an empty list.
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Stored files are served before route lookup and need no token.
            if (path.startsWith("/files/")) {
                byte[] b;
                // Locked because handlers add to store.files on other pool threads.
                synchronized (store) {
                    b = store.files.get(path.substring(7));
                }
                String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                send(ex, b == null ? 404 : 200, b == null ? "text/plain" : type, b == null ? new byte[0] : b);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String key = path.substring(1);
            Handler h = routes.get(key);
            Object res;
            int code = 200;
            if (h == null) {
                code = 404;
                res = map("success", false, "message", "接口不存在", "loginFlag", 1);
            } else {
                // The token check and the handler run under one lock, so concurrent calls see and
                // change the store one at a time.
                synchronized (store) {
                    // Without a token the lookup is for null; a refused call still gets HTTP 200,
                    // with loginFlag 0 and a login-expired message.
                    if (!open.contains(key) && !store.tokens.contains(p.get("token"))) {
                        res = map("success", false, "message", "登录已失效，请重新登录", "loginFlag", 0);
                    } else {
                        try {
                            res = h.handle(new Req(p, ex.getRequestHeaders().getFirst("Host"), store));
                        } catch (Fail f) {
                            // Failures still answer HTTP 200; a Fail keeps its message, while any
                            // other runtime exception is reported as a parameter error.
                            res = map("success", false, "message", f.getMessage(), "loginFlag", 1);
                        } catch (RuntimeException e) {
                            res = map("success", false, "message", "参数错误：" + e.getMessage(), "loginFlag", 1);
                        }
                    }
                }
            }
            send(ex, code, "application/json;charset=UTF-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            // Pairs without '=' or with an empty name are dropped; URLDecoder also turns '+' into
            // a space.
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, so the empty 404 answer sends
        // headers only.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
