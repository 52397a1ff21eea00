package com.quavozo.freshmall.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server: http on 127.0.0.1:80 and https on 127.0.0.1:443 (key from the
 * keystore named by the system property standin.tls.keystore, password changeit), any host.
 * State lives in memory, read from seed.json for each new instance.
 * <p>
 * Adding endpoints: each area of the API is one class (ShopApi, AccountApi, CartApi, CircleApi…)
 * whose constructor takes this server, reads its part of the seed with {@link #seed} and
 * registers its routes with {@link #route} (path; a path ending in "/" is a prefix) or
 * {@link #circle} (circle.php c/a). A new area is one line in the constructor below. An endpoint
 * reads {@link Req} (params, files, session user) and returns {@link Reply#ok}; it refuses with
 * {@code throw Req.fail("reason")}. Areas reach each other with {@link #area}.
 */
public class StandInServer {
    /** An endpoint; calls are serialised on the server, so state needs no locking. */
    public interface Endpoint {
        Reply serve(Req req);
    }

    /** A user of the shop; the JSON keys are those of entity.User (plus password, md5 hex). */
    public static class User {
        public int user_id;
        public String username;
        public String password;
        public String telephone;
        public String true_name;
        public String head_ico;
        public String sex;
        public String birthday;
        public String email;
        public String signature;
        public String constellation;
        public String group_name;
        public int point;
        /** 1 once the user took the new-user red packet (home "is_fresh"). */
        public int fresh;
    }

    public final Gson gson = new Gson();
    public final List<User> users;
    private final JsonObject seed;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    /** Live sessions: PHPSESSID → user id (0 = not signed in). */
    private final Map<String, Integer> sessions = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public StandInServer() {
        this(new File(System.getProperty("standin.seed", "stubs/server/seed.json")));
    }

    public StandInServer(File seedFile) {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + seedFile.getAbsolutePath(), e);
        }
        users = seed("users", new com.google.gson.reflect.TypeToken<List<User>>() {}.getType());
        route("/statics/", this::image);
        add(new AccountApi(this));
        add(new ShopApi(this));
        add(new CartApi(this));
        add(new AddressApi(this));
        add(new CouponApi(this));
        add(new OrderApi(this));
        add(new AfterSaleApi(this));
        add(new CircleApi(this));
        add(new MessageApi(this));
        add(new PromoApi(this));
        add(new GiftApi(this));
        add(new OldShopApi(this));
    }

    private void add(Object area) {
        areas.put(area.getClass(), area);
    }

    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** The seed's value under key as the given type; an absent key gives null. */
    public <T> T seed(String key, Type type) {
        return gson.fromJson(seed.get(key), type);
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void circle(String c, String a, Endpoint endpoint) {
        routes.put("/circle.php?c=" + c + "&a=" + a, endpoint);
    }

    /**
     * Binds 127.0.0.1:80 and :443. Under Robolectric, start it inside a test or @Before (not
     * @BeforeClass): only then is Conscrypt the default TLS provider the https side must use.
     */
    public StandInServer start() throws Exception {
        executor = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
        String keystore = System.getProperty("standin.tls.keystore");
        if (keystore != null) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            // Default provider on purpose (Conscrypt under Robolectric): a SunJSSE server dies in
            // its handshake once Conscrypt is installed (build.md pitfall 7).
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", this::exchange);
            https.setExecutor(executor);
            https.start();
        }
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
    }

    // ---- sessions and users ----

    public synchronized String newSession(int userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userId);
        return id;
    }

    public synchronized boolean isLive(String session) {
        return session != null && sessions.containsKey(session);
    }

    public synchronized void endSession(String session) {
        sessions.remove(session);
    }

    /** The user of a live session, or null. */
    public synchronized User sessionUser(String session) {
        Integer id = session == null ? null : sessions.get(session);
        return id == null ? null : user(id);
    }

    /** Starts a session for the user with this mobile; returns the app's form "PHPSESSID=…". */
    public String signIn(String mobile) {
        return "PHPSESSID=" + newSession(userByMobile(mobile).user_id);
    }

    public User user(int id) {
        for (User u : users) {
            if (u.user_id == id) return u;
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (mobile.equals(u.username) || mobile.equals(u.telephone)) return u;
        }
        return null;
    }

    /** The last SMS code the server "sent" to this mobile, or null. */
    public String smsCode(String mobile) {
        return area(AccountApi.class).smsCode(mobile);
    }

    /** The time in epoch seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A JSON object built from key, value pairs. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** One page (1-based) of size rows; empty past the end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) {
        try {
            Req req = Req.read(this, ex);
            Endpoint endpoint = find(req);
            Reply reply;
            if (endpoint == null) {
                reply = Reply.raw(404, "text/plain", new byte[0]);
            } else {
                try {
                    synchronized (this) {
                        reply = endpoint.serve(req);
                    }
                } catch (Req.Fail f) {
                    reply = Reply.fail(f.getMessage());
                }
            }
            // "0" only when the request names a session the server does not know: a request with
            // no session at all must not log out an app that just stored a new one.
            boolean live = req.newCookie != null || req.session != null || req.named == null;
            ex.getResponseHeaders().add("App-Overdue", live ? "1" : "0");
            if (req.newCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + req.newCookie + "; path=/");
            }
            byte[] body = reply.body(gson);
            ex.getResponseHeaders().add("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Endpoint find(Req req) {
        if (req.path.equals("/circle.php")) {
            return routes.get("/circle.php?c=" + req.param("c") + "&a=" + req.param("a"));
        }
        Endpoint e = routes.get(req.path);
        String prefix = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && req.path.startsWith(key) && (prefix == null || key.length() > prefix.length())) {
                prefix = key;
            }
        }
        return e != null || prefix == null ? e : routes.get(prefix);
    }

    /** Placeholder art for every image URL under /statics/: a small PNG in a colour of its name. */
    private Reply image(Req req) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((req.path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.raw(200, "image/png", out.toByteArray());
    }
}
