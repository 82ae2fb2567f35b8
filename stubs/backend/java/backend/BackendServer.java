// Stand-in for the app's backend (no real backend could be had): the HTTP server and its routing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's backend on the JDK's HTTP server, state in memory.
 *
 * <p>API routes answer under any first path segment ({@code /02032021/users/login}, or without a
 * prefix), always with HTTP 200 and the {@code Status/Type/Message/Data} envelope. Web pages are
 * under {@code /web/}, and the images and media the catalogue points at under {@code /media/}.
 */
public final class BackendServer {

    /** A route handler: returns the whole envelope (see {@link J#ok} and {@link J#fail}). */
    interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** The route table the handler classes fill. */
    static final class Router {
        final Map<String, Handler> routes = new HashMap<>();
        final Set<String> open = new HashSet<>();

        void add(String route, Handler h) {
            routes.put(route, h);
        }

        /** A route that needs no ClientID/APIKey (client authentication). */
        void addOpen(String route, Handler h) {
            routes.put(route, h);
            open.add(route);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Catalog catalog;
    private final Router router = new Router();
    private final Map<String, String> apiKeys = new HashMap<>();
    private final WebPages web;
    private final Media media;

    private BackendServer(int port) throws IOException {
        catalog = new Catalog();
        for (var c : catalog.seed.getAsJsonArray("clients")) {
            String id = Catalog.str(c.getAsJsonObject(), "ClientID");
            apiKeys.put(id, apiKeyFor(id, Catalog.str(c.getAsJsonObject(), "ClientSecret")));
        }
        for (var a : catalog.seed.getAsJsonArray("accounts")) {
            Store.User u = store.newUser();
            u.email = Catalog.str(a.getAsJsonObject(), "Email");
            u.fullName = Catalog.str(a.getAsJsonObject(), "FullName");
            u.verified = !Catalog.str(a.getAsJsonObject(), "Verified").equals("false");
            store.setPassword(u, Catalog.str(a.getAsJsonObject(), "Password"));
        }
        ConfigRoutes.register(router, this);
        AccountRoutes.register(router);
        ContentRoutes.register(router);
        MusicRoutes.register(router);
        LiveRoutes.register(router);
        PlaybackRoutes.register(router);
        LibraryRoutes.register(router);
        CommerceRoutes.register(router);
        NotificationRoutes.register(router);
        web = new WebPages(store, catalog);
        media = new Media(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Binds a free port on 127.0.0.1, starts serving and returns the running server. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    /** Same as {@link #start()} on a given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL, with the path prefix the app's base URL carries. */
    public String apiBaseUrl() {
        return "http://127.0.0.1:" + port() + "/02032021/";
    }

    /** The base URL of the web pages the app opens in WebViews. */
    public String webBaseUrl() {
        return "http://127.0.0.1:" + port() + "/web/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test hook, and the only way anyone becomes subscribed (billing routes never do): gives the
     * user, found by numeric user ID or by e-mail, a month of the seed's package packageId.
     */
    public void markSubscribed(String userIdOrEmail, String packageId) {
        synchronized (store) {
            Store.User u = J.isNumeric(userIdOrEmail) ? store.users.get(Long.parseLong(userIdOrEmail)) : store.byEmail(userIdOrEmail);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + userIdOrEmail);
            }
            JsonObject p = CommerceRoutes.seedPackage(catalog, packageId);
            if (p == null) {
                throw new IllegalArgumentException("no such package: " + packageId);
            }
            store.subscribe(u, packageId);
            store.notify(u.id, "subscription_activated", "Subscription active", "Your " + Catalog.str(p, "Title") + " package is active.", packageId);
        }
    }

    /** Test hook: turns the configuration's Facebook and Google sign-in (SocialSigninSettings, off in the seed) on or off. */
    public void socialSignin(boolean enable) {
        synchronized (store) {
            JsonObject social = catalog.seed.getAsJsonObject("config").getAsJsonObject("SocialSigninSettings");
            for (String service : new String[]{"Facebook", "Google"}) {
                social.getAsJsonObject(service).addProperty("Enable", J.flag(enable));
            }
        }
    }

    /** Test hook: sets the latest Android version the configuration and home report (AppBuildVersions, "1.6" in the seed). */
    public void androidVersion(String versionId) {
        synchronized (store) {
            catalog.seed.getAsJsonObject("config").getAsJsonObject("AppBuildVersions").getAsJsonObject("Android").addProperty("VersionID", versionId);
        }
    }

    /** Test hook: the last one-time code sent to a phone number (also printed to the log), or null. */
    public String lastOtp(String phone) {
        synchronized (store) {
            return store.lastOtps.get(Store.normPhone(phone));
        }
    }

    /** Test hook: the item IDs of the playback sessions started (sessions/start) and not yet ended. */
    public java.util.List<String> openPlaybacks() {
        synchronized (store) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (Store.Play p : store.plays.values()) {
                ids.add(p.itemId);
            }
            return ids;
        }
    }

    /** Test hook: the FCM token the app last sent for the user (users/fcm_token_set), or null for no such user. */
    public String fcmToken(String email) {
        synchronized (store) {
            Store.User u = store.byEmail(email);
            return u == null ? null : u.fcmToken;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = start(port);
        System.out.println("API base URL: " + s.apiBaseUrl());
        System.out.println("Web base URL: " + s.webBaseUrl());
        System.out.println("Client: ClientID=YOUR_APP_ID ClientSecret=YOUR_API_KEY (clients/authentication)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---- client credentials ----

    static String apiKeyFor(String clientId, String secret) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stand-in-backend:" + clientId + ":" + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                b.append(String.format("%02x", d[i]));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API key of a known client pair, or null when the pair is not registered. */
    String authenticate(String clientId, String secret) {
        String key = apiKeys.get(clientId);
        return key != null && key.equals(apiKeyFor(clientId, secret)) ? key : null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = normalise(uri.getPath());
            String base = "http://" + host(ex) + "/";
            if (path.equals("web") || path.startsWith("web/")) {
                web.handle(ex, path.equals("web") ? "" : path.substring(4), base, uri.getRawQuery());
                return;
            }
            if (path.startsWith("media/")) {
                media.handle(ex, path.substring(6));
                return;
            }
            Map<String, String> form = Req.newForm();
            Req.parseForm(uri.getRawQuery(), form);
            try (InputStream in = ex.getRequestBody()) {
                Req.parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }
            String route = path;
            if (!router.routes.containsKey(route) && route.contains("/")) {
                route = route.substring(route.indexOf('/') + 1);
            }
            Req r = new Req(route, form, ex.getRequestHeaders(), base, store, catalog);
            Map<String, Object> answer = dispatch(r);
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + answer.get("Status") + " " + answer.get("Type"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(J.fail("server_error", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> dispatch(Req r) {
        Handler h = router.routes.get(r.route);
        if (h == null) {
            return J.fail("unknown_route", "No such route: " + r.route);
        }
        synchronized (store) {
            if (!router.open.contains(r.route)) {
                String key = apiKeys.get(r.f("ClientID"));
                if (key == null || !key.equals(r.f("APIKey"))) {
                    return J.fail("invalid_client", "Unknown ClientID or APIKey.");
                }
            }
            if (r.has("LoginSessionID")) {
                String sid = r.f("LoginSessionID");
                if (!sid.isEmpty() && !sid.equals("0")) {
                    Store.Session s = J.isNumeric(sid) ? store.sessions.get(Integer.parseInt(sid)) : null;
                    Store.User u = s == null ? null : store.users.get(s.userId);
                    if (u == null) {
                        return J.fail("user_not_login", r.t("user_not_login"));
                    }
                    s.lastActivity = System.currentTimeMillis();
                    r.session = s;
                    r.user = u;
                }
            }
            try {
                Map<String, Object> answer = h.handle(r);
                return answer == null ? J.fail("server_error", "No answer.") : answer;
            } catch (J.ApiError e) {
                return J.fail(e.type, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return J.fail("server_error", String.valueOf(e.getMessage()));
            }
        }
    }

    /** Drops leading, trailing and doubled slashes: "/02032021//genres/" becomes "02032021/genres". */
    static String normalise(String path) {
        StringBuilder b = new StringBuilder();
        for (String part : (path == null ? "" : path).split("/")) {
            if (!part.isEmpty()) {
                if (b.length() > 0) {
                    b.append('/');
                }
                b.append(part);
            }
        }
        return b.toString();
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    Store store() {
        return store;
    }
}
